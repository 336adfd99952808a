/*
 * Paints soft drop shadows for rounded rectangles, one corner or edge per call. Each call is drawn
 * through a caller-given matrix. setShadowColor derives three shades of one color: a starting
 * alpha, a middle alpha and a fully transparent one. Corners use a radial gradient and edges use a
 * linear one. The gradient color and stop arrays are static, so every instance rewrites the same
 * arrays on each draw.
 */
package app.ui.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowPainter {

    private final Path path = new Path();
    private Paint erasePaint = new Paint();
    private final Paint paint = new Paint();
    private final Paint arcPaint;
    private final Paint linearPaint;

    private static final int[] radialColors = new int[4];
    /**
     * Stops one and two are overwritten on every corner draw. Only the first and last stay fixed.
     */
    private static final float[] radialStops = new float[]{0.0F, .0F, 0.5F, 1.0F};

    private static final int[] linearColors = new int[3];
    private static final float[] linearStops = new float[]{0.0F, 0.5F, 1.0F};

    public void drawCornerShadow(Canvas canvas, Matrix matrix, RectF cornerRect, int shadowSize, float startAngle, float sweepAngle) {
        // A negative sweep selects the "inside" case. There the gradient colors are reversed and
        // the rectangle is neither grown nor clipped.
        boolean inside = sweepAngle < 0.0f;
        Path path = this.path;
        if (inside) {
            int[] colors = radialColors;
            colors[0] = 0;
            colors[1] = endColor;
            colors[2] = midColor;
            colors[3] = startColor;
        } else {
            // The path is a pie wedge over the corner's own area. It is built before the rectangle
            // is grown, so it marks the part the shadow must not cover.
            path.rewind();
            path.moveTo(cornerRect.centerX(), cornerRect.centerY());
            path.arcTo(cornerRect, startAngle, sweepAngle);
            path.close();
            float inset = -shadowSize;
            // A negative inset grows the rectangle by shadowSize on every side. This changes the
            // caller's RectF.
            cornerRect.inset(inset, inset);
            int[] colors = radialColors;
            colors[0] = 0;
            colors[1] = startColor;
            colors[2] = midColor;
            colors[3] = endColor;
        }

        // Stops are fractions of this radius, so a zero or negative width would divide by zero
        // below.
        float radius = cornerRect.width() / 2;
        if (Float.compare(radius, 0) <= 0) {
            return;
        }

        // Everything inside spread is left transparent, and the shadow fades over the outer
        // shadowSize. For example, radius 20 and shadowSize 8 give spread 0.6, and the middle stop
        // becomes 0.6 + 0.4 / 2 = 0.8.
        float spread = 1 - shadowSize / radius;

        radialStops[1] = spread;
        radialStops[2] = spread + (1 - spread) / 2;

        RadialGradient gradient = new RadialGradient(cornerRect.centerX(), cornerRect.centerY(),
                radius, radialColors, radialStops, Shader.TileMode.CLAMP);

        arcPaint.setShader(gradient);

        canvas.save();
        canvas.concat(matrix);
        // The gradient is circular and is built from the width. Scaling y by height / width
        // stretches it to fit a non-square corner.
        canvas.scale(1, cornerRect.height() / cornerRect.width());
        if (!inside) {
            // Clipping out the wedge keeps the arc from painting over the corner itself, so only
            // the ring outside it is shaded.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, erasePaint);
        }
        canvas.drawArc(cornerRect, startAngle, sweepAngle, true, arcPaint);
        canvas.restore();
    }

    public void drawEdgeShadow(Canvas canvas, Matrix matrix, RectF edgeRect, int shadowSize) {

        // Together these two steps move the top up by shadowSize and keep the bottom where it was.
        // For example, top 10 and bottom 10 with size 6 become top 4 and bottom 10. This changes
        // the caller's RectF.
        edgeRect.bottom += shadowSize;
        edgeRect.offset(0, -shadowSize);

        int[] colors = linearColors;
        // The gradient runs from transparent at the top to the strongest shade at the bottom, so
        // the shadow fades outward from the edge.
        colors[0] = endColor;
        colors[1] = midColor;
        colors[2] = startColor;

        LinearGradient gradient = new LinearGradient(edgeRect.left, edgeRect.top, edgeRect.left,
                edgeRect.bottom, colors, linearStops, Shader.TileMode.CLAMP);

        linearPaint.setShader(gradient);

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(edgeRect, linearPaint);
        canvas.restore();
    }

    public ShadowPainter() {
        this(Color.BLACK);
    }

    /**
     * This paint carries the start color, which setShadowColor updates.
     */
    public Paint getPaint() {
        return paint;
    }

    private int startColor;

    private int midColor;

    private int endColor;

    public void setShadowColor(int color) {
        // The alphas are on a 0 to 255 scale. The start shade is the most opaque and the end shade
        // is fully transparent.
        startColor = ColorUtils.setAlphaComponent(color, 68);
        midColor = ColorUtils.setAlphaComponent(color, 20);
        endColor = ColorUtils.setAlphaComponent(color, 0);
        paint.setColor(startColor);
    }

    public ShadowPainter(int shadowColor) {

        // Calling this before the other paints are created works because it only touches paint,
        // which is set by its field initializer.
        setShadowColor(shadowColor);

        erasePaint.setColor(0);

        arcPaint = new Paint(Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);


        // The copy gives edges the same dither and fill settings as corners, but a separate
        // shader.
        linearPaint = new Paint(arcPaint);
    }
}
