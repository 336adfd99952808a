/*
 * Builds a bottom-sheet body with a drag knob, a title, a centred message and two side-by-side
 * buttons, and sizes itself to that content. onMeasure fixes every child's size first and derives
 * this view's exact height from them, and onLayout then stacks the children top to bottom from
 * those measured sizes, so it relies on measure having run. The install and cancel buttons share
 * one row whose order flips for right-to-left locales. Callers attach click handling through the
 * two button getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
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

public final class ErrorBottomSheetView extends ViewGroup {
    private final MaterialButton bCancel;
    private final FilledBigButton bDownload;
    private final BottomSheetKnob knob;
    private final MaterialTextView tvDescription;
    private final MaterialTextView tvTitle;

    public ErrorBottomSheetView(Context context) {
        super(context);
        BottomSheetKnob bottomSheetKnob = new BottomSheetKnob(context);
        this.knob = bottomSheetKnob;
        MaterialTextView titleView = new MaterialTextView(context);
        titleView.setText(R.string.error);
        TextViewKt.setFont(titleView, R.font.font_medium);
        TextViewKt.setTextSizeSp(titleView, 18);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        this.tvTitle = titleView;
        MaterialTextView descriptionView = new MaterialTextView(context);
        descriptionView.setText(R.string.no_browser_error_exp);
        TextViewKt.setFont(descriptionView, R.font.font_regular);
        TextViewKt.setTextSizeSp(descriptionView, 16);
        TextViewKt.setTextColorRes(descriptionView, android.R.attr.textColorPrimary);
        // Description lines are centred within the text view.
        descriptionView.setGravity(Gravity.CENTER);
        this.tvDescription = descriptionView;
        // The theme attribute passed as the default style gives this button its outlined look,
        // while the install button is a filled one.
        MaterialButton materialButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        materialButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        materialButton.setText(R.string.cancel);
        TextViewKt.setFont(materialButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(materialButton, 16);
        this.bCancel = materialButton;
        FilledBigButton filledBigButton = new FilledBigButton(context);
        filledBigButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        filledBigButton.setText(R.string.install);
        TextViewKt.setFont(filledBigButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(filledBigButton, 16);
        filledBigButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        this.bDownload = filledBigButton;
        addView(bottomSheetKnob);
        addView(titleView);
        addView(descriptionView);
        addView(filledBigButton);
        addView(materialButton);
    }

    public final MaterialButton getBCancel() {
        return this.bCancel;
    }

    public final FilledBigButton getBDownLoad() {
        return this.bDownload;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Converts the bounds to this view's own coordinates: right becomes the width and bottom
        // the height, so right / 2 below is the horizontal centre.
        right -= left; bottom -= top; left = 0; top = 0;
        // Vertical gaps are 16 dp above the knob, then 30, 36 and 32 dp between the following
        // rows; together 114 dp, which with 26 dp left below the buttons makes up the 140 dp added
        // in onMeasure.
        int knobTop = Metrics.INSTANCE.dpToPxInt(16);
        int knobBottom = this.knob.getMeasuredHeight() + knobTop;
        BottomSheetKnob bottomSheetKnob = this.knob;
        bottomSheetKnob.layout((right / 2) - (bottomSheetKnob.getMeasuredWidth() / 2), knobTop, (right / 2) + (this.knob.getMeasuredWidth() / 2), knobBottom);
        int titleTop = knobBottom + Metrics.INSTANCE.dpToPxInt(30);
        int titleBottom = this.tvTitle.getMeasuredHeight() + titleTop;
        MaterialTextView titleView = this.tvTitle;
        titleView.layout((right / 2) - (titleView.getMeasuredWidth() / 2), titleTop, (right / 2) + (this.tvTitle.getMeasuredWidth() / 2), titleBottom);
        int descriptionTop = titleBottom + Metrics.INSTANCE.dpToPxInt(36);
        int descriptionBottom = this.tvDescription.getMeasuredHeight() + descriptionTop;
        MaterialTextView descriptionView = this.tvDescription;
        descriptionView.layout((right / 2) - (descriptionView.getMeasuredWidth() / 2), descriptionTop, (right / 2) + (this.tvDescription.getMeasuredWidth() / 2), descriptionBottom);
        int buttonTop = descriptionBottom + Metrics.INSTANCE.dpToPxInt(32);
        // Both buttons share this row's top and bottom; they are measured to the same 48 dp
        // height, so the install button's height serves for both.
        int buttonBottom = this.bDownload.getMeasuredHeight() + buttonTop;
        // Buttons are mirrored for right-to-left locales
        int downloadLeft;
        int downloadRight;
        // At 360 dp wide each button is 152 dp: left to right, install spans 184 to 336 dp and
        // cancel 24 to 176 dp; right to left, install spans 24 to 176 dp and cancel 184 to 336 dp.
        if (LocaleUtils.isRtlLocale()) {
            downloadLeft = Metrics.INSTANCE.dpToPxInt(24);
            downloadRight = downloadLeft + this.bDownload.getMeasuredWidth();
        } else {
            downloadRight = right - Metrics.INSTANCE.dpToPxInt(24);
            downloadLeft = downloadRight - this.bDownload.getMeasuredWidth();
        }
        this.bDownload.layout(downloadLeft, buttonTop, downloadRight, buttonBottom);
        int cancelLeft;
        int cancelRight;
        if (LocaleUtils.isRtlLocale()) {
            // Cancel sits 8 dp beyond the install button's inner edge, so its position depends on
            // the install values computed just above.
            cancelLeft = downloadRight + Metrics.INSTANCE.dpToPxInt(8);
            cancelRight = cancelLeft + this.bCancel.getMeasuredWidth();
        } else {
            cancelRight = downloadLeft - Metrics.INSTANCE.dpToPxInt(8);
            cancelLeft = cancelRight - this.bCancel.getMeasuredWidth();
        }
        this.bCancel.layout(cancelLeft, buttonTop, cancelRight, buttonBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width size is read; the parent's height spec is not used because the height is
        // computed from the children.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        this.knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // Text is limited to the width minus 16 dp per side and may wrap; its height is left open
        // so onMeasure can add it up.
        this.tvTitle.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        this.tvDescription.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        // The 56 dp subtracted covers two 24 dp outer margins and the 8 dp gap, leaving two equal
        // buttons; 360 dp gives 152 dp each.
        int buttonWidthSpec = MeasureSpecs.exactlySpec((size - Metrics.INSTANCE.dpToPxInt(56)) / 2);
        MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48));
        this.bDownload.measure(buttonWidthSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        this.bCancel.measure(buttonWidthSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // An exact height spec makes this view exactly the summed child heights plus 140 dp of
        // fixed spacing, whatever the parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(this.knob.getMeasuredHeight() + this.tvTitle.getMeasuredHeight() + this.tvDescription.getMeasuredHeight() + this.bDownload.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(140)));
    }
}
