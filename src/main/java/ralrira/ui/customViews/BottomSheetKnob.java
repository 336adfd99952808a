package ralrira.ui.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.extensions.ContextExtensions;

import app.locale.MeasureSpecs;

import gram.members.android.R;

import kotlin.jvm.internal.Intrinsics;

import ralrira.utilities.Metrics;

/**
 * Draws a small rounded bar, 32dp wide and 4dp tall, filled with the theme's dividerColor.
 * onMeasure fixes the size and stores it in bounds, which onDraw then paints. Both constructors
 * repeat the same paint setup, so any change must be made in both.
 */
public final class BottomSheetKnob extends View {

    /**
     * Left and top stay 0. Only onMeasure sets right and bottom, so the bar is empty until the
     * view is measured.
     */
    private final RectF bounds;
    private final Paint paint;

    public BottomSheetKnob(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bounds = new RectF();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded ends.
        Paint knobPaint = new Paint(1);
        knobPaint.setStyle(Paint.Style.FILL);
        Context viewContext = getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
        knobPaint.setColor(ContextExtensions.getThemeColor(viewContext, R.attr.dividerColor));
        this.paint = knobPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        RectF rect = this.bounds;
        Metrics metrics = Metrics.instance;
        // Corner radii larger than half the rectangle are clamped, so 99dp gives fully
        // semicircular ends on the 4dp-tall bar.
        canvas.drawRoundRect(rect, metrics.dpToPx(99.0f), metrics.dpToPx(99.0f), this.paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Metrics metrics = Metrics.instance;
        int width = metrics.dpToPxInt(32);
        int height = metrics.dpToPxInt(4);
        this.bounds.right = (float) width;
        this.bounds.bottom = (float) height;
        // The parent's specs are discarded, and super receives exact specs built from the fixed
        // size.
        super.onMeasure(MeasureSpecs.exactlySpec(width), MeasureSpecs.exactlySpec(height));
    }

    /**
     * This constructor duplicates the setup in the attribute constructor.
     */
    public BottomSheetKnob(Context context) {
        super(context);
        this.bounds = new RectF();
        Paint knobPaint = new Paint(1);
        knobPaint.setStyle(Paint.Style.FILL);
        Context viewContext = getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
        knobPaint.setColor(ContextExtensions.getThemeColor(viewContext, R.attr.dividerColor));
        this.paint = knobPaint;
    }
}
