/*
 * Shows a purchase summary as a bottom sheet: a knob, rows for balance, price, count and username,
 * a payment method toggle and a purchase button. onMeasure measures each child and then fixes this
 * view's own height as a spacing plus the heights of the visible parts. onLayout stacks the knob
 * and rows from the top and pins the button to the bottom. The toggle's visibility and the choice
 * of spacing both come from one test: the gateway reported by PaymentGateway is "direct" and the
 * directPayment flag is false. The balance row starts hidden and takes room in the stack only once
 * a caller makes it visible.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.analytics.PaymentGateway;
import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class PaymentView extends ViewGroup {

    /**
     * Set once at construction. When true, the toggle stays hidden and the 90dp spacing is used
     * even under the direct gateway.
     */
    private final boolean directPayment;

    private final FilledBigButton bPurchase;

    @NonNull
    public final FilledBigButton getBPurchase() {
        return this.bPurchase;
    }

    private final TitleSubtitleRow balanceItem;

    @NonNull
    public final TitleSubtitleRow getBalanceItem() {
        return this.balanceItem;
    }

    private final TitleSubtitleRow countItem;

    @NonNull
    public final TitleSubtitleRow getCountItem() {
        return this.countItem;
    }

    private final TitleSubtitleRow priceItem;

    @NonNull
    public final TitleSubtitleRow getPriceItem() {
        return this.priceItem;
    }

    private final MarketTypeToggleView selectPaymentItem;

    @NonNull
    public final MarketTypeToggleView getSelectPaymentItem() {
        return this.selectPaymentItem;
    }

    private final TitleSubtitleRow usernameItem;

    @NonNull
    public final TitleSubtitleRow getUsernameItem() {
        return this.usernameItem;
    }

    /**
     * Drawn at the top centre. It has no getter, so only this class sizes and places it.
     */
    private final BottomSheetKnob knob;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Moves the bounds into local coordinates, so right becomes the width and bottom the
        // height.
        right -= left; bottom -= top; left = 0; top = 0;
        int width = right - left;
        int knobTop = Metrics.instance.dpToPxInt(16);
        int knobBottom = this.knob.getMeasuredHeight() + knobTop;
        // Centred using right, which after the shift equals the width.
        this.knob.layout(right / 2 - this.knob.getMeasuredWidth() / 2, knobTop, right / 2 + this.knob.getMeasuredWidth() / 2, knobBottom);
        int balanceTop = knobBottom + Metrics.instance.dpToPxInt(32);
        int balanceBottom = this.balanceItem.getMeasuredHeight() + balanceTop;
        // The balance row is given bounds whatever its visibility.
        this.balanceItem.layout(0, balanceTop, width, balanceBottom);
        // A hidden balance row leaves its place to the price row.
        if (this.balanceItem.getVisibility() != 0) {
            // Resets to balanceTop, so the price row starts 32dp below the knob. Any visibility
            // other than VISIBLE (0) lands here, so an INVISIBLE balance row keeps its bounds
            // under the price row without being drawn.
            balanceBottom = knobBottom + Metrics.instance.dpToPxInt(32);
        }
        // Each row starts at the bottom of the previous one with no gap. Starting at 300 with rows
        // 120px high, price, count and username end at 420, 540 and 660.
        int priceBottom = this.priceItem.getMeasuredHeight() + balanceBottom;
        this.priceItem.layout(0, balanceBottom, width, priceBottom);
        int countBottom = this.countItem.getMeasuredHeight() + priceBottom;
        this.countItem.layout(0, priceBottom, width, countBottom);
        int usernameBottom = this.usernameItem.getMeasuredHeight() + countBottom;
        this.usernameItem.layout(0, countBottom, width, usernameBottom);
        int selectPaymentBottom = this.selectPaymentItem.getMeasuredHeight() + usernameBottom;
        // The toggle is laid out whatever its visibility, and no later position depends on its
        // bottom.
        this.selectPaymentItem.layout(0, usernameBottom, width, selectPaymentBottom);
        // The button is pinned 16dp above the bottom edge rather than following the rows, so the
        // height fixed in onMeasure sets the gap between them.
        int buttonBottom = bottom - Metrics.instance.dpToPxInt(16);
        this.bPurchase.layout(Metrics.instance.dpToPxInt(24), buttonBottom - this.bPurchase.getMeasuredHeight(), right - Metrics.instance.dpToPxInt(24), buttonBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured before this view's own size because that size is summed from their
        // measured heights.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        this.knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // Rows get the parent's width spec unchanged and a free height. The balance row and the
        // toggle are measured even when hidden, but their heights count below only when VISIBLE.
        this.balanceItem.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        this.priceItem.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        this.countItem.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        this.usernameItem.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        this.selectPaymentItem.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        // The button is 48dp high and spans the width minus two 24dp insets, matching onLayout.
        this.bPurchase.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // Less spacing is reserved when the payment method selector is shown.
        int spacing = Metrics.instance.dpToPxInt(90);
        if ("direct".equals(PaymentGateway.INSTANCE.getPaymentGateway()) && !this.directPayment) {
            spacing = Metrics.instance.dpToPxInt(66);
        }
        int selectPaymentHeight = 0;
        int headerHeight = spacing;
        // Visibility 0 is View.VISIBLE, so an INVISIBLE or GONE balance row adds nothing, which
        // matches how onLayout moves the price row up.
        if (this.balanceItem.getVisibility() == 0) {
            headerHeight = spacing + this.balanceItem.getMeasuredHeight();
        }
        if (this.selectPaymentItem.getVisibility() == 0) {
            selectPaymentHeight = this.selectPaymentItem.getMeasuredHeight();
        }
        // Example with the balance row and toggle hidden, if 90dp converts to 180px: three 100px
        // rows add 300 and a 96px button adds 96, for an exact height of 576px. Passing an EXACTLY
        // spec makes the inherited measure use that height as it is.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(headerHeight + this.priceItem.getMeasuredHeight() + this.countItem.getMeasuredHeight() + this.usernameItem.getMeasuredHeight() + selectPaymentHeight + this.bPurchase.getMeasuredHeight()));
    }

    public PaymentView(@NonNull Context context, boolean directPayment) {
        super(context);
        this.directPayment = directPayment;
        this.knob = new BottomSheetKnob(context);
        this.balanceItem = new TitleSubtitleRow(context, 0, 2, null);
        TitleSubtitleRow balanceItem = this.balanceItem;
        TextView tvTitle = balanceItem.getTvTitle();
        TextViewKt.setFont(tvTitle, R.font.font_regular);
        TextViewKt.setTextColorRes(tvTitle, android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(tvTitle, 14);
        tvTitle.setText(R.string.balance);
        MaterialTextView tvSub = balanceItem.getTvSub();
        TextViewKt.setFont(tvSub, R.font.font_medium);
        TextViewKt.setTextColorRes(tvSub, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvSub, 16);
        // Styled like the other rows but starts GONE, so it takes no height until a caller shows
        // it.
        this.balanceItem.setVisibility(View.GONE);
        this.priceItem = new TitleSubtitleRow(context, 0, 2, null);
        TitleSubtitleRow priceItem = this.priceItem;
        TextView tvTitle2 = priceItem.getTvTitle();
        TextViewKt.setFont(tvTitle2, R.font.font_regular);
        TextViewKt.setTextColorRes(tvTitle2, android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(tvTitle2, 14);
        tvTitle2.setText(R.string.price);
        MaterialTextView tvSub2 = priceItem.getTvSub();
        TextViewKt.setFont(tvSub2, R.font.font_medium);
        TextViewKt.setTextColorRes(tvSub2, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvSub2, 16);
        this.countItem = new TitleSubtitleRow(context, 4);
        TitleSubtitleRow countItem = this.countItem;
        TextView tvTitle3 = countItem.getTvTitle();
        TextViewKt.setFont(tvTitle3, R.font.font_regular);
        TextViewKt.setTextColorRes(tvTitle3, android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(tvTitle3, 14);
        tvTitle3.setText(R.string.count);
        TextView tvSub3 = countItem.getTvSub();
        TextViewKt.setFont(tvSub3, R.font.font_medium);
        TextViewKt.setTextColorRes(tvSub3, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvSub3, 16);
        // Attaches the member icon to the count value, with 4dp padding between the icon and the
        // number.
        TextViewKt.setCompoundDrawablesRes(tvSub3, 0, 0, R.drawable.ic_member_gray_24, 0, 11, null);
        tvSub3.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(4));
        this.usernameItem = new TitleSubtitleRow(context, 0, 2, null);
        TitleSubtitleRow usernameItem = this.usernameItem;
        TextView tvTitle4 = usernameItem.getTvTitle();
        TextViewKt.setFont(tvTitle4, R.font.font_regular);
        TextViewKt.setTextColorRes(tvTitle4, android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(tvTitle4, 14);
        tvTitle4.setText(R.string.Username);
        MaterialTextView tvSub4 = usernameItem.getTvSub();
        TextViewKt.setFont(tvSub4, R.font.font_medium);
        TextViewKt.setTextColorRes(tvSub4, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvSub4, 16);
        this.selectPaymentItem = new MarketTypeToggleView(context);
        this.selectPaymentItem.getBFirst().setIconResource(R.drawable.ic_tether_logo);
        this.selectPaymentItem.getBSecond().setIconResource(R.drawable.ic_paypal);
        // This is the same test onMeasure uses for spacing, but it runs only once, here. onMeasure
        // re-reads the gateway on every pass, so the two agree only while the gateway value stays
        // the same.
        this.selectPaymentItem.setVisibility("direct".equals(PaymentGateway.INSTANCE.getPaymentGateway()) && !directPayment ? View.VISIBLE : View.GONE);
        this.bPurchase = new FilledBigButton(context);
        this.bPurchase.setCornerRadius(Metrics.instance.dpToPxInt(24));
        // Icon gravity 2 is MaterialButton's ICON_GRAVITY_TEXT_START, which keeps any icon at the
        // start of the label.
        this.bPurchase.setIconGravity(2);
        // The label resource is chosen once, at construction, from LocaleUtils.isPersianLocale.
        this.bPurchase.setText(LocaleUtils.isPersianLocale() ? R.string.pay : R.string.pay_pay);
        FilledBigButton bPurchase = this.bPurchase;
        TextViewKt.setFont(bPurchase, R.font.font_medium);
        TextViewKt.setTextSizeSp(bPurchase, 16);
        this.bPurchase.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        // Add order is drawing order, from the knob first to the purchase button last.
        addView(this.knob);
        addView(this.balanceItem);
        addView(this.priceItem);
        addView(this.countItem);
        addView(this.usernameItem);
        addView(this.selectPaymentItem);
        addView(this.bPurchase);
    }
}
