/*
 * Abstract item spec with chainable weight, gravity and copy operations; of wraps callbacks into
 * an ItemGroupSpec, while empty returns null, so its callers must handle null.
 */
package ui.layoutspec;

import layoutimpl.ItemGroupSpec;

public abstract class ItemSpec {

    protected ItemSpec() {
    }

    public static ItemSpec empty() {
        return null;
    }

    public static ItemSpec of(ItemCallback... list) {
        return new ItemGroupSpec(list);
    }

    public abstract ItemSpec withWeight(int weight);

    public abstract ItemSpec withGravity(int gravity);

    public abstract ItemSpec copy();

}
