package app.markdown.factory;

import io.noties.markwon.core.CoreProps;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

import io.noties.markwon.core.spans.HeadingSpan;

/**
 * The node's CoreProps.HEADING_LEVEL value is cast to Integer, and a value of any other type throws
 * ClassCastException.
 */
public class HeadingFactory implements SpanFactory {
    @Override
    public Object getSpans(MarkwonConfiguration renderContext, RenderProps markdownNode) {
        return new HeadingSpan(
                renderContext.theme(),
                (Integer) CoreProps.HEADING_LEVEL.get(markdownNode)
        );
    }
}
