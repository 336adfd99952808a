/*
 * Lays out a bordered profile row: a 48dp avatar on one side and, beside it, a single-line title
 * stacked over a subtitle that carries an end drawable. onMeasure measures the three children,
 * fixes the view's own height from their sizes and records the outline rectangle. onLayout then
 * places the avatar vertically centred and the two texts as one centred block through
 * MeasureSpecs.layoutRtlAware. dispatchDraw strokes the rounded outline and then lets the children
 * draw over it, while callers fill the children through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class ProfileItemView extends ViewGroup {

    private final AppCompatImageView avatar;
    private final MaterialTextView titleView;
    private final MaterialTextView subtitleView;

    /**
     * Outline bounds in this view's own coordinates; set in onMeasure from the measured width and
     * computed height, and read only in dispatchDraw.
     */
    private final RectF strokeRect;
    /**
     * Read anew by getPaint on every draw, so a value given to setStrokeColor shows at the next
     * redraw; the setter itself does not call invalidate.
     */
    private int strokeColor;

    public ProfileItemView(Context context) {
        super(context);


        strokeColor = ContextCompat.getColor(context, R.color.gray_outline_button_stroke);

        avatar = new AppCompatImageView(context);
        final MaterialTextView titleView = new MaterialTextView(context);
        TextViewKt.setFont(titleView, R.font.font_medium);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(titleView, 16);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView = titleView;

        final MaterialTextView valueTextView = new MaterialTextView(context);
        TextViewKt.setFont(valueTextView, R.font.font_regular);
        TextViewKt.setTextColorRes(valueTextView, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(valueTextView, 14);
        // Kotlin default-argument call: only the end drawable is given, the others keep their defaults
        TextViewKt.setCompoundDrawablesRes(valueTextView, 0, 0, R.drawable.ic_coin_20, 0, 11, null);
        valueTextView.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(4));
        valueTextView.setGravity(Gravity.CENTER);
        // Under a Persian locale the subtitle text is forced left-to-right, whatever the text's
        // own direction would be.
        if (LocaleUtils.isPersianLocale())
            valueTextView.setTextDirection(View.TEXT_DIRECTION_LTR);
        subtitleView = valueTextView;

        strokeRect = new RectF();

        // Children draw in this order, above the outline that dispatchDraw paints first.
        addView(avatar);
        addView(titleView);
        addView(valueTextView);
    }

    /**
     * Builds a new anti-aliased 1dp stroke Paint on each call, which is once per dispatchDraw, so
     * it always carries the current strokeColor.
     */
    private Paint getPaint() {
        Paint paint;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Metrics.instance.dpToPx(1));
        return paint;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Stroked before super.dispatchDraw so the children paint over the outline; the corner
        // radius is 8dp on both axes.
        canvas.drawRoundRect(strokeRect,
                Metrics.instance.dpToPx(8),
                Metrics.instance.dpToPx(8),
                getPaint());

        super.dispatchDraw(canvas);
    }

    public final AppCompatImageView getIvProf() {
        return avatar;
    }

    public final int getStrokeColor() {
        return strokeColor;
    }

    public final MaterialTextView getTvSubtitle() {
        return subtitleView;
    }

    public final MaterialTextView getTvTitle() {
        return titleView;
    }

    @Override
    protected void onLayout(boolean b, int i, int i2, int i3, int i4) {
        // The parameters are left, top, right and bottom, and both texts form one block of
        // textHeight centred on mid with an 8dp gap. At density 1 with height 104, title 20 and
        // subtitle 18, textHeight is 46, the title spans 29 to 49, the subtitle 57 to 75 and the
        // avatar 28 to 76.
        int titleSpacing = Metrics.instance.dpToPxInt(8);
        int textHeight = titleView.getMeasuredHeight() + titleSpacing
                + subtitleView.getMeasuredHeight();
        // The horizontal values handed to layoutRtlAware start from the width less 24dp and from
        // 24dp plus the avatar width; for the texts both are shifted by the avatar width and a
        // further 16dp.
        int leftWithPadding = i3 - i - Metrics.instance.dpToPxInt(24);
        int width = Metrics.instance.dpToPxInt(24) + avatar.getMeasuredWidth();

        int mid = (i4 - i2) / 2;
        int avatarTop = mid - avatar.getMeasuredHeight() / 2;
        int avatarBottom = mid + avatar.getMeasuredHeight() / 2;

        MeasureSpecs.layoutRtlAware(
                avatar,
                leftWithPadding,
                width,
                avatarTop,
                avatarBottom);
        MeasureSpecs.layoutRtlAware(
                titleView,
                leftWithPadding - avatar.getMeasuredWidth() - Metrics.instance.dpToPxInt(16),
                width + Metrics.instance.dpToPxInt(16) + titleView.getMeasuredWidth(),
                mid - textHeight / 2,
                mid - textHeight / 2 + titleView.getMeasuredHeight());
        MeasureSpecs.layoutRtlAware(
                subtitleView,
                leftWithPadding - avatar.getMeasuredWidth() - Metrics.instance.dpToPxInt(16),
                width + Metrics.instance.dpToPxInt(16) + subtitleView.getMeasuredWidth(),
                mid + textHeight / 2 - subtitleView.getMeasuredHeight(),
                mid + textHeight / 2);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        // Despite its name, mode holds the size from the width spec, which becomes the outline
        // width and the base of the title's width limit.
        int mode = MeasureSpec.getSize(i);
        avatar.measure(
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // Measured without limits, so the subtitle keeps its natural width and height.
        subtitleView.measure(
                MeasureSpecs.unspecifiedSpec(),
                MeasureSpecs.unspecifiedSpec());
        // The title is single-line with end ellipsis, so long text is cut to the width left after
        // the avatar and 48dp; at density 1 and width 360 that cap is 264.
        titleView.measure(
                MeasureSpecs.atMostSpec(mode - avatar.getMeasuredWidth() - Metrics.instance.dpToPxInt(48)),
                MeasureSpecs.unspecifiedSpec());
        // Height is the two text heights plus 48dp, independent of the avatar; a 20px title and
        // 18px subtitle at density 1 give 86.
        int totalHeight = Metrics.instance.dpToPxInt(48)
                + titleView.getMeasuredHeight()
                + subtitleView.getMeasuredHeight();

        strokeRect.set(1,1,mode-1, totalHeight-1);
        // The width spec goes to View's default sizing unchanged, while the height is forced to
        // exactly totalHeight.
        super.onMeasure(i, MeasureSpecs.exactlySpec(totalHeight));
    }


    public final void setStrokeColor(final int strokeColor) {
        this.strokeColor = strokeColor;
    }
}
