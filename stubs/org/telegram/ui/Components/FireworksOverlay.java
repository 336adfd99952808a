// Stand-in for the Telegram client library's full-view fireworks overlay (org.telegram.ui.Components,
// seen in the code under its shortened name l20), with the two calls the app makes: show(type,
// count) and play(type, count) start one burst of falling confetti over the view for a moment.
// Written from the callers in this project.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.util.Random;

public class FireworksOverlay extends View {
    private static final long DURATION_MS = 1500;
    private static final int[] COLORS = {0xff2cbcf7, 0xfff7b32c, 0xff58d35c, 0xffef5350, 0xffab47bc};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private float[] xs = new float[0];
    private float[] speeds = new float[0];
    private long startTime = -1;

    public FireworksOverlay(Context context) {
        super(context);
    }

    /** Starts a burst; type picks nothing here, count (the ordered or bought amount) is unused. */
    public void show(int type, int count) {
        int particles = 60;
        xs = new float[particles];
        speeds = new float[particles];
        for (int i = 0; i < particles; i++) {
            xs[i] = random.nextFloat();
            speeds[i] = 0.5f + random.nextFloat();
        }
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void play(int type, int count) {
        show(type, count);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (startTime < 0) return;
        float t = (SystemClock.uptimeMillis() - startTime) / (float) DURATION_MS;
        if (t >= 1f) {
            startTime = -1;
            return;
        }
        float size = getResources().getDisplayMetrics().density * 4;
        for (int i = 0; i < xs.length; i++) {
            paint.setColor(COLORS[i % COLORS.length]);
            paint.setAlpha((int) (255 * (1 - t)));
            canvas.drawRect(xs[i] * getWidth(), t * speeds[i] * getHeight(), xs[i] * getWidth() + size,
                    t * speeds[i] * getHeight() + size, paint);
        }
        postInvalidateOnAnimation();
    }
}
