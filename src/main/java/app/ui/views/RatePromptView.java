/*
 * Lays out a fixed-height prompt panel with a knob, a centred title that has an icon beneath its
 * text, and two side-by-side buttons that swap sides for right-to-left locales. onMeasure fixes
 * only this view's own size. Each child is measured inside onLayout just before it is placed, so
 * the children's measured sizes are current only after a layout pass. Callers reach the two
 * buttons through getBtnPositive and getBtnNegative.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class RatePromptView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final MaterialTextView title;
    private final FilledBigButton confirmButton;
    private final MaterialButton cancelButton;

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always the exactlySpec of 355, whatever the parent asks for; width follows the
        // parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(355)));
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Works in local coordinates from here: r is the width and b the height.
        r -= l; b -= t; l = 0; t = 0;
        knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int ktop = Metrics.instance.dpToPxInt(16);
        int kbottom = knob.getMeasuredHeight() + ktop;
        knob.layout(r / 2 - knob.getMeasuredWidth() / 2, ktop, knob.getMeasuredWidth() / 2 + r / 2,
                    kbottom);
        // The title is measured with no width limit, so its width is its natural text width rather
        // than a share of this view's width.
        title.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int ttop = kbottom + Metrics.instance.dpToPxInt(24);
        int tbottom = ttop + title.getMeasuredHeight();
        title.layout(r / 2 - title.getMeasuredWidth() / 2, ttop,
                     title.getMeasuredWidth() / 2 + r / 2, tbottom);
        // Each button gets half of the width that is left after a 24 inset on both sides and an 8
        // gap between them (24 + 24 + 8 = 56). On a 360 width in dp terms each button is 152 wide,
        // so cancel spans 24 to 176 and confirm 184 to 336 in a left-to-right locale. bwidth
        // already holds a measure spec, not a plain width.
        int bwidth = MeasureSpecs.exactlySpec((r - Metrics.instance.dpToPxInt(56)) / 2);
        // Both buttons share one 48-high band that ends 24 above the bottom edge.
        int bbottom = b - Metrics.instance.dpToPxInt(24);
        int btop = bbottom - Metrics.instance.dpToPxInt(48);
        confirmButton.measure(bwidth, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        int cl, cr;
        // When isRtlLocale returns true, the confirm button moves to the left edge, mirroring the
        // left-to-right order.
        if (LocaleUtils.isRtlLocale()) {
            cl = Metrics.instance.dpToPxInt(24);
            cr = cl + confirmButton.getMeasuredWidth();
        } else {
            cr = r - Metrics.instance.dpToPxInt(24);
            cl = cr - confirmButton.getMeasuredWidth();
        }
        confirmButton.layout(cl, btop, cr, bbottom);
        cancelButton.measure(bwidth, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        int nl, nr;
        // Cancel always takes the opposite side from confirm, so in either direction the two never
        // share a slot.
        if (LocaleUtils.isRtlLocale()) {
            nr = r - Metrics.instance.dpToPxInt(24);
            nl = nr - cancelButton.getMeasuredWidth();
        } else {
            nl = Metrics.instance.dpToPxInt(24);
            nr = nl + cancelButton.getMeasuredWidth();
        }
        cancelButton.layout(nl, btop, nr, bbottom);
    }

    public final MaterialButton getBtnNegative() {
        return this.cancelButton;
    }

    public final FilledBigButton getBtnPositive() {
        return this.confirmButton;
    }

    public RatePromptView(Context context) {
        super(context);
        knob = new BottomSheetKnob(context);
        title = new MaterialTextView(context);
        // Sets the gap between the title text and the icon placed below it.
        title.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(40));
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.do_you_like_ralrira);
        TextViewKt.setTextSizeSp(title, 20);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        TextViewKt.setFont(title, R.font.font_medium);
        TextViewKt.setCompoundDrawablesRes(title, 0, 0, 0, R.drawable.ic_rate_1, 7, null);
        confirmButton = new FilledBigButton(context);
        confirmButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        confirmButton.setText(R.string.rate_yes);
        TextViewKt.setFont(confirmButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(confirmButton, 16);
        confirmButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        cancelButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        cancelButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        cancelButton.setText(R.string.rate_no);
        TextViewKt.setFont(cancelButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(cancelButton, 16);
        addView(knob);
        addView(title);
        addView(confirmButton);
        addView(cancelButton);
    }
}
