/*
 * Serves as an abstract base for card-style layouts. It paints an 8dp rounded rectangle in the
 * theme card color behind its children. The rectangle's size comes from the measure specs recorded
 * in onMeasure, so subclasses supply their own layout.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup;

import ralrira.utilities.Metrics;
import app.ui.theme.ThemeColors;

public abstract class RoundedCardLayout extends ViewGroup {

    private final Paint fillPaint;
    private final RectF bounds = new RectF();

    public RoundedCardLayout(final Context context) {
        super(context);

        final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(new ThemeColors(context).getCardColor(Metrics.INSTANCE.dpToPx(24)));

        this.fillPaint = fillPaint;
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        final Metrics metrics = Metrics.INSTANCE;
        // The card is drawn before super.dispatchDraw, so the children paint over it.
        canvas.drawRoundRect(bounds, metrics.dpToPx(8), metrics.dpToPx(8), fillPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        bounds.right = MeasureSpec.getSize(widthMeasureSpec);
        // The bounds take the spec sizes rather than the final measured size. A subclass that
        // overrides onMeasure without calling this method leaves the bounds unchanged.
        bounds.bottom = MeasureSpec.getSize(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
