/*
 * Fills its whole area with a theme color and always measures exactly one dp tall, taking its
 * width from the parent's spec. The stored int is a theme attribute id, resolved through
 * ContextExtensions.getThemeColor on every draw, so the color follows the view's current theme.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.locale.MeasureSpecs;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ralrira.utilities.Metrics;

public final class ColorView extends View {

    private final int color;

    protected void onDraw(Canvas canvas) {
        Context it = getContext();
        canvas.drawColor(ContextExtensions.getThemeColor(it, color));
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(1)));
    }

    public ColorView(Context context ,int colorInt) {
        super(context);
        this.color = colorInt;
    }

    // Without a color: the divider color attribute.
    public ColorView(Context context) {
        this(context, R.attr.dividerColor);
    }

    /**
     * Returns the attribute id given at construction, not a resolved color value.
     */
    public final int getColorInt() {
        return color;
    }

    // Default-argument constructor: bit 2 of the mask selects the divider color attribute
    public ColorView(Context context, int colorInt, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? R.attr.dividerColor : colorInt);
    }

}
