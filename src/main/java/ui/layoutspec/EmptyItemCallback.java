/*
 * No-op ItemCallback base: touches are never consumed, the item reports itself neither interactive
 * nor expanded, and title, bind and reset do nothing, leaving getEvent and computeSize to
 * subclasses.
 */
package ui.layoutspec;

import app.net.client.ResponseCallback;
import events.TouchEvent;

public abstract class EmptyItemCallback implements ItemCallback {

    @Override
    public boolean consume(TouchEvent loc) {
        return false;
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public void setTitle(CharSequence title) {

    }

    @Override
    public void bind(ResponseCallback callback) {

    }

    @Override
    public void reset() {

    }
}
