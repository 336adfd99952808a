package app.markdown.factory;

import ne.g_2;
import ne.q_2;
import ne.s_2;

import qe.j_2;

/**
 * Uses only renderContext.e(). The node's properties are ignored.
 */
public class BlockQuoteFactory implements s_2 {
    @Override
    public Object a(g_2 renderContext, q_2 markdownNode) {
        return new j_2(renderContext.e());
    }
}
