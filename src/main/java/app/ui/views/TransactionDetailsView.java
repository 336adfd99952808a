/*
 * Shows a transaction as five label/value rows inside a rounded 1dp outline: status, coin count,
 * phone, transfer time and tracking number. onMeasure measures the labels at natural size and caps
 * or fixes the widths of the phone, transfer time and tracking values from the width each label
 * leaves. It also computes a fixed total height and stores the outline rectangle. onLayout stacks
 * the labels with fixed gaps and centers each value vertically on its label. dispatchDraw strokes
 * the stored rectangle before drawing the children, so the outline uses the bounds from the last
 * measure pass and the color held at draw time.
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

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

public final class TransactionDetailsView extends ViewGroup {
    /**
     * Starts as the theme's divider color. It is read every time the outline paint is built.
     */
    private int strokeColor;

    /**
     * Filled in by onMeasure and read only by dispatchDraw.
     */
    private final RectF strokeBounds;

    private final MaterialTextView tvCoinCountSub;

    private final MaterialTextView tvCoinCountTitle;

    private final MaterialTextView tvPhoneSub;

    private final MaterialTextView tvPhoneTitle;

    private final MaterialTextView tvStatusSub;

    private final MaterialTextView tvStatusTitle;

    private final MaterialTextView tvTrackingNumberSub;

    private final MaterialTextView tvTrackingNumberTitle;

    private final MaterialTextView tvTransferTimeSub;

    private final MaterialTextView tvTransferTimeTitle;

    public TransactionDetailsView(Context context) {
        super(context);
        this.strokeColor = ContextExtensions.getThemeColor(context, R.attr.dividerColor);
        MaterialTextView materialTextView = new MaterialTextView(context);
        // The status, transfer time and tracking number labels get fixed text here. The coin count
        // and phone labels start empty and are exposed through getters.
        materialTextView.setText(R.string.status);
        TextViewKt.setFont(materialTextView, R.font.font_regular);
        TextViewKt.setTextSizeSp(materialTextView, 14);
        TextViewKt.setTextColorRes(materialTextView, android.R.attr.textColorSecondary);
        this.tvStatusTitle = materialTextView;
        MaterialTextView materialTextView2 = new MaterialTextView(context);
        TextViewKt.setFont(materialTextView2, R.font.font_regular);
        TextViewKt.setTextSizeSp(materialTextView2, 14);
        TextViewKt.setTextColorRes(materialTextView2, android.R.attr.textColorSecondary);
        this.tvCoinCountTitle = materialTextView2;
        MaterialTextView materialTextView3 = new MaterialTextView(context);
        TextViewKt.setFont(materialTextView3, R.font.font_regular);
        TextViewKt.setTextSizeSp(materialTextView3, 14);
        TextViewKt.setTextColorRes(materialTextView3, android.R.attr.textColorSecondary);
        this.tvPhoneTitle = materialTextView3;
        MaterialTextView materialTextView4 = new MaterialTextView(context);
        materialTextView4.setText(R.string.transfer_time);
        TextViewKt.setFont(materialTextView4, R.font.font_regular);
        TextViewKt.setTextSizeSp(materialTextView4, 14);
        TextViewKt.setTextColorRes(materialTextView4, android.R.attr.textColorSecondary);
        this.tvTransferTimeTitle = materialTextView4;
        MaterialTextView materialTextView5 = new MaterialTextView(context);
        materialTextView5.setText(R.string.tracking_number);
        TextViewKt.setFont(materialTextView5, R.font.font_regular);
        TextViewKt.setTextSizeSp(materialTextView5, 14);
        TextViewKt.setTextColorRes(materialTextView5, android.R.attr.textColorSecondary);
        this.tvTrackingNumberTitle = materialTextView5;
        MaterialTextView materialTextView6 = new MaterialTextView(context);
        TextViewKt.setFont(materialTextView6, R.font.font_regular);
        TextViewKt.setTextSizeSp(materialTextView6, 14);
        // Values use the primary text color, while the labels use the secondary one.
        TextViewKt.setTextColorRes(materialTextView6, android.R.attr.textColorPrimary);
        this.tvStatusSub = materialTextView6;
        MaterialTextView materialTextView7 = new MaterialTextView(context);
        TextViewKt.setFont(materialTextView7, R.font.font_regular);
        TextViewKt.setTextSizeSp(materialTextView7, 14);
        TextViewKt.setTextColorRes(materialTextView7, android.R.attr.textColorPrimary);
        materialTextView7.setGravity(Gravity.CENTER);
        this.tvCoinCountSub = materialTextView7;
        MaterialTextView materialTextView8 = new MaterialTextView(context);
        // Single line with an end ellipsis: a phone value wider than the cap set in onMeasure is
        // cut off instead of wrapping.
        materialTextView8.setSingleLine(true);
        materialTextView8.setEllipsize(TextUtils.TruncateAt.END);
        TextViewKt.setFont(materialTextView8, R.font.font_regular);
        TextViewKt.setTextSizeSp(materialTextView8, 14);
        TextViewKt.setTextColorRes(materialTextView8, android.R.attr.textColorPrimary);
        materialTextView8.setGravity(Gravity.CENTER);
        this.tvPhoneSub = materialTextView8;
        MaterialTextView materialTextView9 = new MaterialTextView(context);
        TextViewKt.setFont(materialTextView9, R.font.font_regular);
        TextViewKt.setTextSizeSp(materialTextView9, 14);
        TextViewKt.setTextColorRes(materialTextView9, android.R.attr.textColorPrimary);
        // The transfer time text aligns to the end of its exact-width box.
        materialTextView9.setGravity(Gravity.END);
        this.tvTransferTimeSub = materialTextView9;
        MaterialTextView materialTextView10 = new MaterialTextView(context);
        materialTextView10.setSingleLine(true);
        materialTextView10.setEllipsize(TextUtils.TruncateAt.END);
        // The tracking number stands out through medium weight, the primary color and a
        // selectable-item background that shows touch feedback.
        TextViewKt.setFont(materialTextView10, R.font.font_medium);
        TextViewKt.setTextSizeSp(materialTextView10, 14);
        TextViewKt.setTextColorRes(materialTextView10, R.attr.colorPrimary);
        materialTextView10.setBackground(ContextExtensions.getThemeDrawable(context, R.attr.selectableItemBackground));
        materialTextView10.setGravity(Gravity.CENTER);
        this.tvTrackingNumberSub = materialTextView10;
        this.strokeBounds = new RectF();
        addView(this.tvStatusTitle);
        addView(this.tvCoinCountTitle);
        addView(this.tvPhoneTitle);
        addView(this.tvTransferTimeTitle);
        addView(this.tvTrackingNumberTitle);
        addView(this.tvStatusSub);
        addView(this.tvCoinCountSub);
        addView(this.tvPhoneSub);
        addView(this.tvTransferTimeSub);
        addView(this.tvTrackingNumberSub);
    }

    /**
     * Builds a new anti-aliased (flag 1) stroke paint on each call, 1dp wide, in the current
     * strokeColor.
     */
    private final Paint getPaint() {
        Paint paint = new Paint(1);
        paint.setColor(this.strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Metrics.instance.dpToPx(1.0f));
        return paint;
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void dispatchDraw(Canvas canvas) {
        // The outline is drawn before super.dispatchDraw so the children paint over it. The corner
        // radius is 8dp in both directions.
        RectF rectF = this.strokeBounds;
        Metrics metrics = Metrics.instance;
        canvas.drawRoundRect(rectF, metrics.dpToPx(8.0f), metrics.dpToPx(8.0f), getPaint());
        super.dispatchDraw(canvas);
    }

    public final int getStrokeColor() {
        return this.strokeColor;
    }

    public final MaterialTextView getTvCoinCountSub() {
        return this.tvCoinCountSub;
    }

    public final MaterialTextView getTvCoinCountTitle() {
        return this.tvCoinCountTitle;
    }

    public final MaterialTextView getTvPhoneSub() {
        return this.tvPhoneSub;
    }

    public final MaterialTextView getTvPhoneTitle() {
        return this.tvPhoneTitle;
    }

    public final MaterialTextView getTvStatusSub() {
        return this.tvStatusSub;
    }

    public final MaterialTextView getTvTrackingNumberSub() {
        return this.tvTrackingNumberSub;
    }

    public final MaterialTextView getTvTransferTimeSub() {
        return this.tvTransferTimeSub;
    }

    @Override // android.view.ViewGroup
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        Metrics metrics = Metrics.instance;
        // For labels the first edge is 16dp in from the right and the second is 16dp plus the
        // label width. The value calls below pass the same two kinds of edges in the opposite
        // order.
        int rightEdge = width - metrics.dpToPxInt(16);
        metrics.dpToPxInt(16);
        // Rows start 24dp down. The gaps below are 31, 31, 38 and 39dp, which with the 24dp add up
        // to 163dp of the 188dp added in onMeasure. That leaves 25dp under the last label.
        int statusTop = metrics.dpToPxInt(24);
        int statusBottom = this.tvStatusTitle.getMeasuredHeight() + statusTop;
        MeasureSpecs.layoutRtlAware(this.tvStatusTitle, rightEdge, metrics.dpToPxInt(16) + this.tvStatusTitle.getMeasuredWidth(), statusTop, statusBottom);
        int coinCountTop = statusBottom + metrics.dpToPxInt(31);
        int coinCountBottom = this.tvCoinCountTitle.getMeasuredHeight() + coinCountTop;
        MeasureSpecs.layoutRtlAware(this.tvCoinCountTitle, rightEdge, metrics.dpToPxInt(16) + this.tvCoinCountTitle.getMeasuredWidth(), coinCountTop, coinCountBottom);
        int phoneTop = coinCountBottom + metrics.dpToPxInt(31);
        int phoneBottom = this.tvPhoneTitle.getMeasuredHeight() + phoneTop;
        MeasureSpecs.layoutRtlAware(this.tvPhoneTitle, rightEdge, metrics.dpToPxInt(16) + this.tvPhoneTitle.getMeasuredWidth(), phoneTop, phoneBottom);
        int transferTimeTop = phoneBottom + metrics.dpToPxInt(38);
        int transferTimeBottom = this.tvTransferTimeTitle.getMeasuredHeight() + transferTimeTop;
        MeasureSpecs.layoutRtlAware(this.tvTransferTimeTitle, rightEdge, metrics.dpToPxInt(16) + this.tvTransferTimeTitle.getMeasuredWidth(), transferTimeTop, transferTimeBottom);
        int trackingNumberTop = transferTimeBottom + metrics.dpToPxInt(39);
        int trackingNumberBottom = this.tvTrackingNumberTitle.getMeasuredHeight() + trackingNumberTop;
        MeasureSpecs.layoutRtlAware(this.tvTrackingNumberTitle, rightEdge, metrics.dpToPxInt(16) + this.tvTrackingNumberTitle.getMeasuredWidth(), trackingNumberTop, trackingNumberBottom);
        // Each value view is vertically centered on its title
        int statusSubTop = this.tvStatusTitle.getMeasuredHeight() / 2 + statusTop - this.tvStatusSub.getMeasuredHeight() / 2;
        MeasureSpecs.layoutRtlAware(this.tvStatusSub, metrics.dpToPxInt(16) + this.tvStatusSub.getMeasuredWidth(), width - metrics.dpToPxInt(16), statusSubTop, statusSubTop + this.tvStatusSub.getMeasuredHeight());
        int coinCountSubTop = this.tvCoinCountTitle.getMeasuredHeight() / 2 + coinCountTop - this.tvCoinCountSub.getMeasuredHeight() / 2;
        MeasureSpecs.layoutRtlAware(this.tvCoinCountSub, metrics.dpToPxInt(16) + this.tvCoinCountSub.getMeasuredWidth(), width - metrics.dpToPxInt(16), coinCountSubTop, coinCountSubTop + this.tvCoinCountSub.getMeasuredHeight());
        int phoneSubTop = this.tvPhoneTitle.getMeasuredHeight() / 2 + phoneTop - this.tvPhoneSub.getMeasuredHeight() / 2;
        MeasureSpecs.layoutRtlAware(this.tvPhoneSub, metrics.dpToPxInt(16) + this.tvPhoneSub.getMeasuredWidth(), width - metrics.dpToPxInt(16), phoneSubTop, phoneSubTop + this.tvPhoneSub.getMeasuredHeight());
        int transferTimeSubTop = this.tvTransferTimeTitle.getMeasuredHeight() / 2 + transferTimeTop - this.tvTransferTimeSub.getMeasuredHeight() / 2;
        MeasureSpecs.layoutRtlAware(this.tvTransferTimeSub, metrics.dpToPxInt(16) + this.tvTransferTimeSub.getMeasuredWidth(), width - metrics.dpToPxInt(16), transferTimeSubTop, transferTimeSubTop + this.tvTransferTimeSub.getMeasuredHeight());
        // Example: a 57px label at top 500 and a 144px (48dp) tracking value give 500 + 28 − 72 =
        // 456. The taller value then reaches 44px above the label and 43px below it.
        int trackingNumberSubTop = this.tvTrackingNumberTitle.getMeasuredHeight() / 2 + trackingNumberTop - this.tvTrackingNumberSub.getMeasuredHeight() / 2;
        MeasureSpecs.layoutRtlAware(this.tvTrackingNumberSub, metrics.dpToPxInt(16) + this.tvTrackingNumberSub.getMeasuredWidth(), width - metrics.dpToPxInt(16), trackingNumberSubTop, trackingNumberSubTop + this.tvTrackingNumberSub.getMeasuredHeight());
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the width spec is used. The height spec is ignored because the height
        // is computed below.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        this.tvStatusTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.tvCoinCountTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.tvPhoneTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.tvTransferTimeTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.tvTrackingNumberTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The status and coin count values are unbounded, while the next three are limited to the
        // width minus their label and 86dp.
        this.tvStatusSub.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.tvCoinCountSub.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // AT_MOST lets a short phone value stay narrow while a long one is capped. Example: 1080px
        // wide with a 200px label, and 86dp = 258px at 3px per dp, leaves at most 622px.
        this.tvPhoneSub.measure(MeasureSpecs.atMostSpec((size - this.tvPhoneTitle.getMeasuredWidth()) - Metrics.instance.dpToPxInt(86)), MeasureSpecs.unspecifiedSpec());
        // EXACTLY gives the transfer time value the whole leftover width, whether or not its text
        // fills it.
        this.tvTransferTimeSub.measure(MeasureSpecs.exactlySpec((size - this.tvTransferTimeTitle.getMeasuredWidth()) - Metrics.instance.dpToPxInt(86)), MeasureSpecs.unspecifiedSpec());
        // The tracking value is forced to 48dp tall, and its CENTER gravity keeps the text in the
        // middle of that height.
        this.tvTrackingNumberSub.measure(MeasureSpecs.atMostSpec((size - this.tvTrackingNumberTitle.getMeasuredWidth()) - Metrics.instance.dpToPxInt(86)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // The height is the five label heights plus 188dp of fixed spacing. Value heights are not
        // counted, so a value taller than its label extends into the gaps around it.
        int measuredHeight = this.tvStatusTitle.getMeasuredHeight() + this.tvCoinCountTitle.getMeasuredHeight() + this.tvPhoneTitle.getMeasuredHeight() + this.tvTransferTimeTitle.getMeasuredHeight() + this.tvTrackingNumberTitle.getMeasuredHeight() + Metrics.instance.dpToPxInt(188);
        // The outline is inset 1px from every edge of the measured size, for example 1 to 1079
        // across a 1080px width.
        this.strokeBounds.right = size - 1.0f;
        this.strokeBounds.top = 1.0f;
        this.strokeBounds.left = 1.0f;
        this.strokeBounds.bottom = measuredHeight - 1.0f;
        // The width comes from widthMeasureSpec through the default measure, while the height is
        // fixed to the computed value.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(measuredHeight));
    }

    /**
     * No redraw is requested here. The new color appears the next time dispatchDraw runs.
     */
    public final void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }
}
