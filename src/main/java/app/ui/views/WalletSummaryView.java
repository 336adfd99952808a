/*
 * Builds a purchase summary bottom sheet. It holds a knob, a column of title/value rows, an
 * optional payment-method toggle, and a pay button pinned to the bottom. The constructor creates
 * and styles the rows with balance hidden. It shows the payment toggle only when the payment
 * gateway reports "direct" and the view was not built in direct mode. The caller fills and shows
 * rows through the getters. onMeasure sums the visible row heights into an exact sheet height, and
 * onLayout stacks the rows from the top using those heights.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import gram.members.android.R;

import app.analytics.PaymentGateway;
import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;

import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class WalletSummaryView extends ViewGroup {
    /**
     * Fixed at construction and read twice: for the toggle's visibility and for the base height in
     * onMeasure.
     */
    private final boolean directMode;

    private final BottomSheetKnob knob;
    private final TitleSubtitleRow balanceItem;
    private final TitleSubtitleRow priceItem;
    private final MarketTypeToggleView selectPaymentItem;
    private final FilledBigButton purchaseButton;
    private final TitleSubtitleRow countItem;
    private final TitleSubtitleRow postCountItem;
    private final TitleSubtitleRow usernameItem;
    private final TitleSubtitleRow postLinkItem;

    public WalletSummaryView(Context context, boolean directMode) {
        super(context);
        this.directMode = directMode;

        knob = new BottomSheetKnob(context);

        // mask 2: the second argument keeps its default
        TitleSubtitleRow templateBalanceItem = new TitleSubtitleRow(context, 0, 2, null);
        // Each row pairs a secondary-coloured 14sp regular title with a primary-coloured 16sp
        // medium value, and the same styling is repeated for every row below.
        TextViewKt.setFont(templateBalanceItem.getTvTitle(), R.font.font_regular);
        TextViewKt.setTextColorAttr(templateBalanceItem.getTvTitle(), android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(templateBalanceItem.getTvTitle(), 14);
        templateBalanceItem.getTvTitle().setText(R.string.balance);
        TextViewKt.setFont(templateBalanceItem.getTvSub(), R.font.font_medium);
        TextViewKt.setTextColorAttr(templateBalanceItem.getTvSub(), android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(templateBalanceItem.getTvSub(), 16);
        // Balance starts hidden, and both onLayout and onMeasure count its height only while it is
        // visible.
        templateBalanceItem.setVisibility(GONE);
        balanceItem = templateBalanceItem;

        TitleSubtitleRow templatePriceItem = new TitleSubtitleRow(context, 0, 2, null);
        TextViewKt.setFont(templatePriceItem.getTvTitle(), R.font.font_regular);
        TextViewKt.setTextColorAttr(templatePriceItem.getTvTitle(), android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(templatePriceItem.getTvTitle(), 14);
        templatePriceItem.getTvTitle().setText(R.string.price);
        TextViewKt.setFont(templatePriceItem.getTvSub(), R.font.font_medium);
        TextViewKt.setTextColorAttr(templatePriceItem.getTvSub(), android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(templatePriceItem.getTvSub(), 16);
        priceItem = templatePriceItem;

        // Unlike the other rows, the count row uses the two-argument constructor, and its value
        // carries an icon after the text with 4dp padding.
        TitleSubtitleRow templateCountItem = new TitleSubtitleRow(context, 4);
        TextViewKt.setFont(templateCountItem.getTvTitle(), R.font.font_regular);
        TextViewKt.setTextColorAttr(templateCountItem.getTvTitle(), android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(templateCountItem.getTvTitle(), 14);
        templateCountItem.getTvTitle().setText(R.string.count);
        TextViewKt.setFont(templateCountItem.getTvSub(), R.font.font_medium);
        TextViewKt.setTextColorAttr(templateCountItem.getTvSub(), android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(templateCountItem.getTvSub(), 16);
        // mask 11: start, top and bottom keep their defaults
        TextViewKt.setDrawables(templateCountItem.getTvSub(), 0, 0, R.drawable.ic_view_24, 0, 11, null);
        templateCountItem.getTvSub().setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(4));
        countItem = templateCountItem;

        TitleSubtitleRow templatePostCountItem = new TitleSubtitleRow(context, 0, 2, null);
        TextViewKt.setFont(templatePostCountItem.getTvTitle(), R.font.font_regular);
        TextViewKt.setTextColorAttr(templatePostCountItem.getTvTitle(), android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(templatePostCountItem.getTvTitle(), 14);
        templatePostCountItem.getTvTitle().setText(R.string.number_of_posts);
        TextViewKt.setFont(templatePostCountItem.getTvSub(), R.font.font_medium);
        TextViewKt.setTextColorAttr(templatePostCountItem.getTvSub(), android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(templatePostCountItem.getTvSub(), 16);
        postCountItem = templatePostCountItem;

        TitleSubtitleRow templateUsernameItem = new TitleSubtitleRow(context, 0, 2, null);
        TextViewKt.setFont(templateUsernameItem.getTvTitle(), R.font.font_regular);
        TextViewKt.setTextColorAttr(templateUsernameItem.getTvTitle(), android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(templateUsernameItem.getTvTitle(), 14);
        templateUsernameItem.getTvTitle().setText(R.string.Username);
        TextViewKt.setFont(templateUsernameItem.getTvSub(), R.font.font_medium);
        TextViewKt.setTextColorAttr(templateUsernameItem.getTvSub(), android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(templateUsernameItem.getTvSub(), 16);
        usernameItem = templateUsernameItem;

        TitleSubtitleRow templatePostLinkItem = new TitleSubtitleRow(context, 0, 2, null);
        TextViewKt.setFont(templatePostLinkItem.getTvTitle(), R.font.font_regular);
        TextViewKt.setTextColorAttr(templatePostLinkItem.getTvTitle(), android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(templatePostLinkItem.getTvTitle(), 14);
        templatePostLinkItem.getTvTitle().setText(R.string.post_link);
        TextViewKt.setFont(templatePostLinkItem.getTvSub(), R.font.font_medium);
        TextViewKt.setTextColorAttr(templatePostLinkItem.getTvSub(), android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(templatePostLinkItem.getTvSub(), 16);
        postLinkItem = templatePostLinkItem;

        MarketTypeToggleView templateSelectPaymentItem = new MarketTypeToggleView(context);
        // The toggle's two buttons get their icons here, and the rest of their setup is left to
        // the toggle itself.
        templateSelectPaymentItem.getBFirst().setIconResource(R.drawable.ic_tether_logo);
        templateSelectPaymentItem.getBSecond().setIconResource(R.drawable.ic_paypal);
        // "direct".equals(...) treats a null gateway as not direct instead of throwing.
        templateSelectPaymentItem.setVisibility("direct".equals(PaymentGateway.INSTANCE.getPaymentGateway()) && !directMode ? VISIBLE : GONE);
        selectPaymentItem = templateSelectPaymentItem;

        FilledBigButton templatePurchaseButton = new FilledBigButton(context);
        templatePurchaseButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        templatePurchaseButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        // A Persian locale gets the pay label, and every other locale gets pay_pay.
        templatePurchaseButton.setText(LocaleUtils.isPersianLocale() ? R.string.pay : R.string.pay_pay);
        TextViewKt.setFont(templatePurchaseButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(templatePurchaseButton, 16);
        templatePurchaseButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        purchaseButton = templatePurchaseButton;

        addView(knob);
        addView(balanceItem);
        addView(priceItem);
        addView(countItem);
        addView(postCountItem);
        addView(usernameItem);
        addView(postLinkItem);
        addView(selectPaymentItem);
        addView(purchaseButton);
    }

    public FilledBigButton getBPurchase() {
        return purchaseButton;
    }

    public TitleSubtitleRow getBalanceItem() {
        return balanceItem;
    }

    public TitleSubtitleRow getCountItem() {
        return countItem;
    }

    public TitleSubtitleRow getPostCountItem() {
        return postCountItem;
    }

    public TitleSubtitleRow getPostLinkItem() {
        return postLinkItem;
    }

    public TitleSubtitleRow getPriceItem() {
        return priceItem;
    }

    public MarketTypeToggleView getSelectPaymentItem() {
        return selectPaymentItem;
    }

    public TitleSubtitleRow getUsernameItem() {
        return usernameItem;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Converts the bounds into this view's own frame, so r is the width, b is the height, and
        // l and t are zero.
        r -= l; b -= t; l = 0; t = 0;
        int width = r - l;

        int top = Metrics.INSTANCE.dpToPxInt(16);
        // The knob is centred on half the width, 16dp from the top.
        knob.layout(r/2 - knob.getMeasuredWidth()/2, top, r/2 + knob.getMeasuredWidth()/2, top + knob.getMeasuredHeight());

        // Rows start 32dp below the knob. Balance is always laid out but pushes later rows down
        // only when visible, so a hidden balance row leaves no gap.
        top += knob.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(32);
        balanceItem.layout(0, top, width, top + balanceItem.getMeasuredHeight());
        if (balanceItem.getVisibility() == VISIBLE) {
            top += balanceItem.getMeasuredHeight();
        }

        // Price and count always advance the cursor, whatever their visibility.
        priceItem.layout(0, top, width, top + priceItem.getMeasuredHeight());

        top += priceItem.getMeasuredHeight();
        countItem.layout(0, top, width, top + countItem.getMeasuredHeight());

        top += countItem.getMeasuredHeight();
        // Stores the post count row's top so the post link row can reuse the same slot.
        int postCountTop = top;
        postCountItem.layout(0, top, width, top + postCountItem.getMeasuredHeight());

        top += postCountItem.getMeasuredHeight();
        usernameItem.layout(0, top, width, top + usernameItem.getMeasuredHeight());

        top += usernameItem.getMeasuredHeight();
        // the post link row shares the post count row's slot
        postLinkItem.layout(0, postCountTop, width, postCountTop + postLinkItem.getMeasuredHeight());
        // When the post link row is visible, the cursor restarts just under it. The toggle then
        // follows the post link row directly, and the post count and username heights no longer
        // push it down. With postCountTop 600 and rows of 150, the toggle starts at 900 without
        // the post link row and at 750 with it.
        if (postLinkItem.getVisibility() == VISIBLE) {
            top = postCountTop + postLinkItem.getMeasuredHeight();
        }

        selectPaymentItem.layout(0, top, width, top + selectPaymentItem.getMeasuredHeight());

        // The pay button is anchored 16dp above the bottom with 24dp side margins, independent of
        // the rows above it.
        top = b - Metrics.INSTANCE.dpToPxInt(16);
        purchaseButton.layout(Metrics.INSTANCE.dpToPxInt(24), top - purchaseButton.getMeasuredHeight(), r - Metrics.INSTANCE.dpToPxInt(24), top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // Each row gets the parent's width spec and any height, so its measured height is its
        // natural content height.
        balanceItem.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        priceItem.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        countItem.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        postCountItem.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        usernameItem.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        postLinkItem.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        selectPaymentItem.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        // The pay button is measured at exactly the width minus 48dp by 48dp, matching its 24dp
        // margins in onLayout.
        purchaseButton.measure(MeasureSpecs.exactlySpec(width - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // The sheet's height is exact. It adds a base of 66dp when the gateway is "direct" and the
        // view is not in direct mode, or 90dp otherwise. Balance, username, post link, post count
        // and toggle heights count only while visible, while price, count and pay button heights
        // always count. The base re-reads the gateway rather than the toggle's visibility. With a
        // 90dp base at 3 px per dp, price and count at 150 each, a 144 px button and the rest
        // hidden, the height is 270 + 300 + 144 = 714.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(
                Metrics.INSTANCE.dpToPxInt("direct".equals(PaymentGateway.INSTANCE.getPaymentGateway()) && !directMode ? 66 : 90)
                        +(balanceItem.getVisibility() == VISIBLE ? balanceItem.getMeasuredHeight() : 0)
                        +priceItem.getMeasuredHeight()
                        +countItem.getMeasuredHeight()
                        +(usernameItem.getVisibility() == VISIBLE ? usernameItem.getMeasuredHeight() : 0)
                        +(postLinkItem.getVisibility() == VISIBLE ? postLinkItem.getMeasuredHeight() : 0)
                        +(postCountItem.getVisibility() == VISIBLE ? postCountItem.getMeasuredHeight() : 0)
                        +(selectPaymentItem.getVisibility() == VISIBLE ? selectPaymentItem.getMeasuredHeight() : 0)
                        +purchaseButton.getMeasuredHeight()
        ));
    }
}
