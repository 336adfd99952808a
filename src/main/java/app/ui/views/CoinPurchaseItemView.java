/*
 * Lays out a coin purchase row: a coin icon or a round chat photo on one side, a title and an
 * optional subtitle beside it, a purchase button with an optional struck-through old price below
 * it, a discount badge next to the button, and an account balance with a price on the other side.
 * The constructor builds and styles every child once and keeps it in a final field. Callers reach
 * the children through the getters to set text, images and visibility. onMeasure must run before
 * onLayout, because onLayout places each child only from its measured size and visibility. The
 * button width comes from maxPrice, so it must be set before the measure pass.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ProgressButton;
import ralrira.utilities.Metrics;

import org.telegram.ui.Components.RoundedChatPhotoView;

/**
 * A custom view for manipulating views of a coin purchase item
 *
 * @see ViewGroup Custom view
 */
public final class CoinPurchaseItemView extends ViewGroup {
    /**
     * Measured as a 40dp square; its visibility decides whether the title and subtitle are placed
     * beside it or beside the chat photo.
     */
    private final AppCompatImageView coinIcon;
    /**
     * Starts GONE; when the coin icon is not visible, the title and subtitle take their horizontal
     * edges from this photo's placement.
     */
    private final RoundedChatPhotoView chatPhoto;
    private final MaterialTextView titleText;
    private final MaterialTextView subtitleText;
    private final MaterialTextView discountText;
    private final ProgressButton purchaseButton;
    private final MaterialTextView priceText;
    private final MaterialTextView priceWithoutDiscountText;
    private final MaterialTextView accountBalanceText;
    /**
     * Text measured with the purchase button's paint in onMeasure to size the button, so the
     * button fits the widest price it may show.
     */
    private String maxPrice = "";

    public CoinPurchaseItemView(Context context) {
        super(context);

        this.coinIcon = new AppCompatImageView(context);

        Metrics metrics = Metrics.INSTANCE;
        RoundedChatPhotoView imageView = new RoundedChatPhotoView(context);
        imageView.setRoundRadius(metrics.dpToPxInt(100));
        imageView.setVisibility(View.GONE);
        this.chatPhoto = imageView;

        MaterialTextView textView = new MaterialTextView(context);
        TextViewKt.setFont(textView, R.font.font_medium);
        TextViewKt.setTextColorRes(textView, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(textView, 16);
        textView.setIncludeFontPadding(false);
        this.titleText = textView;

        MaterialTextView text = new MaterialTextView(context);
        TextViewKt.setFont(text, R.font.font_regular);
        TextViewKt.setTextColorRes(text, android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(text, 12);
        text.setIncludeFontPadding(false);
        this.subtitleText = text;

        MaterialTextView textView1 = new MaterialTextView(context);
        TextViewKt.setFont(textView1, R.font.font_regular);
        TextViewKt.setTextSizeSp(textView1, 12);
        // The same 4dp inset on all four sides gives the discount badge room inside its background
        // drawable.
        int padding = metrics.dpToPxInt(4);
        textView1.setPadding(padding, padding, padding, padding);
        textView1.setGravity(Gravity.CENTER);
        textView1.setBackground(ContextCompat.getDrawable(context, R.drawable.discount_background));
        TextViewKt.setTextColorRes(textView1, R.attr.textOnBackgroundRed2);
        textView1.setVisibility(View.GONE);
        this.discountText = textView1;

        // The styling goes to the inner MaterialButton from getButton, while the ProgressButton
        // wrapper is what gets added, measured and laid out.
        ProgressButton progressButton = new ProgressButton(context, R.attr.outlinedButton);
        MaterialButton button = progressButton.getButton();
        button.setCornerRadius(metrics.dpToPxInt(24));
        TextViewKt.setFont(button, R.font.font_medium);
        TextViewKt.setTextSizeSp(button, 14);
        button.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        button.setIconSize(metrics.dpToPxInt(24));
        this.purchaseButton = progressButton;

        MaterialTextView textView2 = new MaterialTextView(context);
        TextViewKt.setFont(textView2, R.font.font_medium);
        TextViewKt.setTextColorRes(textView2, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(textView2, 16);
        textView2.setIncludeFontPadding(false);
        textView2.setVisibility(View.GONE);
        textView2.setCompoundDrawablePadding(metrics.dpToPxInt(8));
        this.priceText = textView2;

        MaterialTextView textView3 = new MaterialTextView(context);
        // OR-ing the flag keeps the paint flags already set and adds strike-through for the old
        // price.
        textView3.setPaintFlags(textView3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextViewKt.setFont(textView3, R.font.font_regular);
        TextViewKt.setTextSizeSp(textView3, 12);
        TextViewKt.setTextColorRes(textView3, android.R.attr.textColorHint);
        this.priceWithoutDiscountText = textView3;

        MaterialTextView textView4 = new MaterialTextView(context);
        TextViewKt.setFont(textView4, R.font.font_regular);
        TextViewKt.setTextSizeSp(textView4, 14);
        TextViewKt.setTextColorRes(textView4, android.R.attr.textColorSecondary);
        this.accountBalanceText = textView4;

        // Children draw in the order they are added, so the chat photo, added last, draws above
        // any child it overlaps.
        addView(purchaseButton);
        addView(subtitleText);
        addView(titleText);
        addView(coinIcon);
        addView(priceText);
        addView(priceWithoutDiscountText);
        addView(accountBalanceText);
        addView(discountText);
        addView(chatPhoto);
    }

    /**
     * Callers set content and visibility through these getters; a visibility change only shows up
     * in the next measure and layout pass.
     */
    public final ProgressButton getBPurchaseCoinNormal() {
        return purchaseButton;
    }

    public final RoundedChatPhotoView getIvChatPhoto() {
        return chatPhoto;
    }

    public final AppCompatImageView getIvPurchaseCoinNormal() {
        return coinIcon;
    }

    public final String getMaxPrice() {
        return maxPrice;
    }

    public final MaterialTextView getTvAccountBalance() {
        return accountBalanceText;
    }

    public final MaterialTextView getTvDiscount() {
        return discountText;
    }

    public final MaterialTextView getTvPriceWithoutDiscount() {
        return priceWithoutDiscountText;
    }

    public final MaterialTextView getTvPriceZarinPalPayBottomSheet() {
        return priceText;
    }

    public final MaterialTextView getTvSubtitlePurchaseCoinNormal() {
        return subtitleText;
    }

    public final MaterialTextView getTvTitlePurchaseCoinNormal() {
        return titleText;
    }

    /**
     * Handles proper view placement for a coin purchase item
     *
     * @see View#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;

        int centerY;
        int startY;
        int endY;
        int startX;
        int endX;

        Metrics metrics = Metrics.INSTANCE;
        // Height of the title and subtitle block with a 5dp gap. For example, title 20px, subtitle
        // 14px and 5dp = 10px give 44px.
        int info = titleText.getMeasuredHeight() + subtitleText.getMeasuredHeight()
                + metrics.dpToPxInt(5);

        // Every child is vertically centered on this point or placed from it, in coordinates
        // relative to this view.
        centerY = (bottom - top) / 2;

        // Layout iv icon
        endY = centerY + coinIcon.getMeasuredHeight() / 2;
        // The icon's top is its bottom minus its height, which centers it on centerY. With centerY
        // 54 and an 80px icon, it spans 14 to 94.
        startY = endY - coinIcon.getMeasuredHeight();
        endX = w - metrics.dpToPxInt(16);
        startX = metrics.dpToPxInt(16) + coinIcon.getMeasuredWidth();

        // The horizontal pair is one edge 16dp in from the width and one at 16dp plus the icon
        // width, passed together with top and bottom to MeasureSpecs.layoutRtlAware.
        MeasureSpecs.layoutRtlAware(coinIcon, endX, startX, startY, endY);

        // Layout chat photo
        endY = centerY + chatPhoto.getMeasuredHeight() / 2;
        startY = endY - chatPhoto.getMeasuredHeight();
        // endX and startX now hold the chat photo's edges, and the title and subtitle reuse them
        // when the coin icon is hidden, so this step must stay before the text steps.
        endX = w - metrics.dpToPxInt(24);
        startX = metrics.dpToPxInt(24) + chatPhoto.getMeasuredWidth();

        MeasureSpecs.layoutRtlAware(chatPhoto, endX, startX, startY, endY);

        // Layout title text
        int tvTitleRight = coinIcon.getVisibility() == View.VISIBLE
                ? w - metrics.dpToPxInt(16) - coinIcon.getMeasuredWidth() - metrics.dpToPxInt(8)
                : endX - chatPhoto.getMeasuredWidth() - metrics.dpToPxInt(16);

        // With the icon visible, the text starts 8dp past the 16dp inset plus icon width.
        // Otherwise it is offset 16dp from the chat photo edges kept in endX and startX.
        int tvTitleLeft = coinIcon.getVisibility() == View.VISIBLE
                ? metrics.dpToPxInt(16) + coinIcon.getMeasuredWidth() + metrics.dpToPxInt(8) + titleText.getMeasuredWidth()
                : metrics.dpToPxInt(16) + titleText.getMeasuredWidth() + startX;

        // With the subtitle visible, the title's top is centerY - info/2. With centerY 54 and info
        // 44, the title spans 32 to 52. Without the subtitle, the title is centered on centerY.
        endY = subtitleText.getVisibility() == View.VISIBLE
                ? centerY - info / 2 + titleText.getMeasuredHeight()
                : centerY + titleText.getMeasuredHeight() / 2;

        startY = endY - titleText.getMeasuredHeight();

        MeasureSpecs.layoutRtlAware(titleText, tvTitleRight, tvTitleLeft, startY, endY);

        // Layout sub title text
        int tvSubtitleRight = coinIcon.getVisibility() == View.VISIBLE
                ? w - metrics.dpToPxInt(16) - coinIcon.getMeasuredWidth() - metrics.dpToPxInt(8)
                : endX - chatPhoto.getMeasuredWidth() - metrics.dpToPxInt(16);

        // Same horizontal rule as the title, but using the subtitle's own measured width.
        int tvSubtitleLeft = coinIcon.getVisibility() == View.VISIBLE
                ? metrics.dpToPxInt(16) + coinIcon.getMeasuredWidth() + metrics.dpToPxInt(8) + subtitleText.getMeasuredWidth()
                : startX + metrics.dpToPxInt(16) + subtitleText.getMeasuredWidth();

        // The subtitle ends at centerY + info/2. With the numbers above, it spans 62 to 76,
        // leaving the 5dp (10px) gap below the title's 52.
        endY = centerY + info / 2;
        startY = endY - subtitleText.getMeasuredHeight();

        MeasureSpecs.layoutRtlAware(subtitleText, tvSubtitleRight, tvSubtitleLeft, startY, endY);

        int btnPurchaseHeight = purchaseButton.getMeasuredHeight();
        int tvPriceHeight = priceWithoutDiscountText.getMeasuredHeight();
        metrics.dpToPxInt(priceWithoutDiscountText.getVisibility() == View.VISIBLE ? 4 : 0);

        // Layout btn purchase
        endY = centerY - btnPurchaseHeight / 2;
        // Here endY holds the button's top and startY its bottom. The old-price step below reuses
        // startY as its own top.
        startY = purchaseButton.getMeasuredHeight() + endY;
        // The button's horizontal edges are 16dp plus its width from zero, and 16dp in from the
        // width.
        startX = purchaseButton.getMeasuredWidth() + metrics.dpToPxInt(16);
        endX = w - metrics.dpToPxInt(16);

        MeasureSpecs.layoutRtlAware(purchaseButton, startX, endX, endY, startY);

        // Layout discount
        int tvDiscountLeft = metrics.dpToPxInt(8) + discountText.getMeasuredWidth() + startX;

        // The badge is offset 8dp from the button edges on each side and centered on centerY by
        // half its measured height.
        int tvDiscountRight = endX - purchaseButton.getMeasuredWidth() - metrics.dpToPxInt(8);
        int tvDiscountBottom = discountText.getMeasuredHeight() / 2 + centerY;
        int tvDiscountTop = centerY - discountText.getMeasuredHeight() / 2;

        MeasureSpecs.layoutRtlAware(discountText, tvDiscountLeft, tvDiscountRight, tvDiscountTop, tvDiscountBottom);

        // Layout price without discount text below the purchase button
        int spaceSides = metrics.dpToPxInt(16) + (purchaseButton.getMeasuredWidth() - priceWithoutDiscountText.getMeasuredWidth()) / 2;
        // This inset centers the old price under the button. With 16dp = 32px, a 140px button and
        // 60px text, spaceSides is 32 + 40 = 72, so the edges are 132 and w - 72.
        int priceLeft = spaceSides + priceWithoutDiscountText.getMeasuredWidth();
        int priceRight = w - spaceSides;
        // The old price starts at the button's bottom. Its height is 0 when hidden, because
        // onMeasure gives it an exact 0 height then.
        int priceBottom = startY + tvPriceHeight;

        MeasureSpecs.layoutRtlAware(priceWithoutDiscountText, priceLeft, priceRight, startY, priceBottom);

        // Layout account balance
        int priceTop;
        int priceLeftUser = metrics.dpToPxInt(16) + accountBalanceText.getMeasuredWidth();
        int priceRightUser = w - metrics.dpToPxInt(16);
        // The balance ends 4dp above the center line, so it sits in the upper half of the row.
        int priceBottomUser = centerY - metrics.dpToPxInt(4);
        priceTop = priceBottomUser - accountBalanceText.getMeasuredHeight();

        MeasureSpecs.layoutRtlAware(accountBalanceText, priceLeftUser, priceRightUser, priceTop, priceBottomUser);

        // Layout price user
        priceTop = accountBalanceText.getVisibility() == View.VISIBLE
                ? priceBottomUser + metrics.dpToPxInt(8)
                : centerY - priceText.getMeasuredHeight() / 2;

        // When the balance is visible, the price starts 8dp below the balance bottom, which is 4dp
        // below center. Otherwise the price is centered on centerY.
        int priceLeftWithoutDiscount = metrics.dpToPxInt(16) + priceText.getMeasuredWidth();
        int priceRightWithoutDiscount = w - metrics.dpToPxInt(16);
        int priceBottomWithoutDiscount = priceTop + priceText.getMeasuredHeight();

        MeasureSpecs.layoutRtlAware(priceText, priceLeftWithoutDiscount, priceRightWithoutDiscount, priceTop, priceBottomWithoutDiscount);
    }

    /**
     * Handles proper view size and sets dynamic height for view
     *
     * @see View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int accountBalanceHeight;
        // Only the size of the width spec is used; the incoming height spec is ignored and
        // replaced by a computed exact height.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        Metrics metrics = Metrics.INSTANCE;
        // The icon and photo get fixed square sizes (40dp and 48dp) whatever their content.
        coinIcon.measure(MeasureSpecs.exactlySpec(metrics.dpToPxInt(40)), MeasureSpecs.exactlySpec(metrics.dpToPxInt(40)));
        chatPhoto.measure(MeasureSpecs.exactlySpec(metrics.dpToPxInt(48)), MeasureSpecs.exactlySpec(metrics.dpToPxInt(48)));

        // The button width is the maxPrice text width, truncated to int, plus 40dp. For example,
        // 60px text at 40dp = 80px gives 140px.
        int measuredText = (int) purchaseButton.getButton().getPaint().measureText(maxPrice);
        purchaseButton.measure(
                MeasureSpecs.exactlySpec(measuredText + metrics.dpToPxInt(40)),
                MeasureSpecs.exactlySpec(metrics.dpToPxInt(48))
        );

        // The title gets an exact width of w minus the icon width, 48dp and the button width. This
        // holds even when the icon is hidden, so the button must be measured first.
        titleText.measure(
                MeasureSpecs.exactlySpec(w - (coinIcon.getMeasuredWidth() + metrics.dpToPxInt(48) + purchaseButton.getMeasuredWidth())),
                MeasureSpecs.unspecifiedSpec()
        );

        // The subtitle is measured with no limits, so it keeps its natural width and height.
        subtitleText.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());

        // The price is capped at w minus 40dp minus the title's measured width, so the title must
        // be measured before it.
        priceText.measure(
                MeasureSpecs.atMostSpec(w - (metrics.dpToPxInt(40) + titleText.getMeasuredWidth())),
                MeasureSpecs.unspecifiedSpec()
        );

        // A hidden old price, like a hidden balance below, gets an exact 0 height, so it adds no
        // height in onLayout.
        priceWithoutDiscountText.measure(
                MeasureSpecs.unspecifiedSpec(),
                priceWithoutDiscountText.getVisibility() == View.VISIBLE
                        ? MeasureSpecs.unspecifiedSpec()
                        : MeasureSpecs.exactlySpec(0)
        );

        accountBalanceText.measure(
                MeasureSpecs.unspecifiedSpec(),
                accountBalanceText.getVisibility() == View.VISIBLE
                        ? MeasureSpecs.unspecifiedSpec()
                        : MeasureSpecs.exactlySpec(0)
        );

        discountText.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());

        // Row height when the subtitle shows. With title 20px, subtitle 14px and 37dp = 74px, this
        // gives 108px.
        int height = titleText.getMeasuredHeight() + metrics.dpToPxInt(37)
                + subtitleText.getMeasuredHeight();

        // True only when both the old price and the balance are hidden.
        boolean isEmptyUserAccountText = !(priceWithoutDiscountText.getVisibility() == View.VISIBLE)
                && !(accountBalanceText.getVisibility() == View.VISIBLE);

        // The row is 52dp plus the title height when both side texts are hidden, and 60dp plus the
        // title height when either shows.
        if (isEmptyUserAccountText) {
            accountBalanceHeight = metrics.dpToPxInt(52);
        } else {
            accountBalanceHeight = metrics.dpToPxInt(60);
        }

        // The default ViewGroup.onMeasure takes the size of an exact spec as the measured height,
        // so this chosen height becomes the row height.
        super.onMeasure(widthMeasureSpec,
                subtitleText.getVisibility() == View.VISIBLE
                        ? MeasureSpecs.exactlySpec(height)
                        : MeasureSpecs.exactlySpec(titleText.getMeasuredHeight() + accountBalanceHeight)

        );
    }

    /**
     * Only stores the value and requests no layout, so the button width changes at the next
     * measure pass.
     */
    public final void setMaxPrice(String value) {
        maxPrice = value;
    }
}
