package app.markdown.factory;

import io.noties.markwon.core.CoreProps;

import ne.g_2;
import ne.q_2;
import ne.s_2;

import qe.b_2;
import qe.h_2;

public class ListItemFactory implements s_2 {
    @Override
    public Object a(g_2 renderContext, q_2 markdownNode) {
        Object listItemNode;
        // Any ListItemType other than BULLET, including an absent value, takes the else branch.
        if (CoreProps.ListItemType.BULLET == CoreProps.a.c(markdownNode)) {
            listItemNode = new b_2(
                    renderContext.e(),
                    (Integer) CoreProps.b.c(markdownNode)
            );
        } else {
            String literal = CoreProps.c.c(markdownNode) + ".\u00A0";
            listItemNode = new h_2(
                    renderContext.e(),
                    literal
            );
        }
        return listItemNode;
    }
}
