/*
 * Builds a payment sheet whose children are created and styled in the constructor, measured mostly
 * to fixed dp sizes in onMeasure, and placed from both ends in onLayout. The header, divider,
 * gateway buttons and their captions stack down from the top. The pay button and the safe-purchase
 * line are anchored upward from the bottom. The total height set in onMeasure is what leaves a
 * fixed gap where the two stacks meet, and the gateway positions do not depend on locale.
 */
package app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ColorView;
import app.ui.FilledBigButton;

import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

/**
 * Payment sheet: knob, a CoinPurchaseItemView header, divider, two 123dp gateway buttons with
 * captions, then a safe-purchase line and a full-width pay button anchored to the bottom.
 */
public final class ZarinPalPayView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final CoinPurchaseItemView zarinPalSheet;
    private final ColorView divider;
    private final MaterialButton zarinpalButton;
    private final MaterialButton payButton;
    private final MaterialTextView zarinpalText;
    private final MaterialTextView payText;
    private final MaterialTextView safeText;
    private final FilledBigButton payPurchaseButton;

    public final MaterialButton getBPayPurchase() {
        return payButton;
    }

    public final FilledBigButton getBPurchaseZarinPalPayBottomSheet() {
        return payPurchaseButton;
    }

    public final MaterialButton getBZarinpalPurchase() {
        return zarinpalButton;
    }

    public final CoinPurchaseItemView getRvZarinPalPayBottomSheet() {
        return zarinPalSheet;
    }

    public ZarinPalPayView(Context context) {
        super(context);

        knob = new BottomSheetKnob(context);
        zarinPalSheet = new CoinPurchaseItemView(context);
        // Gives the header the rvZarinPalPayBottomSheet id, so it can be found by that id within
        // the view hierarchy.
        zarinPalSheet.setId(R.id.rvZarinPalPayBottomSheet);
        divider = new ColorView(context, 0, 2, null);
        zarinpalButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        // Both gateway buttons are outlined in the theme's divider color and show their icon at
        // the start of the text.
        zarinpalButton.setStrokeColor(ColorStateList.valueOf(ContextExtensions.getThemeColor(context,
                R.attr.dividerColor)));
        zarinpalButton.setIconResource(R.drawable.ic_zarinpal_svg);
        zarinpalButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        // A null icon tint leaves each gateway icon in its drawable's own colors.
        zarinpalButton.setIconTint(null);
        payButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        payButton.setStrokeColor(ColorStateList.valueOf(ContextExtensions.getThemeColor(context, R.attr.dividerColor)));
        payButton.setIconResource(R.drawable.ic_pay);
        payButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        payButton.setIconTint(null);
        zarinpalText = new MaterialTextView(context);
        zarinpalText.setText(context.getString(R.string.zarinpal));
        TextViewKt.setFont(zarinpalText, R.font.font_regular);
        TextViewKt.setTextSizeSp(zarinpalText, 14);
        zarinpalText.setIncludeFontPadding(false);
        payText = new MaterialTextView(context);
        payText.setText(context.getString(R.string.pay_pay));
        TextViewKt.setFont(payText, R.font.font_regular);
        TextViewKt.setTextSizeSp(payText, 14);
        payText.setIncludeFontPadding(false);
        safeText = new MaterialTextView(context);
        safeText.setText(context.getString(R.string.safe_purchase));
        TextViewKt.setCompoundDrawablesRes(safeText, R.drawable.ic_safe_green, 0, 0, 0,
                14, null);
        TextViewKt.setFont(safeText, R.font.font_regular);
        TextViewKt.setTextSizeSp(safeText, 12);
        safeText.setIncludeFontPadding(false);
        safeText.setGravity(Gravity.CENTER);
        // The safe icon and its text are kept 10dp apart.
        safeText.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(10));
        payPurchaseButton = new FilledBigButton(context);
        payPurchaseButton.setText(context.getString(R.string.pay));
        TextViewKt.setFont(payPurchaseButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(payPurchaseButton, 16);
        payPurchaseButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        // A 28dp radius on this 48dp-tall button rounds its ends fully.
        payPurchaseButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(28));
        payPurchaseButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));

        addView(knob);
        addView(zarinPalSheet);
        addView(zarinpalButton);
        addView(payButton);
        addView(zarinpalText);
        addView(payText);
        addView(safeText);
        addView(payPurchaseButton);
        // Added last, the divider draws above any child it overlaps.
        addView(divider);

        // Reconfigures the CoinPurchaseItemView header: its own purchase button and subtitle are
        // set to GONE and its price text is shown.
        zarinPalSheet.getBPurchaseCoinNormal().setVisibility(View.GONE);
        zarinPalSheet.getTvSubtitlePurchaseCoinNormal().setVisibility(View.GONE);
        zarinPalSheet.getTvPriceZarinPalPayBottomSheet().setVisibility(VISIBLE);
    }

    public final MaterialTextView getTvPayZarinPalPayBottomSheet() {
        return payText;
    }

    public final MaterialTextView getTvZarinpalZarinPalPayBottomSheet() {
        return zarinpalText;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top1 = Metrics.INSTANCE.dpToPxInt(15);
        // right1 is the horizontal center; the knob, the safe line and the gateway pair are all
        // centered on it.
        int right1 = (r - l) / 2;
        int bottom1 = knob.getMeasuredHeight() + top1;
        int left1 = knob.getMeasuredWidth() / 2 + right1;
        // The knob is measured at exactly 32dp by 4dp, so from 15dp it ends at 19dp, inside the
        // 33dp band above the header.
        int right2 = left1 - knob.getMeasuredWidth();
        knob.layout(right2, top1, left1, bottom1);

        // The pay button sits 16dp above the bottom with 24dp side insets, matching its size minus
        // 48dp width.
        int bottom2 = b - t - Metrics.INSTANCE.dpToPxInt(16);
        int top2 = bottom2 - payPurchaseButton.getMeasuredHeight();
        int left2 = r - l - Metrics.INSTANCE.dpToPxInt(24);
        int right3 = Metrics.INSTANCE.dpToPxInt(24);
        payPurchaseButton.layout(right3, top2, left2, bottom2);

        // The safe line ends 24dp above the pay button and is centered on its measured width,
        // which onMeasure caps at size minus 130dp.
        int bottom3 = top2 - Metrics.INSTANCE.dpToPxInt(24);
        int top3 = bottom3 - safeText.getMeasuredHeight();
        int left3 = safeText.getMeasuredWidth() / 2 + right1;
        int right4 = right1 - safeText.getMeasuredWidth() / 2;
        safeText.layout(right4, top3, left3, bottom3);

        int top4 = Metrics.INSTANCE.dpToPxInt(33);
        int bottom4 = zarinPalSheet.getMeasuredHeight() + top4;
        int right5 = r - l;
        zarinPalSheet.layout(0, top4, right5, bottom4);

        // The divider sits 2dp under the header, inset 16dp, matching its size minus 32dp by 1dp
        // measurement.
        int top5 = bottom4 + Metrics.INSTANCE.dpToPxInt(2);
        int bottom5 = divider.getMeasuredHeight() + top5;
        int right6 = r - l - Metrics.INSTANCE.dpToPxInt(16);
        int left4 = Metrics.INSTANCE.dpToPxInt(16);
        divider.layout(left4, top5, right6, bottom5);

        int top6 = bottom5 + Metrics.INSTANCE.dpToPxInt(32);
        int bottom6 = zarinpalButton.getMeasuredHeight() + top6;
        // left5 is half the pair's width: two 123dp buttons plus a 32dp gap are 278dp, so left5 is
        // 139dp.
        int left5 = (zarinpalButton.getMeasuredWidth() + payButton.getMeasuredWidth() +
                Metrics.INSTANCE.dpToPxInt(32)) / 2;
        // The zarinpal button takes the right side: its right edge is 139dp right of center and
        // its left edge 16dp right of center.
        int right7 = right1 + left5;
        int left6 = right7 - zarinpalButton.getMeasuredWidth();
        zarinpalButton.layout(left6, top6, right7, bottom6);

        // Both gateway buttons share this top, so they form one row.
        int top7 = bottom5 + Metrics.INSTANCE.dpToPxInt(32);
        int bottom7 = payButton.getMeasuredHeight() + top7;
        // The pay button mirrors it on the left: its right edge is center - 139 + 123, 16dp left
        // of center, which leaves 32dp between the buttons.
        int right8 = right1 - (zarinpalButton.getMeasuredWidth() + payButton.getMeasuredWidth() +
                Metrics.INSTANCE.dpToPxInt(32)) / 2 + payButton.getMeasuredWidth();
        int left8 = right8 - payButton.getMeasuredWidth();
        payButton.layout(left8, top7, right8, bottom7);

        int top8 = bottom6 + Metrics.INSTANCE.dpToPxInt(8);
        int bottom8 = zarinpalText.getMeasuredHeight() + top8;
        // The caption is centered under its button: right7 minus half the button width is the
        // button's center, and adding half the caption width gives the caption's right edge.
        int left9 = zarinpalButton.getMeasuredWidth() / 2;
        int right9 = right7 - left9 + zarinpalText.getMeasuredWidth() / 2;
        int left10 = right9 - zarinpalText.getMeasuredWidth();
        zarinpalText.layout(left10, top8, right9, bottom8);

        int top9 = bottom7 + Metrics.INSTANCE.dpToPxInt(8);
        int bottom9 = payText.getMeasuredHeight() + top9;
        // The pay caption uses the same centering under payButton, starting from its right edge
        // right8.
        int right10 = payButton.getMeasuredWidth() / 2;
        int right11 = right8 - right10 + payText.getMeasuredWidth() / 2;
        int left11 = right11 - payText.getMeasuredWidth();
        payText.layout(left11, top9, right11, bottom9);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        knob.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(32)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(4)));
        zarinPalSheet.measure(MeasureSpecs.exactlySpec(size), MeasureSpecs.unspecifiedSpec());
        divider.measure(MeasureSpecs.exactlySpec(size - Metrics.INSTANCE.dpToPxInt(32)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(1)));
        zarinpalButton.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(123)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        payButton.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(123)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // Measured unconstrained, each caption keeps its natural width.
        zarinpalText.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        payText.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        safeText.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(130)),
                MeasureSpecs.unspecifiedSpec());
        payPurchaseButton.measure(MeasureSpecs.exactlySpec(size - Metrics.INSTANCE.
                        dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // The fixed gaps and sizes are 33 + 2 + 1 + 32 + 48 + 8 at the top and 24 + 16 at the
        // bottom, 164dp in all, so 194dp leaves 30dp between the captions and the safe line. Only
        // zarinpalText's height is counted because both captions share one row.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(194) + zarinPalSheet.getMeasuredHeight() + zarinpalText.getMeasuredHeight() +
                safeText.getMeasuredHeight() + payPurchaseButton.getMeasuredHeight()));
    }
}
