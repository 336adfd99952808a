package app.markdown.factory;

import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.LinkSpan;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

/**
 * The node's CoreProps.LINK_DESTINATION value is cast to String for the LinkSpan, and a non-String value throws
 * ClassCastException.
 */
public class LinkFactory implements SpanFactory {
    @Override
    public Object getSpans(MarkwonConfiguration renderContext, RenderProps markdownNode) {
        return new LinkSpan(renderContext.theme(),
                (String) CoreProps.LINK_DESTINATION.get(markdownNode),
                renderContext.linkResolver());
    }
}
