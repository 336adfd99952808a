/*
 * Builds a payment bottom sheet as a hand-laid-out ViewGroup. The constructor creates and styles
 * each child and adds them in a fixed order. onMeasure gives each child a fixed or content-driven
 * size and sums an exact total height, and onLayout stacks the children from top to bottom using
 * those measured sizes. The two flags set by setShort and setViewOrder are read only in onMeasure,
 * so they must be set before a measure pass to change the height. The getters expose the children
 * so their text, visibility and listeners can be set from outside.
 */
package app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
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
 * Bottom sheet for coin payment: a knob, an embedded CoinPurchaseItemView, a divider, optional
 * view-count rows, Tether and PayPal buttons side by side with captions under them, and a
 * full-width pay button pinned to the bottom. Its height is computed entirely in onMeasure, so the
 * parent's height spec is ignored.
 */
public final class CoinPurchaseSheet extends ViewGroup {
    private final BottomSheetKnob knob;
    private final FilledBigButton bPurchase;
    private final ColorView divider;
    private final CoinPurchaseItemView item;
    private final MaterialButton bTetherPurchase;
    private final MaterialButton bPayPalPurchase;
    private final MaterialTextView tvTether, tvPayPal;
    private final MaterialTextView tvViewCount, tvViewCountSub;
    /**
     * When true, onMeasure reserves room for the view-count rows; onLayout ignores this flag and
     * checks the rows' visibility instead.
     */
    private boolean viewOrder = false;
    /**
     * When true, onMeasure leaves the Tether/PayPal button row and its captions out of the height;
     * onLayout does not read this flag and still positions those views.
     */
    private boolean shortMode = false;

    public CoinPurchaseSheet(Context context) {
        super(context);
        knob = new BottomSheetKnob(context);
        item = new CoinPurchaseItemView(context);
        divider = new ColorView(context);

        tvViewCount = new MaterialTextView(context);
        TextViewKt.setFont(tvViewCount, R.font.font_medium);
        TextViewKt.setTextSizeSp(tvViewCount, 14);
        TextViewKt.setTextColorRes(tvViewCount, android.R.attr.textColorPrimary);
        tvViewCount.setVisibility(GONE);

        tvViewCountSub = new MaterialTextView(context);
        TextViewKt.setFont(tvViewCountSub, R.font.font_medium);
        TextViewKt.setTextSizeSp(tvViewCountSub, 12);
        TextViewKt.setTextColorRes(tvViewCountSub, android.R.attr.textColorSecondary);
        tvViewCountSub.setVisibility(GONE);

        // Both payment buttons share the outlined style and a stroke in the theme's divider color.
        // Their icon tint is null, so the logo drawables keep their own colors.
        bTetherPurchase = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        bTetherPurchase.setStrokeColor(ColorStateList.valueOf(ContextExtensions.getThemeColor(context, R.attr.dividerColor)));
        bTetherPurchase.setIconResource(R.drawable.ic_tether_logo);
        bTetherPurchase.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        bTetherPurchase.setIconTint(null);

        bPayPalPurchase = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        bPayPalPurchase.setStrokeColor(ColorStateList.valueOf(ContextExtensions.getThemeColor(context, R.attr.dividerColor)));
        bPayPalPurchase.setIconResource(R.drawable.ic_paypal);
        bPayPalPurchase.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        bPayPalPurchase.setIconTint(null);

        tvTether = new MaterialTextView(context);
        tvTether.setText(context.getString(R.string.usdt_trc20));
        TextViewKt.setFont(tvTether, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvTether, 14);
        tvTether.setIncludeFontPadding(false);

        tvPayPal = new MaterialTextView(context);
        tvPayPal.setText(context.getString(R.string.paypal));
        TextViewKt.setFont(tvPayPal, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvPayPal, 14);
        tvPayPal.setIncludeFontPadding(false);

        bPurchase = new FilledBigButton(context);
        bPurchase.setText(context.getString(R.string.pay));
        TextViewKt.setFont(bPurchase, R.font.font_medium);
        TextViewKt.setTextSizeSp(bPurchase, 16);
        bPurchase.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        bPurchase.setCornerRadius(Metrics.INSTANCE.dpToPxInt(28));
        bPurchase.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));

        // Add order fixes each child's index and so the drawing order: where bounds overlap, later
        // children draw over earlier ones.
        addView(knob);
        addView(bPurchase);
        addView(divider);
        addView(item);
        addView(bTetherPurchase);
        addView(bPayPalPurchase);
        addView(tvTether);
        addView(tvPayPal);
        addView(tvViewCount);
        addView(tvViewCountSub);

        // Switches the embedded item to its bottom-sheet form by hiding its own purchase button
        // and showing the getTvPriceZarinPalPayBottomSheet view.
        item.getBPurchaseCoinNormal().setVisibility(GONE);
        item.getTvPriceZarinPalPayBottomSheet().setVisibility(VISIBLE);
    }

    public MaterialButton getBPayPalPurchase() {
        return bPayPalPurchase;
    }

    public FilledBigButton getBPurchase() {
        return bPurchase;
    }

    public MaterialButton getBTetherPurchase() {
        return bTetherPurchase;
    }

    public ColorView getDivider() {
        return divider;
    }

    public CoinPurchaseItemView getItem() {
        return item;
    }

    public boolean getShort() {

        return shortMode;
    }

    public MaterialTextView getTvPayPal() {
        return tvPayPal;
    }

    public MaterialTextView getTvTether() {
        return tvTether;
    }

    public MaterialTextView getTvViewCount() {
        return tvViewCount;
    }

    public MaterialTextView getTvViewCountSub() {
        return tvViewCountSub;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Converts the bounds to local coordinates, so every position below is relative to this
        // view's own top-left corner; after this, r and w equal the width and b and h the height.
        r -= l; b -= t; l = 0; t = 0;
        int h = b - t;
        int w = r - l;

        // The knob is centered horizontally, 15dp from the top; its 32x4dp size comes from
        // onMeasure.
        int knobT = t + Metrics.INSTANCE.dpToPxInt(15);
        int knobB = knobT + knob.getMeasuredHeight();
        int knobR = (w / 2) + (knob.getMeasuredWidth() / 2);
        int knobL = knobR - knob.getMeasuredWidth();
        knob.layout(knobL, knobT, knobR, knobB);

        // The item starts at a fixed 33dp rather than below the knob's measured bottom, so 15dp
        // plus the 4dp knob leaves a 14dp gap.
        int itemT = Metrics.INSTANCE.dpToPxInt(33);
        int itemB = itemT + item.getMeasuredHeight();
        item.layout(l, itemT, w, itemB);

        int dividerT = itemB + Metrics.INSTANCE.dpToPxInt(2);
        int dividerB = dividerT + divider.getMeasuredHeight();
        int dividerR = w - Metrics.INSTANCE.dpToPxInt(16);
        int dividerL = Metrics.INSTANCE.dpToPxInt(16);
        divider.layout(dividerL, dividerT, dividerR, dividerB);

        // The view-count rows are laid out centered on the width even when GONE. Only the
        // visibility checks below decide whether the payment buttons move down to make room for
        // them.
        int tvViewCountT = dividerB + Metrics.INSTANCE.dpToPxInt(24);
        int tvViewCountB = tvViewCountT + tvViewCount.getMeasuredHeight();
        tvViewCount.layout((r / 2) - (tvViewCount.getMeasuredWidth() / 2), tvViewCountT, (r / 2) + (tvViewCount.getMeasuredWidth() / 2), tvViewCountB);

        int tvViewCountSubT = tvViewCountB + Metrics.INSTANCE.dpToPxInt(8);
        int tvViewCountSubB = tvViewCountSubT + tvViewCountSub.getMeasuredHeight();
        tvViewCountSub.layout((r / 2) - (tvViewCountSub.getMeasuredWidth() / 2), tvViewCountSubT, (r / 2) + tvViewCountSub.getMeasuredWidth() / 2, tvViewCountSubB);

        // The button row's top is 24dp under the lowest visible view-count row, or 32dp under the
        // divider when neither row is visible. The PayPal branch repeats the same checks, so both
        // buttons share one top.
        int bTetherT;
        if (tvViewCountSub.getVisibility() == View.VISIBLE) {
            bTetherT = tvViewCountSubB + Metrics.INSTANCE.dpToPxInt(24);
        } else if (tvViewCount.getVisibility() == View.VISIBLE) {
            bTetherT = tvViewCountB + Metrics.INSTANCE.dpToPxInt(24);
        } else {
            bTetherT = dividerB + Metrics.INSTANCE.dpToPxInt(32);
        }
        int bTetherB = bTetherT + bTetherPurchase.getMeasuredHeight();
        // The two 123dp buttons plus a 32dp gap form a 278dp group centered on the width, with
        // Tether on the right. For example, with the center at 180dp, Tether spans 196 to 319dp
        // and PayPal spans 41 to 164dp.
        int bTetherR = (w / 2) + ((bTetherPurchase.getMeasuredWidth() + bPayPalPurchase.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(32)) / 2);
        int bTetherL = bTetherR - bTetherPurchase.getMeasuredWidth();
        bTetherPurchase.layout(bTetherL, bTetherT, bTetherR, bTetherB);

        int bPayPalT;
        if (tvViewCountSub.getVisibility() == View.VISIBLE) {
            bPayPalT = tvViewCountSubB + Metrics.INSTANCE.dpToPxInt(24);
        } else if (tvViewCount.getVisibility() == View.VISIBLE) {
            bPayPalT = tvViewCountB + Metrics.INSTANCE.dpToPxInt(24);
        } else {
            bPayPalT = dividerB + Metrics.INSTANCE.dpToPxInt(32);
        }
        int bPayToB = bPayPalT + bPayPalPurchase.getMeasuredHeight();
        int bPayPalL = (w / 2) - ((bTetherPurchase.getMeasuredWidth() + bPayPalPurchase.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(32)) / 2);
        int bPayToR = bPayPalL + bPayPalPurchase.getMeasuredWidth();
        bPayPalPurchase.layout(bPayPalL, bPayPalT, bPayToR, bPayToB);

        int tvTetherT = bTetherB + Metrics.INSTANCE.dpToPxInt(8);
        int tvTetherB = tvTetherT + tvTether.getMeasuredHeight();
        // Each caption sits 8dp under its button and is centered on the button's midpoint. The
        // button's right edge, minus half the button width, plus half the caption width, gives the
        // caption's right edge.
        int tvTetherR = bTetherR - (bTetherPurchase.getMeasuredWidth() / 2) + (tvTether.getMeasuredWidth() / 2);
        int tvTetherL = tvTetherR - tvTether.getMeasuredWidth();
        tvTether.layout(tvTetherL, tvTetherT, tvTetherR, tvTetherB);

        int tvPayToT = bPayToB + Metrics.INSTANCE.dpToPxInt(8);
        int tvPayToB = tvPayToT + tvPayPal.getMeasuredHeight();
        int tvPayToR = bPayToR - (bPayPalPurchase.getMeasuredWidth() / 2) + (tvPayPal.getMeasuredWidth() / 2);
        int tvPayToL = tvPayToR - tvPayPal.getMeasuredWidth();
        tvPayPal.layout(tvPayToL, tvPayToT, tvPayToR, tvPayToB);

        // The pay button is anchored to the bottom, 24dp in from each side and from the bottom
        // edge. It therefore follows the height chosen in onMeasure, not the content above it.
        int bPurchaseB = h - Metrics.INSTANCE.dpToPxInt(24);
        int bPurchaseT = bPurchaseB - bPurchase.getMeasuredHeight();
        int bPurchaseR = w - Metrics.INSTANCE.dpToPxInt(24);
        int bPurchaseL = l + Metrics.INSTANCE.dpToPxInt(24);
        bPurchase.layout(bPurchaseL, bPurchaseT, bPurchaseR, bPurchaseB);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is read; the incoming height spec is replaced below by an exact
        // height.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int itemH, tvSubH;

        knob.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(4)));
        // The item gets the parent's width spec unchanged and any height it asks for, and that
        // height feeds the total.
        item.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        divider.measure(MeasureSpecs.exactlySpec(w - Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(1)));
        tvViewCount.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        tvViewCountSub.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // Both payment buttons are fixed at 123x48dp; onLayout centers the pair using both
        // measured widths plus the 32dp gap.
        bTetherPurchase.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(123)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        bPayPalPurchase.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(123)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        tvPayPal.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        tvTether.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The pay button's width of w minus 48dp matches the 24dp side insets used in onLayout.
        bPurchase.measure(MeasureSpecs.exactlySpec(w - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));


        // Total height depends on whether the view-count rows are shown and on short mode (no payment buttons)
        if (viewOrder) {
            // tvSubH adds the 8dp gap and the sub row's height only when that row is VISIBLE.
            // tvViewCount's measured height is added whenever viewOrder is set.
            tvSubH = tvViewCountSub.getVisibility() == VISIBLE ? Metrics.INSTANCE.dpToPxInt(8) + tvViewCountSub.getMeasuredHeight() : Metrics.INSTANCE.dpToPxInt(0);

            if (shortMode) {
                // Here the fixed gaps are 33 item top + 2 + 1 divider + 24 to the first row + 24
                // bottom inset = 84dp, plus the same 22dp gap above the pay button that every
                // branch reserves, giving 106dp.
                itemH = Metrics.INSTANCE.dpToPxInt(106) + bPurchase.getMeasuredHeight() + item.getMeasuredHeight() + tvViewCount.getMeasuredHeight() + tvSubH;
            } else {
                // Here the fixed gaps are 33 + 2 + 1 + 24 to the first row + 24 to the buttons + 8
                // to the captions + 24 bottom inset = 116dp, plus a 22dp gap above the pay button,
                // giving 138dp.
                itemH = Metrics.INSTANCE.dpToPxInt(138) + bPurchase.getMeasuredHeight() + tvTether.getMeasuredHeight() + bTetherPurchase.getMeasuredHeight() + item.getMeasuredHeight() + tvViewCount.getMeasuredHeight() + tvSubH;
            }
        }else {
            if (shortMode) {
                // Here the fixed gaps are 33 + 2 + 1 + 24 bottom inset = 60dp, plus the 22dp gap,
                // giving 82dp.
                itemH = Metrics.INSTANCE.dpToPxInt(82) + bPurchase.getMeasuredHeight() + item.getMeasuredHeight();
            } else {
                // Here the fixed gaps are 33 + 2 + 1 + 32 to the buttons + 8 to the captions + 24
                // bottom inset = 100dp, plus the 22dp gap, giving 122dp.
                itemH = Metrics.INSTANCE.dpToPxInt(122) + bPurchase.getMeasuredHeight() + tvTether.getMeasuredHeight() + bTetherPurchase.getMeasuredHeight() + item.getMeasuredHeight();
            }
        }

        // With an exact height spec, the inherited onMeasure records exactly itemH as the height,
        // whatever the parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(itemH));
    }

    /**
     * Only stores the flag; no relayout is requested here, so the change takes effect at the next
     * measure pass.
     */
    public void setShort(boolean aShort) {
        shortMode = aShort;
    }

    /**
     * Like setShort, this only stores the flag for the next onMeasure.
     */
    public void setViewOrder(boolean viewOrder) {
        this.viewOrder = viewOrder;
    }
}
