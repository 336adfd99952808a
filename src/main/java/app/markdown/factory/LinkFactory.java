package app.markdown.factory;

import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.LinkSpan;

import ne.g_2;
import ne.q_2;
import ne.s_2;

/**
 * The node's CoreProps.e value is cast to String for the LinkSpan, and a non-String value throws
 * ClassCastException.
 */
public class LinkFactory implements s_2 {
    @Override
    public Object a(g_2 renderContext, q_2 markdownNode) {
        return new LinkSpan(renderContext.e(),
                (String) CoreProps.e.c(markdownNode),
                renderContext.b());
    }
}
