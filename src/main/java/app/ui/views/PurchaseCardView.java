/*
 * Draws a purchase card: a rounded 1dp outline behind a stack of children. The children are two
 * badges along the top edge, a centered title with an icon, a divider, a scrolling marquee line,
 * and a purchase button area. onMeasure measures the children, computes the card height and stores
 * the outline rectangle in cardBounds. dispatchDraw strokes that rectangle before drawing the
 * children. The outline color lives in strokeColor, which getPaint reads on every draw, and
 * callers set texts, visibility and clicks through the getters.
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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.ColorView;
import app.ui.FilledButton;
import ralrira.utilities.Metrics;

public final class PurchaseCardView extends ViewGroup {
    private final MaterialTextView dayCountView;
    private final MaterialTextView discountView;
    private final ColorView divider;
    private final FilledButton purchaseButton;
    private final MaterialButton purchaseOutlinedButton;
    private final MaterialTextView subView;
    private final MaterialTextView titleView;
    /**
     * Filled in onMeasure and read in dispatchDraw, so it always reflects the most recent
     * measurement.
     */
    private final RectF cardBounds;
    /**
     * Starts as the theme's dividerColor and is changed through setStrokeColor.
     */
    private int strokeColor;

    public PurchaseCardView(Context context) {
        super(context);
        strokeColor = ContextExtensions.getThemeColor(context, R.attr.dividerColor);
        cardBounds = new RectF();
        //DiscountView
        MaterialTextView discountView = new MaterialTextView(context);
        discountView.setTextColor(0xFFFFFFFF);
        TextViewKt.setFont(discountView, R.font.font_medium);
        TextViewKt.setTextSizeSp(discountView, 12);
        discountView.setPadding(Metrics.instance.dpToPxInt(8), 0, Metrics.instance.dpToPxInt(8), 0);
        // The discount badge uses a red background whose shaped corner is on the right side in a
        // Persian locale and on the left otherwise. The day-count badge below does the reverse
        // with a yellow background.
        discountView.setBackground(LocaleUtils.isPersianLocale() ? ContextCompat.getDrawable(context, R.drawable.red_right_corner) : ContextCompat.getDrawable(context, R.drawable.red_left_corner));
        this.discountView = discountView;
        //DayCountView
        MaterialTextView dayCountView = new MaterialTextView(context);
        dayCountView.setTextColor(0xFFFFFFFF);
        TextViewKt.setFont(dayCountView, R.font.font_medium);
        TextViewKt.setTextSizeSp(dayCountView, 12);
        dayCountView.setPadding(Metrics.instance.dpToPxInt(8), 0, Metrics.instance.dpToPxInt(8), 0);
        dayCountView.setBackground(LocaleUtils.isPersianLocale() ? ContextCompat.getDrawable(context, R.drawable.yellow_left_corner) : ContextCompat.getDrawable(context, R.drawable.yellow_right_corner));
        this.dayCountView = dayCountView;

        //TitleView
        MaterialTextView titleView = new MaterialTextView(context);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorSecondary);
        TextViewKt.setFont(titleView, R.font.font_regular);
        TextViewKt.setTextSizeSp(titleView, 12);
        TextViewKt.setCompoundDrawablesRes(titleView, R.drawable.ic_person_16, 0, 0, 0, 14, null);
        titleView.setGravity(Gravity.CENTER);
        titleView.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(10));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView = titleView;
        divider = new ColorView(context, 0, 2, null);
        //SubView
        MaterialTextView subView = new MaterialTextView(context);
        TextViewKt.setTextColorRes(subView, android.R.attr.textColorSecondary);
        TextViewKt.setFont(subView, R.font.font_regular);
        TextViewKt.setTextSizeSp(subView, 12);
        subView.setGravity(Gravity.CENTER);
        // A marquee only runs while the TextView is selected, so it is made single-line, focusable
        // and selected here. A repeat limit of -1 keeps it scrolling indefinitely.
        subView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        subView.setMarqueeRepeatLimit(-1);
        subView.setSingleLine(true);
        subView.setFocusable(true);
        subView.setFocusableInTouchMode(true);
        subView.setSelected(true);
        this.subView = subView;
        //PurchaseButton
        FilledButton purchaseButton = new FilledButton(context);
        TextViewKt.setFont(purchaseButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(purchaseButton, 14);
        purchaseButton.setCornerRadius(Metrics.instance.dpToPxInt(18));
        purchaseButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        purchaseButton.setIconSize(Metrics.instance.dpToPxInt(24));
        this.purchaseButton = purchaseButton;
        //PurchaseOutlinedButton
        MaterialButton purchaseOutlinedButton = new MaterialButton(context, null, R.attr.outlinedButton);
        TextViewKt.setFont(purchaseOutlinedButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(purchaseOutlinedButton, 14);
        purchaseOutlinedButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        purchaseOutlinedButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        purchaseOutlinedButton.setIconSize(Metrics.instance.dpToPxInt(24));
        this.purchaseOutlinedButton = purchaseOutlinedButton;
        addView(this.discountView);
        addView(this.subView);
        addView(this.dayCountView);
        addView(this.titleView);
        addView(this.purchaseButton);
        addView(this.purchaseOutlinedButton);
        addView(this.divider);
    }
    private Paint getPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Forces full alpha, so a translucent stroke color is still drawn opaque. A new Paint is
        // built on each call.
        paint.setColor(ColorUtils.setAlphaComponent(strokeColor, 255));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Metrics.instance.dpToPx(1f));
        return paint;
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The outline is drawn before super.dispatchDraw so the children paint over it. Its corner
        // radius is 8dp.
        canvas.drawRoundRect(cardBounds, Metrics.instance.dpToPx(8f), Metrics.instance.dpToPx(8f), getPaint());
        super.dispatchDraw(canvas);
    }
    public final FilledButton getBPurchase() {
        return purchaseButton;
    }
    public final MaterialButton getBPurchaseOutlined() {
        return purchaseOutlinedButton;
    }
    public final int getStrokeColor() {
        return strokeColor;
    }
    public final MaterialTextView getTvDayCount() {
        return dayCountView;
    }
    public final MaterialTextView getTvDiscount() {
        return discountView;
    }
    public final MaterialTextView getTvSub() {
        return subView;
    }
    public final MaterialTextView getTvTitle() {
        return titleView;
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int centerX = width / 2;
        // Both badges sit at the top edge (y from 0) with their measured heights. Their horizontal
        // pairs are passed to layoutRtlAware in opposite orders.
        MeasureSpecs.layoutRtlAware(discountView, width, discountView.getMeasuredWidth(), 0, discountView.getMeasuredHeight());
        MeasureSpecs.layoutRtlAware(dayCountView, dayCountView.getMeasuredWidth(), width, 0, dayCountView.getMeasuredHeight());
        int titleTop = Metrics.instance.dpToPxInt(32);
        int titleBottom = titleTop + titleView.getMeasuredHeight();
        titleView.layout(centerX - titleView.getMeasuredWidth() / 2, titleTop, centerX + titleView.getMeasuredWidth() / 2, titleBottom);
        int dividerTop = titleBottom + Metrics.instance.dpToPxInt(17);
        int dividerBottom = dividerTop + Metrics.instance.dpToPxInt(1);
        // The 16dp inset on each side matches the divider's measured width of the parent width
        // minus 32dp.
        divider.layout(Metrics.instance.dpToPxInt(16), dividerTop, width - Metrics.instance.dpToPxInt(16), dividerBottom);
        int subTop = dividerBottom + Metrics.instance.dpToPxInt(8);
        int subBottom = subTop + subView.getMeasuredHeight();
        subView.layout(centerX - subView.getMeasuredWidth() / 2, subTop, centerX + subView.getMeasuredWidth() / 2, subBottom);
        int purchaseTop = subBottom + Metrics.instance.dpToPxInt(13);
        int purchaseBottom = purchaseTop + purchaseButton.getMeasuredHeight();
        purchaseButton.layout(centerX - purchaseButton.getMeasuredWidth() / 2, purchaseTop, centerX + purchaseButton.getMeasuredWidth() / 2, purchaseBottom);
        // The outlined button occupies the same rectangle as the filled button, sized by the
        // filled button's measured width.
        purchaseOutlinedButton.layout(centerX - purchaseButton.getMeasuredWidth() / 2, purchaseTop, centerX + purchaseButton.getMeasuredWidth() / 2, purchaseBottom);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        discountView.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The sub line gets a fixed width of the parent minus 32dp, so its marquee scrolls within
        // a constant box. The title below is only capped, at the parent width minus 16dp.
        subView.measure(MeasureSpecs.exactlySpec(parentWidth - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        titleView.measure(MeasureSpecs.atMostSpec(parentWidth - Metrics.instance.dpToPxInt(16)), MeasureSpecs.unspecifiedSpec());
        dayCountView.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        divider.measure(MeasureSpecs.exactlySpec(parentWidth - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        purchaseButton.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        purchaseOutlinedButton.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // For example, at 1 px per dp with a 20px title and an 18px sub line, the height is 133 +
        // 20 + 18 = 171px, regardless of heightMeasureSpec.
        int height = Metrics.instance.dpToPxInt(133) + titleView.getMeasuredHeight() + subView.getMeasuredHeight();
        // The outline is inset 1px from every edge. A 300px width and a 171px height give the
        // rectangle (1, 1) to (299, 170).
        cardBounds.left = 1f;
        cardBounds.top = 1f;
        cardBounds.right = parentWidth - 1f;
        cardBounds.bottom = height - 1f;
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(height));
    }
    /**
     * getPaint uses the new value the next time the card is drawn.
     */
    public final void setStrokeColor(int i) {
        strokeColor = i;
    }
}
