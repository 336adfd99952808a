/*
 * Lays out a bottom-sheet confirmation: a knob, a centred title and explanation, and a row of two
 * equal buttons, with remove at the end side and cancel beside it. onMeasure sizes each child from
 * the given width and sets the view's own height from their heights plus fixed gaps. onLayout
 * stacks them in local coordinates from those measured sizes, so it relies on onMeasure having
 * run. The row's side is chosen with LocaleUtils.isRtlLocale(). Callers get both buttons and the
 * explanation view through getters.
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

public final class RemoveFromListView extends ViewGroup {

    private final MaterialButton btnCancel;
    private final FilledBigButton btnRemove;
    private final BottomSheetKnob knob;
    private final MaterialTextView tvTitle, tvSub;


    public RemoveFromListView(Context context) {
        super(context);
        this.knob = new BottomSheetKnob(context);
        MaterialTextView tvTitle = new MaterialTextView(context);
        tvTitle.setText(R.string.remove_from_list);
        TextViewKt.setFont(tvTitle, R.font.font_medium);
        TextViewKt.setTextSizeSp(tvTitle, 20);
        TextViewKt.setTextColorRes(tvTitle, android.R.attr.textColorPrimary);
        this.tvTitle = tvTitle;
        MaterialTextView tvSub = new MaterialTextView(context);
        tvSub.setText(R.string.remove_from_list_exp);
        TextViewKt.setFont(tvSub, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvSub, 14);
        TextViewKt.setTextColorRes(tvSub, android.R.attr.textColorPrimary);
        tvSub.setGravity(Gravity.CENTER);
        this.tvSub = tvSub;
        MaterialButton btnCancel = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        btnCancel.setCornerRadius(Metrics.instance.dpToPxInt(24));
        btnCancel.setText(R.string.cancel);
        TextViewKt.setFont(btnCancel, R.font.font_medium);
        TextViewKt.setTextSizeSp(btnCancel, 16);
        this.btnCancel = btnCancel;
        FilledBigButton btnRemove = new FilledBigButton(context);
        btnRemove.setCornerRadius(Metrics.instance.dpToPxInt(24));
        btnRemove.setText(R.string.remove);
        TextViewKt.setFont(btnRemove, R.font.font_medium);
        TextViewKt.setTextSizeSp(btnRemove, 16);
        btnRemove.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        this.btnRemove = btnRemove;
        addView(this.knob);
        addView(this.tvTitle);
        addView(this.tvSub);
        addView(this.btnRemove);
        addView(this.btnCancel);
    }

    public final FilledBigButton getBRemove() {
        return btnRemove;
    }

    public final MaterialButton getBCancel() {
        return btnCancel;
    }

    public final MaterialTextView getTvSub() {
        return tvSub;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Moves the bounds into this view's own coordinates, so r and b become width and height
        // and children are placed from 0,0.
        r -= l; b -= t; l = 0; t = 0;
        // The vertical gaps are 14dp above the knob, then 28dp, 36dp and 24dp, 102dp in all; the
        // 128dp added in onMeasure leaves 26dp below the buttons.
        int knobTop = Metrics.instance.dpToPxInt(14);
        int knobBottom = knobTop + knob.getMeasuredHeight();
        knob.layout(
                r / 2 - knob.getMeasuredWidth() / 2,
                knobTop,
                r / 2 + knob.getMeasuredWidth() / 2,
                knobBottom
        );
        int tvTitleTop = knobBottom
                + Metrics.instance.dpToPxInt(28);
        int tvTitleBottom = tvTitleTop + tvTitle.getMeasuredHeight();
        tvTitle.layout(
                r / 2 - tvTitle.getMeasuredWidth() / 2,
                tvTitleTop,
                r / 2 + tvTitle.getMeasuredWidth() / 2,
                tvTitleBottom
        );
        int tvSubTop = tvTitleBottom
                + Metrics.instance.dpToPxInt(36);
        int tvSubBottom = tvSubTop + tvSub.getMeasuredHeight();
        tvSub.layout(
                r / 2 - tvSub.getMeasuredWidth() / 2,
                tvSubTop,
                r / 2 + tvSub.getMeasuredWidth() / 2,
                tvSubBottom
        );
        // Both buttons share this top and bottom; btnCancel is measured to the same 48dp height as
        // btnRemove.
        int btnTop = tvSubBottom + Metrics.instance.dpToPxInt(24);
        int btnBottom = btnTop + btnRemove.getMeasuredHeight();
        int btnRemoveLeft, btnRemoveRight;
        // Remove sits 24dp from the end edge. In a 360dp LTR sheet each button is (360 - 56) / 2 =
        // 152dp, so remove spans 184 to 336, and cancel, 8dp before it, spans 24 to 176. RTL
        // mirrors this.
        if (LocaleUtils.isRtlLocale()) {
            btnRemoveLeft = Metrics.instance.dpToPxInt(24);
            btnRemoveRight = btnRemoveLeft + btnRemove.getMeasuredWidth();
        } else {
            btnRemoveRight = r - Metrics.instance.dpToPxInt(24);
            btnRemoveLeft = btnRemoveRight - btnRemove.getMeasuredWidth();
        }
        btnRemove.layout(
                btnRemoveLeft,
                btnTop,
                btnRemoveRight,
                btnBottom
        );

        int btnCancelLeft, btnCancelRight;
        if (LocaleUtils.isRtlLocale()) {
            btnCancelLeft = btnRemoveRight + Metrics.instance.dpToPxInt(8);
            btnCancelRight = btnCancelLeft + btnCancel.getMeasuredWidth();
        } else {
            btnCancelRight = btnRemoveLeft - Metrics.instance.dpToPxInt(8);
            btnCancelLeft = btnCancelRight - btnCancel.getMeasuredWidth();
        }
        btnCancel.layout(
                btnCancelLeft,
                btnTop,
                btnCancelRight,
                btnBottom
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width's size is used. The title and explanation may take up to width - 32dp and
        // keep their natural size when shorter.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        knob.measure(
                MeasureSpecs.unspecifiedSpec(),
                MeasureSpecs.unspecifiedSpec()
        );
        tvTitle.measure(
                MeasureSpecs.atMostSpec(w - Metrics.instance.dpToPxInt(32)),
                MeasureSpecs.unspecifiedSpec()
        );
        tvSub.measure(
                MeasureSpecs.atMostSpec(w - Metrics.instance.dpToPxInt(32)),
                MeasureSpecs.unspecifiedSpec()
        );
        // 56dp is 24dp on each outer side plus the 8dp gap between the buttons; what remains is
        // split evenly over the two.
        btnRemove.measure(
                MeasureSpecs.exactlySpec((w - Metrics.instance.dpToPxInt(56)) / 2),
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48))
        );
        btnCancel.measure(
                MeasureSpecs.exactlySpec((w - Metrics.instance.dpToPxInt(56)) / 2),
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48))
        );
        // Height is the four children's heights plus 128dp for the gaps above and the space below
        // the buttons.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpecs.exactlySpec(
                        knob.getMeasuredHeight()
                                + tvTitle.getMeasuredHeight()
                                + tvSub.getMeasuredHeight()
                                + btnRemove.getMeasuredHeight()
                                + Metrics.instance.dpToPxInt(128)
                )
        );
    }
}
