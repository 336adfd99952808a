/*
 * Builds a bordered card that stacks a centered hint text, a text button with a leading
 * open-in-new icon, and a centered link text. onMeasure sizes the three children against the width
 * less 32dp and sums their heights plus 36dp into an exact height. It also fills the border
 * rectangle, which dispatchDraw strokes as a rounded outline before the children paint. onLayout
 * places the children top to bottom from their measured sizes, so it depends on a measure pass
 * having run first.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import ralrira.utilities.Metrics;
import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

public final class ChannelLinkView extends ViewGroup {
    private final MaterialTextView tvJoin;
    private final MaterialButton bVisit;
    private final MaterialTextView tvLink;
    /**
     * Border bounds are written in onMeasure and read in dispatchDraw, so before the first measure
     * pass all four edges are still zero.
     */
    private final RectF rect;
    private final Paint paint;

    public ChannelLinkView(Context context) {
        super(context);
        MaterialTextView tvJoin = new MaterialTextView(context);
        tvJoin.setText(R.string.join_ralrira_channel);
        TextViewKt.setFont(tvJoin, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvJoin, 12);
        TextViewKt.setTextColorRes(tvJoin, android.R.attr.textColorHint);
        tvJoin.setGravity(Gravity.CENTER);
        this.tvJoin = tvJoin;
        MaterialButton bVisit = new MaterialButton(context, null, R.attr.textButton);
        bVisit.setText(R.string.see_ralrira_channel);
        TextViewKt.setFont(bVisit, R.font.font_regular);
        TextViewKt.setTextSizeSp(bVisit, 12);
        TextViewKt.setTextColorRes(bVisit, R.attr.colorPrimary);
        TextViewKt.setCompoundDrawablesRes(bVisit, R.drawable.ic_open_in_new_24, 0, 0, 0, 14, null);
        TextViewKt.setDrawableTint(bVisit, R.attr.colorPrimary);
        bVisit.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(8));
        bVisit.setGravity(Gravity.CENTER);
        this.bVisit = bVisit;
        MaterialTextView tvLink = new MaterialTextView(context);
        TextViewKt.setFont(tvLink, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvLink, 12);
        TextViewKt.setTextColorRes(tvLink, android.R.attr.textColorHint);
        tvLink.setGravity(Gravity.CENTER);
        this.tvLink = tvLink;
        this.rect = new RectF();
        Metrics metrics = Metrics.INSTANCE;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded corners; the stroke style
        // draws only a 1dp outline in the theme divider color.
        Paint paint = new Paint(1);
        paint.setColor(ContextExtensions.getThemeColor(context, R.attr.dividerColor));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(metrics.dpToPx(1.0f));
        this.paint = paint;
        addView(this.tvJoin);
        addView(this.bVisit);
        addView(this.tvLink);
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void dispatchDraw(Canvas canvas) {
        RectF rectF = this.rect;
        Metrics metrics = Metrics.INSTANCE;
        // The border is drawn before super.dispatchDraw so the children paint over it; both corner
        // radii are 8dp.
        canvas.drawRoundRect(rectF, metrics.dpToPx(8.0f), metrics.dpToPx(8.0f), this.paint);
        super.dispatchDraw(canvas);
    }

    public final MaterialButton getBVisit() {
        return this.bVisit;
    }

    public final MaterialTextView getTvLink() {
        return this.tvLink;
    }

    @Override // android.view.ViewGroup
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the width is needed because children are positioned relative to this view's own
        // origin, so left and top are never added.
        int width = right - left;
        Metrics metrics = Metrics.INSTANCE;
        int joinTop = metrics.dpToPxInt(16);
        int joinBottom = this.tvJoin.getMeasuredHeight() + joinTop;
        // The join text spans the width less 16dp on each side, matching the 32dp subtracted when
        // it was measured, and starts 16dp below the top.
        this.tvJoin.layout(metrics.dpToPxInt(16), joinTop, width - metrics.dpToPxInt(16), joinBottom);
        int visitTop = joinBottom + metrics.dpToPxInt(8);
        int visitBottom = this.bVisit.getMeasuredHeight() + visitTop;
        int centerX = width / 2;
        MaterialButton materialButton = this.bVisit;
        // The button is centered by half its measured width on each side; integer division drops a
        // pixel on odd widths, e.g. a 101px button ends up laid out 100px wide.
        materialButton.layout(centerX - (materialButton.getMeasuredWidth() / 2), visitTop, centerX + (materialButton.getMeasuredWidth() / 2), visitBottom);
        // The link text sits directly under the button with no gap.
        int linkTop = visitBottom + metrics.dpToPxInt(0);
        int linkBottom = this.tvLink.getMeasuredHeight() + linkTop;
        MaterialTextView materialTextView = this.tvLink;
        materialTextView.layout(centerX - (materialTextView.getMeasuredWidth() / 2), linkTop, centerX + (materialTextView.getMeasuredWidth() / 2), linkBottom);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // Each child gets at most the width less 32dp; the join text may wrap to any height, while
        // the button and link text are forced to exactly 48dp tall.
        this.tvJoin.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        this.bVisit.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        this.tvLink.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // The 36dp covers the fixed gaps: 16dp above the join text, 8dp before the button and 12dp
        // left under the link. For example, a 20dp join text gives 36 + 20 + 48 + 48 = 152dp.
        int height = Metrics.INSTANCE.dpToPxInt(36) + this.tvLink.getMeasuredHeight() + this.bVisit.getMeasuredHeight() + this.tvJoin.getMeasuredHeight();
        // Border rectangle inset by 2px on every side
        RectF rectF = this.rect;
        rectF.right = size - 2.0f;
        rectF.bottom = height - 2.0f;
        rectF.top = 2.0f;
        rectF.left = 2.0f;
        // The computed height goes in as an exact spec, so the parent's height spec has no effect
        // on this view's height.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(height));
    }
}
