/*
 * Builds a confirmation sheet with a knob, a centered title, a centered message and a confirm
 * button, with texts set by callers through the getters. Measure and layout stack the children by
 * hand from top to bottom and pin the button near the bottom edge. Both passes read the message's
 * visibility, so hiding the message changes the sheet's height and the title's distance from the
 * knob.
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
import gram.members.android.R;

import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class ConfirmSheetView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final MaterialTextView tvTitle;
    private final MaterialTextView tvMessage;
    private final FilledBigButton bConfirm;

    public ConfirmSheetView(Context context) {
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
        // The message text is centered inside its full content width.
        tvMessage.setGravity(Gravity.CENTER);
        TextViewKt.setTextSizeSp(tvMessage, 16);
        TextViewKt.setFont(tvMessage, R.font.font_regular);
        TextViewKt.setTextColorRes(tvMessage, 16842806);
        this.tvMessage = tvMessage;
        FilledBigButton bConfirm = new FilledBigButton(context);
        bConfirm.setCornerRadius(Metrics.instance.dpToPxInt(24));
        bConfirm.setText(R.string.confirm);
        TextViewKt.setTextSizeSp(bConfirm, 16);
        TextViewKt.setFont(bConfirm, R.font.font_medium);
        bConfirm.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        this.bConfirm = bConfirm;
        addView(knob);
        addView(tvTitle);
        addView(tvMessage);
        addView(bConfirm);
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

    public final FilledBigButton getBConfirm() {
        return this.bConfirm;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        this.knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int contentWidth = MeasureSpecs.exactlySpec(widthSize - Metrics.instance.dpToPxInt(48));
        // The title is measured to the content width so long text wraps, and is centered in
        // onLayout.
        this.tvTitle.measure(contentWidth, MeasureSpecs.unspecifiedSpec());
        this.tvMessage.measure(contentWidth, MeasureSpecs.unspecifiedSpec());
        // The button is forced to exactly 48dp tall. With the message visible, the 124dp constant
        // below covers 16 above the knob, 24 above the title, 36 above the message and 22 below
        // the button (98 in all), leaving 26dp between message and button.
        this.bConfirm.measure(contentWidth, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // Extra spacing depends on whether the message is shown
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(this.knob.getMeasuredHeight() + this.tvTitle.getMeasuredHeight() + this.tvMessage.getMeasuredHeight() + this.bConfirm.getMeasuredHeight() + Metrics.instance.dpToPxInt(this.tvMessage.getVisibility() == 0 ? 124 : 100)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Moves the bounds into local coordinates, since children are laid out relative to this
        // view.
        r -= l; b -= t; l = 0; t = 0;
        // Because l and t are now zero, w and h are simply the width and height.
        int w = r - l;
        int h = b - t;
        int top = Metrics.instance.dpToPxInt(16);
        int bottom = this.knob.getMeasuredHeight() + top;
        this.knob.layout((r / 2) - (this.knob.getMeasuredWidth() / 2), top, (r / 2) + (this.knob.getMeasuredWidth() / 2), bottom);
        // A visibility of 0 is View.VISIBLE; any other state gives the title a 40dp gap below the
        // knob instead of 24dp.
        int b2 = bottom + (this.tvMessage.getVisibility() == 0 ? Metrics.instance.dpToPxInt(24) : Metrics.instance.dpToPxInt(40));
        int bottom2 = this.tvTitle.getMeasuredHeight() + b2;
        // The title was measured exactly to the width minus 48dp, so at a width of 360 it spans 24
        // to 336, the same as the message.
        this.tvTitle.layout((w / 2) - (this.tvTitle.getMeasuredWidth() / 2), b2, (w / 2) + (this.tvTitle.getMeasuredWidth() / 2), bottom2);
        int b3 = bottom2 + Metrics.instance.dpToPxInt(36);
        int bottom3 = this.tvMessage.getMeasuredHeight() + b3;
        this.tvMessage.layout(Metrics.instance.dpToPxInt(24), b3, r - Metrics.instance.dpToPxInt(24), bottom3);
        // The button's bottom sits 22dp above the sheet's bottom edge, so any slack in the
        // measured height shows up between the message and the button.
        int b4 = h - Metrics.instance.dpToPxInt(22);
        this.bConfirm.layout(Metrics.instance.dpToPxInt(24), b4 - this.bConfirm.getMeasuredHeight(), r - Metrics.instance.dpToPxInt(24), b4);
    }
}
