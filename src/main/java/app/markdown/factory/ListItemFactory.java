/*
 * Builds the span for a list item from its render props: a BulletListItemSpan when the item type
 * is BULLET, otherwise an OrderedListItemSpan whose marker text is built from the item number.
 */
package app.markdown.factory;

import io.noties.markwon.core.CoreProps;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

import io.noties.markwon.core.spans.BulletListItemSpan;
import io.noties.markwon.core.spans.OrderedListItemSpan;

public class ListItemFactory implements SpanFactory {
    @Override
    public Object getSpans(MarkwonConfiguration renderContext, RenderProps markdownNode) {
        Object listItemNode;
        // The comparison uses ==, so any other type, including a null one, falls through to the
        // ordered branch.
        if (CoreProps.ListItemType.BULLET == CoreProps.LIST_ITEM_TYPE.get(markdownNode)) {
            listItemNode = new BulletListItemSpan(
                    renderContext.theme(),
                    (Integer) CoreProps.BULLET_LIST_ITEM_LEVEL.get(markdownNode)
            );
        } else {
            String literal = CoreProps.ORDERED_LIST_ITEM_NUMBER.get(markdownNode) + ".\u00A0";
            listItemNode = new OrderedListItemSpan(
                    renderContext.theme(),
                    literal
            );
        }
        return listItemNode;
    }
}
