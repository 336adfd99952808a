package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

/**
 * Three small dots that pulse one after another in the given color, shown next to a chat's
 * member count while the count is being reloaded. The dots animate only while the view is shown.
 */
public final class LoadingMembersCountView extends View {
    private static final long CYCLE_MS = 900;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingMembersCountView(Context context, int color) {
        super(context);
        paint.setColor(color);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(dp(18), dp(6));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dp(2);
        float step = getWidth() / 3f;
        float phase = (SystemClock.uptimeMillis() % CYCLE_MS) / (float) CYCLE_MS;
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < 3; i++) {
            // Each dot is brightest for its own third of the cycle.
            float distance = Math.abs(phase * 3 - i - 0.5f);
            paint.setAlpha((int) (baseAlpha * (distance < 1 ? 1 - distance * 0.7f : 0.3f)));
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, paint);
        }
        paint.setAlpha(baseAlpha);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
