package ui.layoutspec;

/**
 * Turns one item's ItemInfo and ItemData into its ItemSpec.
 */
public interface ItemFactory {

    /**
     * alcătuiește propriile spec
     */

    ItemSpec create(ItemInfo model, ItemData data);
}
