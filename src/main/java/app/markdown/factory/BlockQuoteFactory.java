/*
 * Creates a new BlockQuoteSpan on every getSpans call, styled by the configuration's theme, so no
 * span instance is shared between rendered nodes.
 */
package app.markdown.factory;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

import io.noties.markwon.core.spans.BlockQuoteSpan;

/**
 * Uses only renderContext.theme(). The node's properties are ignored.
 */
public class BlockQuoteFactory implements SpanFactory {
    @Override
    public Object getSpans(MarkwonConfiguration renderContext, RenderProps markdownNode) {
        return new BlockQuoteSpan(renderContext.theme());
    }
}
