/*
 * Size constraint for an item, built only through the static factories, which create
 * FixedLayoutSize values; unspecified returns null instead of an object.
 */
package ui.layoutspec;

import layoutimpl.FixedLayoutSize;

public abstract class LayoutSize {

    protected LayoutSize() {
    }

    public static LayoutSize unspecified() {
        return null;
    }

    /**
     * atMost passes px as the second argument and atLeast as the first, with -1 in the other slot;
     * only fillParent passes true.
     */
    public static LayoutSize atMost(int px) {
        return new FixedLayoutSize(-1, px, false);
    }

    public static LayoutSize atLeast(int px) {
        return new FixedLayoutSize(px, -1, false);
    }

    public static LayoutSize fillParent() {
        return new FixedLayoutSize(-1, -1, true);
    }
}
