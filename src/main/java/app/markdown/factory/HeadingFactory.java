package app.markdown.factory;

import io.noties.markwon.core.CoreProps;

import ne.g_2;
import ne.q_2;
import ne.s_2;

import qe.f_2;

/**
 * The node's CoreProps.d value is cast to Integer, and a value of any other type throws
 * ClassCastException.
 */
public class HeadingFactory implements s_2 {
    @Override
    public Object a(g_2 renderContext, q_2 markdownNode) {
        return new f_2(
                renderContext.e(),
                (Integer) CoreProps.d.c(markdownNode)
        );
    }
}
