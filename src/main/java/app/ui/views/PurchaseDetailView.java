/*
 * Draws a card of labelled rows inside a 1dp rounded outline: product, optional status, price,
 * date, optional ID, store and token. Each row pairs a secondary-colour title with a
 * primary-colour value. The constructor styles all fourteen text views once; among the titles,
 * only status and ID have getters, and their visibility decides whether those rows take space.
 * onMeasure measures titles before values because most value widths are capped by subtracting the
 * title's width; it then sums a fixed height and records the outline rectangle. onLayout walks the
 * rows top to bottom from those measured sizes, and dispatchDraw strokes the outline beneath the
 * text.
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

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

public final class PurchaseDetailView extends ViewGroup {

   public PurchaseDetailView(Context context) {
      super(context);

      // The outline colour is read once from the theme's divider colour. setStrokeColor can
      // replace it, and getPaint picks up the current value on every draw.
      strokeColor = ContextExtensions.getThemeColor(context, R.attr.dividerColor);
      tvProductTitle = new MaterialTextView(context);
      tvProductTitle.setText(R.string.product);
      TextViewKt.setTextColorRes(tvProductTitle, android.R.attr.textColorSecondary);
      TextViewKt.setFont(tvProductTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvProductTitle, 14);

      tvStatusTitle = new MaterialTextView(context);
      tvStatusTitle.setText(R.string.payment_status);
      TextViewKt.setTextColorRes(tvStatusTitle, android.R.attr.textColorSecondary);
      TextViewKt.setFont(tvStatusTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvStatusTitle, 14);

      tvPriceTitle = new MaterialTextView(context);
      tvPriceTitle.setText(R.string.price);
      TextViewKt.setTextColorRes(tvPriceTitle, android.R.attr.textColorSecondary);
      TextViewKt.setFont(tvPriceTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvPriceTitle, 14);

      tvDateTitle = new MaterialTextView(context);
      tvDateTitle.setText(R.string.date);
      TextViewKt.setTextColorRes(tvDateTitle, android.R.attr.textColorSecondary);
      TextViewKt.setFont(tvDateTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvDateTitle, 14);

      tvIdTitle = new MaterialTextView(context);
      tvIdTitle.setText(R.string.id);
      TextViewKt.setTextColorRes(tvIdTitle, android.R.attr.textColorSecondary);
      TextViewKt.setFont(tvIdTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvIdTitle, 14);

      tvStoreTitle = new MaterialTextView(context);
      tvStoreTitle.setText(R.string.store);
      TextViewKt.setTextColorRes(tvStoreTitle, android.R.attr.textColorSecondary);
      TextViewKt.setFont(tvStoreTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvStoreTitle, 14);

      tvTokenTitle = new MaterialTextView(context);
      tvTokenTitle.setText(R.string.token);
      TextViewKt.setTextColorRes(tvTokenTitle, android.R.attr.textColorSecondary);
      TextViewKt.setFont(tvTokenTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvTokenTitle, 14);

      // Value views other than status get no text here. Status starts as the pending string in
      // yellow until a caller changes it.
      tvBundleSub = new MaterialTextView(context);
      TextViewKt.setTextColorRes(tvBundleSub, android.R.attr.textColorPrimary);
      TextViewKt.setFont(tvBundleSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvBundleSub, 14);
      tvBundleSub.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(4));
      tvBundleSub.setGravity(Gravity.CENTER);

      tvStatusSub = new MaterialTextView(context);
      tvStatusSub.setText(R.string.pending);
      tvStatusSub.setTextColor(ContextCompat.getColor(context, R.color.yellow));
      TextViewKt.setFont(tvStatusSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvStatusSub, 14);

      tvPriceSub = new MaterialTextView(context);
      TextViewKt.setTextColorRes(tvPriceSub, android.R.attr.textColorPrimary);
      TextViewKt.setFont(tvPriceSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvPriceSub, 14);

      tvDateSub = new MaterialTextView(context);
      TextViewKt.setTextColorRes(tvDateSub, android.R.attr.textColorPrimary);
      TextViewKt.setFont(tvDateSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvDateSub, 14);
      tvDateSub.setGravity(Gravity.END);

      tvIdSub = new MaterialTextView(context);
      TextViewKt.setTextColorRes(tvIdSub, android.R.attr.textColorPrimary);
      TextViewKt.setFont(tvIdSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvIdSub, 14);
      // The ID is kept to one line and ellipsized at the end, within the width cap that onMeasure
      // sets.
      tvIdSub.setSingleLine(true);
      tvIdSub.setEllipsize(TextUtils.TruncateAt.END);

      tvMarketSub = new MaterialTextView(context);
      TextViewKt.setTextColorRes(tvMarketSub, android.R.attr.textColorPrimary);
      TextViewKt.setFont(tvMarketSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvMarketSub, 14);

      // The token value uses the primary colour, with a copy icon tinted to match, on a single
      // ellipsized line centred in the exact 48dp height that onMeasure gives it.
      tvTokenSub = new MaterialTextView(context);
      TextViewKt.setTextColorRes(tvTokenSub, R.attr.colorPrimary);
      TextViewKt.setFont(tvTokenSub, R.font.product_sans_regular);
      TextViewKt.setTextSizeSp(tvTokenSub, 14);
      tvTokenSub.setSingleLine(true);
      tvTokenSub.setEllipsize(TextUtils.TruncateAt.END);
      tvTokenSub.setGravity(Gravity.CENTER);
      TextViewKt.setCompoundDrawablesRes(
            tvTokenSub, 0, 0, R.drawable.ic_copy_16, 0,
            11, null
      );
      TextViewKt.setDrawableTint(tvTokenSub, R.attr.colorPrimary);

      // Filled in by onMeasure and read by dispatchDraw, so the outline follows the latest
      // measured size.
      bounds = new RectF();

      // Add order only sets drawing order; measure and layout reach every child through its field.
      addView(tvProductTitle);
      addView(tvPriceTitle);
      addView(tvDateTitle);
      addView(tvStoreTitle);
      addView(tvTokenTitle);
      addView(tvBundleSub);

      addView(tvPriceSub);
      addView(tvDateSub);
      addView(tvTokenSub);
      addView(tvMarketSub);
      addView(tvStatusTitle);
      addView(tvStatusSub);
      addView(tvIdSub);
      addView(tvIdTitle);
   }

   private @ColorInt int strokeColor;
   private final MaterialTextView tvProductTitle;
   private final MaterialTextView tvStatusTitle;
   private final MaterialTextView tvPriceTitle;
   private final MaterialTextView tvDateTitle;
   private final MaterialTextView tvIdTitle;
   private final MaterialTextView tvStoreTitle;
   private final MaterialTextView tvTokenTitle;
   private final MaterialTextView tvBundleSub;
   private final MaterialTextView tvStatusSub;
   private final MaterialTextView tvPriceSub;
   private final MaterialTextView tvDateSub;
   private final MaterialTextView tvIdSub;
   private final MaterialTextView tvMarketSub;
   private final MaterialTextView tvTokenSub;
   private final RectF bounds;

   /**
    * Builds a fresh anti-aliased 1dp stroke paint from strokeColor, so a colour set through
    * setStrokeColor shows on the next draw.
    */
   private Paint getPaint() {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(strokeColor);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(Metrics.instance.dpToPx(1));
      return paint;
   }

   @Override
   protected void dispatchDraw(@NonNull Canvas canvas) {
      // Drawing here rather than in onDraw works without clearing ViewGroup's default
      // will-not-draw flag. Drawing before super.dispatchDraw puts the 8dp-radius outline under
      // the children.
      canvas.drawRoundRect(bounds, Metrics.instance.dpToPx(8), Metrics.instance.dpToPx(8), getPaint());
      super.dispatchDraw(canvas);
   }

   public final int getStrokeColor() {
      return this.strokeColor;
   }

   public final MaterialTextView getTvBundleSub() {
      return this.tvBundleSub;
   }

   public final MaterialTextView getTvDateSub() {
      return this.tvDateSub;
   }

   public final MaterialTextView getTvIdSub() {
      return this.tvIdSub;
   }

   /**
    * onMeasure and onLayout check only the status and ID titles' visibility, not their value
    * views', when deciding whether to drop a row.
    */
   public final MaterialTextView getTvIdTitle() {
      return this.tvIdTitle;
   }

   public final MaterialTextView getTvMarketSub() {
      return this.tvMarketSub;
   }

   public final MaterialTextView getTvPriceSub() {
      return this.tvPriceSub;
   }

   public final MaterialTextView getTvStatusSub() {
      return this.tvStatusSub;
   }

   public final MaterialTextView getTvStatusTitle() {
      return this.tvStatusTitle;
   }

   public final MaterialTextView getTvTokenSub() {
      return this.tvTokenSub;
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      // Spacing is in dp and converted below: 32dp above the first row, rightSpace as the inset
      // from both side edges, and 31dp between rows.
      int topSpace = 32;
      int rightSpace = 16;
      int betweenTwoTextVertical = 31;

      // Worked example at 1 px per dp, with 20 px text rows and status and ID shown: product
      // 32–52, status 83–103, price 134–154, date value from 185, date title 193–213, ID 253–273,
      // store 304–324, token title from 355.
      int prodTop = Metrics.instance.dpToPxInt(topSpace);
      int prodLeft = Metrics.instance.dpToPxInt(rightSpace);
      int prodRight = r - l - Metrics.instance.dpToPxInt(rightSpace);
      int prodBottom = prodTop + tvProductTitle.getMeasuredHeight();
      // Titles hand layoutRtlAware the inset edge first and the width-derived value second, while
      // value views pass them in the opposite order; every row in this method keeps that pairing.
      MeasureSpecs.layoutRtlAware(
            tvProductTitle,
            prodRight,
            prodLeft + tvProductTitle.getMeasuredWidth(),
            prodTop,
            prodBottom
      );

      // The bundle value shares the product row's top but uses its own height.
      int bundleTop = prodTop;
      int bundleRight = prodRight;
      int bundleBottom = prodTop + tvBundleSub.getMeasuredHeight();
      int bundleLeft = prodLeft + tvBundleSub.getMeasuredWidth();
      MeasureSpecs.layoutRtlAware(
            tvBundleSub,
            bundleLeft,
            bundleRight,
            bundleTop,
            bundleBottom
      );

      // The status row follows product by 31dp. A hidden status title is still placed here, but
      // the price row then moves up into this slot.
      int statusTop = prodBottom + Metrics.instance.dpToPxInt(betweenTwoTextVertical);
      int statusRight = prodRight;
      int statusBottom = statusTop + tvStatusTitle.getMeasuredHeight();
      int statusLeft = prodLeft + tvStatusTitle.getMeasuredWidth();
      MeasureSpecs.layoutRtlAware(
            tvStatusTitle,
            statusRight,
            statusLeft,
            statusTop,
            statusBottom
      );

      int statusSubTop = statusTop;
      int statusSubBottom = statusTop + tvPriceSub.getMeasuredHeight(); // sized by the price value's height
      int statusSubRight = prodRight;
      int statusSubLeft = prodLeft + tvStatusSub.getMeasuredWidth();
      MeasureSpecs.layoutRtlAware(
            tvStatusSub,
            statusSubLeft,
            statusSubRight,
            statusSubTop,
            statusSubBottom
      );

      // With status hidden, price takes the status slot: in the example it would start at 83
      // instead of 134.
      int priceTop;
      if (tvStatusTitle.getVisibility() == View.VISIBLE) {
         priceTop = statusBottom + Metrics.instance.dpToPxInt(betweenTwoTextVertical); // the distance between status and price
      } else {
         priceTop = prodBottom + Metrics.instance.dpToPxInt(betweenTwoTextVertical);
      }
      int priceBottom = priceTop + tvPriceTitle.getMeasuredHeight();
      int priceRight = prodRight;
      int priceLeft = prodLeft + tvPriceTitle.getMeasuredWidth();
      MeasureSpecs.layoutRtlAware(
            tvPriceTitle,
            priceRight,
            priceLeft,
            priceTop,
            priceBottom
      );

      int priceSubTop = priceTop;
      int priceSubBottom = priceSubTop + tvPriceSub.getMeasuredHeight();
      int priceSubRight = prodRight;
      int priceSubLeft = prodLeft + tvPriceSub.getMeasuredWidth();
      MeasureSpecs.layoutRtlAware(
            tvPriceSub,
            priceSubLeft,
            priceSubRight,
            priceSubTop,
            priceSubBottom
      );

      // The date title is placed 8dp lower than its value, and the rows below are measured from
      // the title's bottom.
      int dateSubTop = priceBottom + Metrics.instance.dpToPxInt(betweenTwoTextVertical); // the distance between price and date
      int dateSubBottom = dateSubTop + tvDateSub.getMeasuredHeight();
      int dateSubRight = prodRight;
      int dateSubLeft = prodLeft + tvDateSub.getMeasuredWidth();
      MeasureSpecs.layoutRtlAware(
            tvDateSub,
            dateSubLeft,
            dateSubRight,
            dateSubTop,
            dateSubBottom
      );

      int dateTop = priceBottom + Metrics.instance.dpToPxInt(betweenTwoTextVertical) + Metrics.instance.dpToPxInt(8);
      int dateBottom = dateTop + tvDateTitle.getMeasuredHeight();
      int dateRight = prodRight;
      int dateLeft = prodLeft + tvDateTitle.getMeasuredWidth();
      MeasureSpecs.layoutRtlAware(
            tvDateTitle,
            dateRight,
            dateLeft,
            dateTop,
            dateBottom
      );

      // The ID row starts 40dp below the date title, instead of the usual 31dp gap.
      int idTop = dateBottom + Metrics.instance.dpToPxInt(40);
      int idBottom = idTop + tvIdTitle.getMeasuredHeight();
      int idRight = prodRight;
      int idLeft = prodLeft + tvIdTitle.getMeasuredWidth();
      MeasureSpecs.layoutRtlAware(
            tvIdTitle,
            idRight,
            idLeft,
            idTop,
            idBottom
      );

      MeasureSpecs.layoutRtlAware(
            tvIdSub,
            prodLeft + tvIdSub.getMeasuredWidth(),
            prodRight,
            idTop,
            idTop + tvIdSub.getMeasuredHeight()
      );

      // When the ID title is hidden, the store row takes the ID slot, dateBottom plus 40dp, so the
      // gap above store equals the gap that would sit above ID.
      int storeTop;
      if (tvIdTitle.getVisibility() == View.VISIBLE) {
         storeTop = idBottom + Metrics.instance.dpToPxInt(betweenTwoTextVertical);
      } else {
         storeTop = dateBottom + Metrics.instance.dpToPxInt(40);
      }
      int storeBottom = storeTop + tvStoreTitle.getMeasuredHeight();
      int storeRight = prodRight;
      int storeLeft = prodLeft + tvStoreTitle.getMeasuredWidth();
      MeasureSpecs.layoutRtlAware(
            tvStoreTitle,
            storeRight,
            storeLeft,
            storeTop,
            storeBottom
      );

      MeasureSpecs.layoutRtlAware(
            tvMarketSub,
            prodLeft + tvMarketSub.getMeasuredWidth(),
            prodRight,
            storeTop,
            storeTop + tvMarketSub.getMeasuredHeight()
      );

      int tokenTop = storeBottom + Metrics.instance.dpToPxInt(betweenTwoTextVertical);
      int tokenBottom = tokenTop + tvTokenTitle.getMeasuredHeight();
      int tokenRight = prodRight;
      int tokenLeft = prodLeft + tvTokenTitle.getMeasuredWidth();
      MeasureSpecs.layoutRtlAware(
            tvTokenTitle,
            tokenRight,
            tokenLeft,
            tokenTop,
            tokenBottom
      );

      // The token value is raised by the 16dp side inset and is exactly 48dp tall, so in the
      // example it spans 339 to 387 and straddles the 20 px title at 355.
      MeasureSpecs.layoutRtlAware(
            tvTokenSub,
            prodLeft + tvTokenSub.getMeasuredWidth(),
            prodRight,
            tokenTop - Metrics.instance.dpToPxInt(rightSpace),
            tokenTop - Metrics.instance.dpToPxInt(rightSpace) + tvTokenSub.getMeasuredHeight()
      );
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Divisor for the width cap on the token and ID values: a 1080 px wide view caps each at
      // (int)(1080 / 2.6) = 415 px.
      double widthRatio = 2.6;

      int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

      tvProductTitle.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
      );

      // Each value's cap is the width minus 56dp minus its title's width; at 1 px per dp, a 360 px
      // view with a 60 px title leaves 244 px.
      tvBundleSub.measure(
            MeasureSpecs.atMostSpec(widthSize - Metrics.instance.dpToPxInt(56) - tvProductTitle.getMeasuredWidth()),
            MeasureSpecs.unspecifiedSpec()
      );

      tvDateTitle.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
      );

      // The date value subtracts 58dp instead of 56dp, so it is capped 2dp narrower than the same
      // formula would give.
      tvDateSub.measure(
            MeasureSpecs.atMostSpec(widthSize - Metrics.instance.dpToPxInt(58) - tvDateTitle.getMeasuredWidth()),
            MeasureSpecs.unspecifiedSpec()
      );

      tvPriceTitle.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
      );

      tvPriceSub.measure(
            MeasureSpecs.atMostSpec(widthSize - Metrics.instance.dpToPxInt(56) - tvPriceTitle.getMeasuredWidth()),
            MeasureSpecs.unspecifiedSpec()
      );

      tvStoreTitle.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
      );

      tvMarketSub.measure(
            MeasureSpecs.atMostSpec(widthSize - Metrics.instance.dpToPxInt(56) - tvStoreTitle.getMeasuredWidth()),
            MeasureSpecs.unspecifiedSpec()
      );

      tvTokenTitle.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
      );

      // Fixed 48dp height; this value, not its title, is what counts toward totalHeight.
      tvTokenSub.measure(
            MeasureSpecs.atMostSpec((int) (widthSize / widthRatio)),
            MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48))
      );

      tvIdTitle.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
      );

      tvIdSub.measure(
            MeasureSpecs.atMostSpec((int) (widthSize / widthRatio)),
            MeasureSpecs.unspecifiedSpec()
      );

      // marginTwoText is 32dp per gap. It is applied five times, plus once more for each visible
      // optional row.
      int totalHeight = 0, marginTwoText = 32;
      tvStatusTitle.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
      );

      tvStatusSub.measure(
            MeasureSpecs.atMostSpec(widthSize - Metrics.instance.dpToPxInt(56) - tvStatusTitle.getMeasuredWidth()),
            MeasureSpecs.unspecifiedSpec()
      );

      // A hidden status or ID title adds neither its height nor its gap, matching how onLayout
      // moves the next row up.
      boolean isStatusVis = tvStatusTitle.getVisibility() == View.VISIBLE;
      int statusH = isStatusVis ?
            tvStatusTitle.getMeasuredHeight() + Metrics.instance.dpToPxInt(marginTwoText) : Metrics.instance.dpToPxInt(0);

      boolean isIdVis = tvIdTitle.getVisibility() == View.VISIBLE;
      int idH = isIdVis ?
            tvIdTitle.getMeasuredHeight() + Metrics.instance.dpToPxInt(marginTwoText) : Metrics.instance.dpToPxInt(0);


      // In the earlier example, with 20 px rows and both optional rows visible: 20 + 5 × 32 + 20 +
      // 20 + 48 + 20 + 52 + 52 = 392 px; hiding both optional rows drops it to 288.
      int textSpaceCount = 5;
      // (last_item_text_height + textSpaceCount * space_between_texts + rest_texts_heights)
      totalHeight += tvProductTitle.getMeasuredHeight()
            + Metrics.instance.dpToPxInt(marginTwoText) * textSpaceCount
            + tvDateTitle.getMeasuredHeight()
            + tvPriceTitle.getMeasuredHeight()
            + tvTokenSub.getMeasuredHeight()
            + tvStoreTitle.getMeasuredHeight()
            + statusH
            + idH;

      // The outline rectangle is inset 1 px from each edge of the measured width and totalHeight,
      // so a 360 × 392 view gives left 1, top 1, right 359, bottom 391.
      bounds.right = widthSize - 1f;
      bounds.bottom = totalHeight - 1f;
      bounds.left = 1f;
      bounds.top = 1f;

      // The parent's height spec is ignored; the card always reports totalHeight as an exact
      // height.
      super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(totalHeight));
   }

   /**
    * No invalidate is triggered, so the new colour appears the next time the view draws.
    */
   public final void setStrokeColor(@ColorInt int v) {
      this.strokeColor = v;
   }
}
