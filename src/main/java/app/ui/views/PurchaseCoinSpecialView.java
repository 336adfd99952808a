/*
 * Draws a rounded, shadowed card for a special coin offer. An icon sits at one side with a title
 * and an optional subtitle beside it. A purchase button sits at the other side, with an optional
 * countdown above it and a struck-through original price below it. onMeasure sizes the button from
 * the painted width of maxPrice, gives the title the width that remains, and fixes the card height
 * and the background rectangle. dispatchDraw paints that rectangle with shadowPaint before the
 * children are drawn. onLayout centers everything vertically and hands two horizontal edge values
 * to MeasureSpecs.layoutRtlAware for each child.
 */
package app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.ui.ProgressButton;
import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

public final class PurchaseCoinSpecialView extends ViewGroup {
    private final AppCompatImageView ivPurchaseCoinSpecial;
    private final MaterialTextView tvTitlePurchaseCoinSpecial;
    private final MaterialTextView tvSubtitlePurchaseCoinSpecial;
    private final ProgressButton bPurchaseCoinSpecial;
    private final MaterialTextView timerPurchaseCoinSpecial;
    private final MaterialTextView tvPriceWithoutDiscount;
    /**
     * Card rectangle. Left is set to 8dp in the constructor, right and bottom are set in
     * onMeasure, and top stays at zero.
     */
    private final RectF bounds;
    private final Paint shadowPaint;
    /**
     * Its painted width sets the purchase button width. An empty string leaves the button at just
     * 40dp.
     */
    private String maxPrice = "";

    public PurchaseCoinSpecialView(Context context) {
        super(context);
        this.ivPurchaseCoinSpecial = new AppCompatImageView(context);
        MaterialTextView titleView = new MaterialTextView(context);
        TextViewKt.setFont(titleView, R.font.font_medium);
        TextViewKt.setTextSizeSp(titleView, 20);
        titleView.setText(R.string.x_coins);
        titleView.setIncludeFontPadding(false);
        this.tvTitlePurchaseCoinSpecial = titleView;
        MaterialTextView subtitleView = new MaterialTextView(context);
        TextViewKt.setFont(subtitleView, R.font.font_regular);
        TextViewKt.setTextSizeSp(subtitleView, 12);
        subtitleView.setIncludeFontPadding(false);
        this.tvSubtitlePurchaseCoinSpecial = subtitleView;
        ProgressButton purchaseButton = new ProgressButton(context, R.attr.outlinedButton);
        MaterialButton materialButton = purchaseButton.getButton();
        materialButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        TextViewKt.setFont(materialButton, R.font.font_medium);
        materialButton.setIconGravity(2);
        materialButton.setIconSize(Metrics.instance.dpToPxInt(24));
        materialButton.setRippleColor(ColorStateList.valueOf(ContextExtensions.getThemeColor(context, R.attr.placeHolderColor)));
        this.bPurchaseCoinSpecial = purchaseButton;
        MaterialTextView timerView = new MaterialTextView(context);
        TextViewKt.setFont(timerView, R.font.font_regular);
        TextViewKt.setTextSizeSp(timerView, 12);
        timerView.setIncludeFontPadding(false);
        timerView.setGravity(Gravity.CENTER);
        this.timerPurchaseCoinSpecial = timerView;
        MaterialTextView priceView = new MaterialTextView(context);
        // Paint flag 16 is strike-through, so the pre-discount price is drawn crossed out.
        priceView.setPaintFlags(priceView.getPaintFlags() | 16);
        TextViewKt.setFont(priceView, R.font.font_regular);
        TextViewKt.setTextSizeSp(priceView, 12);
        this.tvPriceWithoutDiscount = priceView;
        RectF backgroundBounds = new RectF();
        backgroundBounds.left = Metrics.instance.dpToPx(8.0f);
        this.bounds = backgroundBounds;
        // Flag 1 turns on anti-aliasing for the rounded card edges.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        // The shadow has a 3dp blur, is shifted 2dp downward, and uses a color with alpha 40 out
        // of 255.
        paint.setShadowLayer(Metrics.instance.dpToPx(3.0f), 0.0f, Metrics.instance.dpToPx(2.0f), ColorUtils.setAlphaComponent(-16777216, 40));
        this.shadowPaint = paint;
        addView(this.ivPurchaseCoinSpecial);
        addView(this.tvTitlePurchaseCoinSpecial);
        addView(this.tvSubtitlePurchaseCoinSpecial);
        addView(this.bPurchaseCoinSpecial);
        addView(this.timerPurchaseCoinSpecial);
        addView(this.tvPriceWithoutDiscount);
    }

    public final ProgressButton getBPurchaseCoinSpecial() {
        return this.bPurchaseCoinSpecial;
    }

    public final AppCompatImageView getIvPurchaseCoinSpecial() {
        return this.ivPurchaseCoinSpecial;
    }

    public final String getMaxPrice() {
        return this.maxPrice;
    }

    public final MaterialTextView getTimerPurchaseCoinSpecial() {
        return this.timerPurchaseCoinSpecial;
    }

    public final MaterialTextView getTvPriceWithoutDiscount() {
        return this.tvPriceWithoutDiscount;
    }

    public final MaterialTextView getTvSubtitlePurchaseCoinSpecial() {
        return this.tvSubtitlePurchaseCoinSpecial;
    }

    public final MaterialTextView getTvTitlePurchaseCoinSpecial() {
        return this.tvTitlePurchaseCoinSpecial;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 8dp is removed from both sizes so the layout area matches the card rectangle, which
        // stops 8dp short of the view's right and bottom.
        int height = (b - t) - Metrics.instance.dpToPxInt(8);
        int width = (r - l) - Metrics.instance.dpToPxInt(8);
        // Example: a 160px view gives a height of 160 - 16 = 144px at 2x density, so the center is
        // at 72.
        int centerY = height / 2;
        int ivBottom = centerY + (this.ivPurchaseCoinSpecial.getMeasuredHeight() / 2);
        int ivTop = ivBottom - this.ivPurchaseCoinSpecial.getMeasuredHeight();
        int ivRightRtl = width - Metrics.instance.dpToPxInt(16);
        int ivRightLtr = Metrics.instance.dpToPxInt(16) + this.ivPurchaseCoinSpecial.getMeasuredWidth();
        MeasureSpecs.layoutRtlAware(this.ivPurchaseCoinSpecial, ivRightRtl, ivRightLtr, ivTop, ivBottom);
        int titleRightRtl = ((ivRightRtl - this.ivPurchaseCoinSpecial.getMeasuredWidth()) - Metrics.instance.dpToPxInt(17));
        // When the icon is visible (0), the title begins after 24dp, the icon width and 17dp.
        // Otherwise it begins at 24dp. With the 48dp icon this offset is 89dp.
        int titleRightLtr = (this.ivPurchaseCoinSpecial.getVisibility() == 0 ? Metrics.instance.dpToPxInt(24) + this.ivPurchaseCoinSpecial.getMeasuredWidth() + Metrics.instance.dpToPxInt(17) : Metrics.instance.dpToPxInt(24)) + this.tvTitlePurchaseCoinSpecial.getMeasuredWidth();
        // With a visible subtitle, the title, the subtitle and a 6dp gap form one block centered
        // on centerY. Otherwise the title alone is centered. Example: a 30px title, a 20px
        // subtitle and a 12px gap make a 62px block, so the title's top is centerY - 31.
        int titleTop = this.tvSubtitlePurchaseCoinSpecial.getVisibility() == 0 ? (centerY - ((this.tvTitlePurchaseCoinSpecial.getMeasuredHeight() + this.tvSubtitlePurchaseCoinSpecial.getMeasuredHeight()) + Metrics.instance.dpToPxInt(6)) / 2) : ((centerY + (this.tvTitlePurchaseCoinSpecial.getMeasuredHeight() / 2)) - this.tvTitlePurchaseCoinSpecial.getMeasuredHeight());
        int titleBottom = titleTop + this.tvTitlePurchaseCoinSpecial.getMeasuredHeight();
        MeasureSpecs.layoutRtlAware(this.tvTitlePurchaseCoinSpecial, titleRightRtl, titleRightLtr, titleTop, titleBottom);
        int subtitleRightRtl = ((ivRightRtl - this.ivPurchaseCoinSpecial.getMeasuredWidth()) - Metrics.instance.dpToPxInt(17));
        int subtitleRightLtr = (this.ivPurchaseCoinSpecial.getVisibility() == 0 ? Metrics.instance.dpToPxInt(24) + this.ivPurchaseCoinSpecial.getMeasuredWidth() + Metrics.instance.dpToPxInt(17) : Metrics.instance.dpToPxInt(24)) + this.tvSubtitlePurchaseCoinSpecial.getMeasuredWidth();
        // The subtitle's bottom is the bottom of that centered block. This is computed the same
        // way whether or not the subtitle is visible.
        int subtitleBottom = centerY + ((this.tvTitlePurchaseCoinSpecial.getMeasuredHeight() + this.tvSubtitlePurchaseCoinSpecial.getMeasuredHeight()) + Metrics.instance.dpToPxInt(6)) / 2;
        int subtitleTop = subtitleBottom - this.tvSubtitlePurchaseCoinSpecial.getMeasuredHeight();
        MeasureSpecs.layoutRtlAware(this.tvSubtitlePurchaseCoinSpecial, subtitleRightRtl, subtitleRightLtr, subtitleTop, subtitleBottom);
        // Height of the button column; computed but not used by the layout below.
        int columnSpacing = (this.timerPurchaseCoinSpecial.getVisibility() == 0 ? 8 : 0) + (this.tvPriceWithoutDiscount.getVisibility() != 0 ? 0 : 4);
        int columnHeight = this.timerPurchaseCoinSpecial.getMeasuredHeight() + this.bPurchaseCoinSpecial.getMeasuredHeight() + this.tvPriceWithoutDiscount.getMeasuredHeight() + Metrics.instance.dpToPxInt(columnSpacing);
        // The button is centered vertically on the same centerY as the icon.
        int buttonTop = centerY - (this.bPurchaseCoinSpecial.getMeasuredHeight() / 2);
        int buttonBottom = buttonTop + this.bPurchaseCoinSpecial.getMeasuredHeight();
        // One edge is 16dp plus the button width from the left, the other is 16dp from the right.
        // The button sits 16dp in from either side.
        int buttonRightRtl = Metrics.instance.dpToPxInt(16) + this.bPurchaseCoinSpecial.getMeasuredWidth();
        int buttonRightLtr = width - Metrics.instance.dpToPxInt(16);
        MeasureSpecs.layoutRtlAware(this.bPurchaseCoinSpecial, buttonRightRtl, buttonRightLtr, buttonTop, buttonBottom);
        // The timer sits directly on top of the button, with no gap.
        int timerTop = buttonTop - this.timerPurchaseCoinSpecial.getMeasuredHeight();
        // The timer is measured at exactly the button width, so the centering difference is zero
        // and the inset is just 16dp.
        int timerInset = Metrics.instance.dpToPxInt(16) + ((this.bPurchaseCoinSpecial.getMeasuredWidth() - this.timerPurchaseCoinSpecial.getMeasuredWidth()) / 2);
        int timerRightRtl = timerInset + this.timerPurchaseCoinSpecial.getMeasuredWidth();
        MeasureSpecs.layoutRtlAware(this.timerPurchaseCoinSpecial, timerRightRtl, width - timerInset, timerTop, buttonTop);
        // The price hangs directly below the button, with no gap.
        int priceBottom = buttonBottom + this.tvPriceWithoutDiscount.getMeasuredHeight();
        // A narrower price is centered under the button. Example: with a 180px button and a 100px
        // price, the inset is 16dp plus 40px.
        int priceInset = Metrics.instance.dpToPxInt(16) + ((this.bPurchaseCoinSpecial.getMeasuredWidth() - this.tvPriceWithoutDiscount.getMeasuredWidth()) / 2);
        int priceRightRtl = priceInset + this.tvPriceWithoutDiscount.getMeasuredWidth();
        MeasureSpecs.layoutRtlAware(this.tvPriceWithoutDiscount, priceRightRtl, width - priceInset, buttonBottom, priceBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The float text width is truncated to whole pixels.
        int maxPriceWidth = (int) this.bPurchaseCoinSpecial.getButton().getPaint().measureText(this.maxPrice);
        // Button width is 40dp plus the maxPrice width. Example: 100px of text at 2x density gives
        // 180px. Height is fixed at 48dp.
        this.bPurchaseCoinSpecial.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(40) + maxPriceWidth), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        this.ivPurchaseCoinSpecial.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // The title gets whatever width remains after 72dp of margins, the button and the 48dp
        // icon. The icon is measured first so its width is known here.
        this.tvTitlePurchaseCoinSpecial.measure(MeasureSpecs.exactlySpec(((width - Metrics.instance.dpToPxInt(72)) - this.bPurchaseCoinSpecial.getMeasuredWidth()) - this.ivPurchaseCoinSpecial.getMeasuredWidth()), MeasureSpecs.unspecifiedSpec());
        this.tvSubtitlePurchaseCoinSpecial.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // A price that is not visible is measured to zero height. A visible one takes its natural
        // height.
        this.tvPriceWithoutDiscount.measure(MeasureSpecs.unspecifiedSpec(), this.tvPriceWithoutDiscount.getVisibility() == 0 ? MeasureSpecs.unspecifiedSpec() : MeasureSpecs.exactlySpec(0));
        // The timer always spans the button's width. When it is not visible its height is forced
        // to zero.
        this.timerPurchaseCoinSpecial.measure(MeasureSpecs.exactlySpec(this.bPurchaseCoinSpecial.getMeasuredWidth()), this.timerPurchaseCoinSpecial.getVisibility() == 0 ? MeasureSpecs.unspecifiedSpec() : MeasureSpecs.exactlySpec(0));
        // Card height depends only on the title and subtitle plus 58dp, not on the button, timer
        // or price.
        int totalHeight = this.tvTitlePurchaseCoinSpecial.getMeasuredHeight() + this.tvSubtitlePurchaseCoinSpecial.getMeasuredHeight() + Metrics.instance.dpToPxInt(58);
        // The card stops 8dp short of the view's bottom and right edges, leaving an 8dp strip
        // outside it on those two sides.
        this.bounds.bottom = totalHeight - Metrics.instance.dpToPx(8.0f);
        this.bounds.right = width - Metrics.instance.dpToPx(8.0f);
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(totalHeight));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        RectF rectF = this.bounds;
        Metrics metrics = Metrics.instance;
        // Painted before super.dispatchDraw so the children draw on top of the card. Both corner
        // radii are 8dp.
        canvas.drawRoundRect(rectF, Metrics.instance.dpToPx(8.0f), metrics.dpToPx(8.0f), this.shadowPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    public void setBackgroundColor(int color) {
        // This changes only the card paint's color, not the view background. invalidate() repaints
        // the card.
        this.shadowPaint.setColor(color);
        invalidate();
    }

    public final void setMaxPrice(String maxPrice) {
        // Only stores the value. The button width follows it on the next measure pass.
        this.maxPrice = maxPrice;
    }
}
