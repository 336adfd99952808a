/*
 * Read-only view of one item's display attributes and position, together with its callback.
 */
package ui.layoutspec;

public interface ItemInfo {

    boolean isSelected();

    int getIconRes();

    CharSequence getTitle();

    int getMaxLines();

    int getTextColor();

    ItemCallback getCallback();

    int getPosition();
}
