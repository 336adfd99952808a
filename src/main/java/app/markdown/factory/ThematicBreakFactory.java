/*
 * Returns a newly built i_2 on each call, ignoring both arguments.
 */
package app.markdown.factory;

import ne.g_2;
import ne.q_2;
import ne.s_2;

import qe.i_2;

public class ThematicBreakFactory implements s_2 {
    @Override
    public Object a(g_2 renderContext, q_2 markdownNode) {
        return new i_2();
    }
}
