/*
 * Contract for an item's behaviour: touch consumption, state queries, binding a ResponseCallback,
 * titling, sizing from an ItemInfo and reset.
 */
package ui.layoutspec;

import app.net.client.ResponseCallback;
import events.TouchEvent;

public interface ItemCallback {

    TouchEvent getEvent();

    boolean consume(TouchEvent event);

    boolean isInteractive();

    boolean isExpanded();

    void bind(ResponseCallback callback);

    void setTitle(CharSequence title);

    LayoutSize computeSize(ItemInfo itemInfo);

    void reset();
}
