/*
 * Passes a float size to DimensBase.round and returns the int result.
 */
package app.units;

public abstract class Dimens extends DimensBase {
    public static int toPixels(final float n) {
        return DimensBase.round(n);
    }
}
