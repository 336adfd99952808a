/*
 * Builds a bottom-sheet body with a drag knob, a title, a message text and a row of two equal
 * buttons, and sizes itself to that content. onMeasure fixes each child's size and an exact total
 * height, and onLayout stacks knob, title, message and buttons downward from those sizes, so it
 * depends on measure having run first. The support and confirm buttons swap sides for
 * right-to-left locales. The title and message start empty; callers fill them and attach click
 * handling through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import gram.members.android.R;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class SupportBottomSheetView extends ViewGroup {
    private final MaterialButton bConfirm;
    private final FilledBigButton bSupport;
    private final BottomSheetKnob knob;
    private final MaterialTextView tvError;
    private final MaterialTextView tvTitle;

    public SupportBottomSheetView(Context context) {
        super(context);
        BottomSheetKnob bottomSheetKnob = new BottomSheetKnob(context);
        this.knob = bottomSheetKnob;
        MaterialTextView titleView = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(titleView, 18);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        TextViewKt.setFont(titleView, R.font.font_medium);
        this.tvTitle = titleView;
        MaterialTextView errorTextView = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(errorTextView, 16);
        TextViewKt.setTextColorRes(errorTextView, android.R.attr.textColorPrimary);
        TextViewKt.setFont(errorTextView, R.font.font_regular);
        this.tvError = errorTextView;
        FilledBigButton filledBigButton = new FilledBigButton(context);
        filledBigButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        filledBigButton.setText(R.string.support);
        TextViewKt.setTextSizeSp(filledBigButton, 16);
        TextViewKt.setFont(filledBigButton, R.font.font_medium);
        filledBigButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        this.bSupport = filledBigButton;
        MaterialButton materialButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        materialButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        materialButton.setText(R.string.confirm);
        TextViewKt.setTextSizeSp(materialButton, 16);
        TextViewKt.setFont(materialButton, R.font.font_medium);
        this.bConfirm = materialButton;
        addView(bottomSheetKnob);
        addView(titleView);
        addView(errorTextView);
        addView(filledBigButton);
        addView(materialButton);
    }

    public final MaterialButton getBConfirm() {
        return this.bConfirm;
    }

    public final FilledBigButton getBSupport() {
        return this.bSupport;
    }

    public final MaterialTextView getTvError() {
        return this.tvError;
    }

    public final MaterialTextView getTvTitle() {
        return this.tvTitle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rebases to local coordinates so right is the width and right / 2 the horizontal centre.
        right -= left; bottom -= top; left = 0; top = 0;
        // Gaps are 12 dp above the knob, then 30, 36 and 24 dp; these 102 dp plus 24 dp left under
        // the buttons give the 126 dp added in onMeasure.
        int knobTop = Metrics.INSTANCE.dpToPxInt(12);
        int knobBottom = this.knob.getMeasuredHeight() + knobTop;
        BottomSheetKnob bottomSheetKnob = this.knob;
        bottomSheetKnob.layout((right / 2) - (bottomSheetKnob.getMeasuredWidth() / 2), knobTop, (right / 2) + (this.knob.getMeasuredWidth() / 2), knobBottom);
        int titleTop = knobBottom + Metrics.INSTANCE.dpToPxInt(30);
        int titleBottom = this.tvTitle.getMeasuredHeight() + titleTop;
        MaterialTextView titleView = this.tvTitle;
        titleView.layout((right / 2) - (titleView.getMeasuredWidth() / 2), titleTop, (right / 2) + (this.tvTitle.getMeasuredWidth() / 2), titleBottom);
        int errorTop = titleBottom + Metrics.INSTANCE.dpToPxInt(36);
        int errorBottom = this.tvError.getMeasuredHeight() + errorTop;
        // Unlike the title, the message is not centred on its own width but fills the span between
        // 32 dp margins, matching its exact measured width.
        this.tvError.layout(Metrics.INSTANCE.dpToPxInt(32), errorTop, right - Metrics.INSTANCE.dpToPxInt(32), errorBottom);
        int buttonTop = errorBottom + Metrics.INSTANCE.dpToPxInt(24);
        // Both buttons use the support button's measured height, which holds because both are
        // measured to 48 dp.
        int buttonBottom = this.bSupport.getMeasuredHeight() + buttonTop;
        // Buttons are mirrored for right-to-left locales
        int supportLeft;
        int supportRight;
        // Each button is anchored to its own 24 dp outer margin; at 360 dp wide they are 152 dp
        // each, so left to right confirm spans 24 to 176 dp and support 184 to 336 dp, and right
        // to left swaps them.
        if (LocaleUtils.isRtlLocale()) {
            supportLeft = Metrics.INSTANCE.dpToPxInt(24);
            supportRight = supportLeft + this.bSupport.getMeasuredWidth();
        } else {
            supportRight = right - Metrics.INSTANCE.dpToPxInt(24);
            supportLeft = supportRight - this.bSupport.getMeasuredWidth();
        }
        this.bSupport.layout(supportLeft, buttonTop, supportRight, buttonBottom);
        int confirmLeft;
        int confirmRight;
        if (LocaleUtils.isRtlLocale()) {
            // Confirm's position does not depend on support's; the 8 dp gap between them comes
            // from both widths using the same formula in onMeasure.
            confirmRight = right - Metrics.INSTANCE.dpToPxInt(24);
            confirmLeft = confirmRight - this.bConfirm.getMeasuredWidth();
        } else {
            confirmLeft = Metrics.INSTANCE.dpToPxInt(24);
            confirmRight = confirmLeft + this.bConfirm.getMeasuredWidth();
        }
        this.bConfirm.layout(confirmLeft, buttonTop, confirmRight, buttonBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        this.knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // Title width is capped at the view width minus 48 dp and may wrap; height is left open so
        // it can be summed.
        this.tvTitle.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        // The message is given exactly the width minus 64 dp, so it fits the span between the 32
        // dp margins used in layout.
        this.tvError.measure(MeasureSpecs.exactlySpec(size - Metrics.INSTANCE.dpToPxInt(64)), MeasureSpecs.unspecifiedSpec());
        // Subtracting 56 dp leaves room for two 24 dp margins and the 8 dp gap before halving; 360
        // dp gives 152 dp per button.
        int buttonWidthSpec = MeasureSpecs.exactlySpec((size - Metrics.INSTANCE.dpToPxInt(56)) / 2);
        int buttonHeightSpec = MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48));
        this.bSupport.measure(buttonWidthSpec, buttonHeightSpec);
        this.bConfirm.measure(buttonWidthSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // An exact spec makes the height this sum regardless of the parent's height spec.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(this.knob.getMeasuredHeight() + this.tvTitle.getMeasuredHeight() + this.tvError.getMeasuredHeight() + this.bSupport.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(126)));
    }
}
