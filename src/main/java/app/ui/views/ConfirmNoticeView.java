/*
 * Builds a bottom-sheet notice with a drag knob, a title, a message, a "don't show again" checkbox
 * and a confirm button, all positioned by hand. The constructor creates and styles every child.
 * Callers reach the children through the getters to set text and listeners. onMeasure sets the
 * sheet's exact height from the children's measured heights plus a fixed total of spacing.
 * onLayout stacks the knob, title and message from the top and pins the button and checkbox to the
 * bottom, so both passes must agree on the gaps.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import app.ui.checkbox.AgreementCheckBox;
import gram.members.android.R;

import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class ConfirmNoticeView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final MaterialTextView tvTitle;
    private final MaterialTextView tvMessage;
    private final AgreementCheckBox cb;
    private final FilledBigButton bConfirm;

    public ConfirmNoticeView(Context context) {
        super(context);
        BottomSheetKnob knob = new BottomSheetKnob(context);
        this.knob = knob;
        MaterialTextView tvTitle = new MaterialTextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        TextViewKt.setTextSizeSp(tvTitle, 20);
        TextViewKt.setFont(tvTitle, R.font.font_medium);
        TextViewKt.setTextColorRes(tvTitle, 16842806);
        this.tvTitle = tvTitle;
        MaterialTextView tvMessage = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(tvMessage, 14);
        TextViewKt.setFont(tvMessage, R.font.font_regular);
        TextViewKt.setTextColorRes(tvMessage, 16842806);
        this.tvMessage = tvMessage;
        AgreementCheckBox cb = new AgreementCheckBox(context);
        cb.setId(R.id.cbMemberNotice);
        cb.setText(R.string.dont_show_again);
        TextViewKt.setFont(cb, R.font.font_regular);
        TextViewKt.setTextSizeSp(cb, 12);
        this.cb = cb;
        FilledBigButton bConfirm = new FilledBigButton(context);
        bConfirm.setCornerRadius(Metrics.instance.dpToPxInt(24));
        bConfirm.setText(R.string.confirm);
        TextViewKt.setTextSizeSp(bConfirm, 16);
        TextViewKt.setFont(bConfirm, R.font.font_medium);
        bConfirm.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        this.bConfirm = bConfirm;
        // The button is added before the checkbox, so the checkbox is the last child and is drawn
        // on top if their bounds ever overlap.
        addView(knob);
        addView(tvTitle);
        addView(tvMessage);
        addView(bConfirm);
        addView(cb);
    }

    public final BottomSheetKnob getKnob() {
        return this.knob;
    }

    public final MaterialTextView getTvTitle() {
        return this.tvTitle;
    }

    public final MaterialTextView getTvMessage() {
        return this.tvMessage;
    }

    public final AgreementCheckBox getCb() {
        return this.cb;
    }

    public final FilledBigButton getBConfirm() {
        return this.bConfirm;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The knob is measured without constraints in either direction, so it keeps its preferred
        // size and onLayout only centers it.
        this.knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The content width is the full width minus 48dp, which gives the 24dp side margins used
        // in onLayout; at density 1 and a width of 360px, each content child is measured exactly
        // 312px wide.
        int contentWidth = MeasureSpecs.exactlySpec(widthSize - Metrics.instance.dpToPxInt(48));
        this.tvTitle.measure(contentWidth, MeasureSpecs.unspecifiedSpec());
        this.tvMessage.measure(contentWidth, MeasureSpecs.unspecifiedSpec());
        this.cb.measure(contentWidth, MeasureSpecs.unspecifiedSpec());
        this.bConfirm.measure(contentWidth, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // The 158dp constant covers every fixed gap: 16 above the knob, 40 above the title, 40
        // above the message, 16 between checkbox and button and 22 below the button make 134,
        // leaving 24dp between the message and the checkbox. Changing a gap in onLayout without
        // changing this sum moves that 24dp slack.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(158) + this.knob.getMeasuredHeight() + this.tvTitle.getMeasuredHeight() + this.tvMessage.getMeasuredHeight() + this.bConfirm.getMeasuredHeight() + this.cb.getMeasuredHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Shifts the bounds into this view's own coordinates, because child layout positions are
        // relative to the parent; afterwards r is the width and b the height.
        r -= l; b -= t; l = 0; t = 0;
        int top = Metrics.instance.dpToPxInt(16);
        int bottom = this.knob.getMeasuredHeight() + top;
        this.knob.layout((r / 2) - (this.knob.getMeasuredWidth() / 2), top, (r / 2) + (this.knob.getMeasuredWidth() / 2), bottom);
        int b2 = bottom + Metrics.instance.dpToPxInt(40);
        int bottom2 = this.tvTitle.getMeasuredHeight() + b2;
        this.tvTitle.layout(Metrics.instance.dpToPxInt(24), b2, r - Metrics.instance.dpToPxInt(24), bottom2);
        int b3 = bottom2 + Metrics.instance.dpToPxInt(40);
        int bottom3 = this.tvMessage.getMeasuredHeight() + b3;
        this.tvMessage.layout(Metrics.instance.dpToPxInt(24), b3, r - Metrics.instance.dpToPxInt(24), bottom3);
        // Confirm button pinned to the bottom, checkbox right above it
        int b4 = b - Metrics.instance.dpToPxInt(22);
        int t2 = b4 - this.bConfirm.getMeasuredHeight();
        this.bConfirm.layout(Metrics.instance.dpToPxInt(24), t2, r - Metrics.instance.dpToPxInt(24), b4);
        int b5 = t2 - Metrics.instance.dpToPxInt(16);
        int top2 = b5 - this.cb.getMeasuredHeight();
        // The checkbox is inset 16dp on each side, so its laid-out width is 16dp larger than the
        // content width it was measured with.
        this.cb.layout(Metrics.instance.dpToPxInt(16), top2, r - Metrics.instance.dpToPxInt(16), b5);
    }
}
