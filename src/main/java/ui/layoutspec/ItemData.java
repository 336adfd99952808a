/*
 * Pairs an item's label with the ItemCallback that handles it.
 */
package ui.layoutspec;

public interface ItemData {

    CharSequence getLabel();

    ItemCallback getCallback();
}
