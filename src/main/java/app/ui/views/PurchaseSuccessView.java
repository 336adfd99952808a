/*
 * Builds a success bottom sheet with a drag knob, a title carrying a tinted icon, a centred
 * explanation and one full-width button. onMeasure fixes every child's size and sets an exact
 * height from the two text heights plus fixed spacing; onLayout then anchors the knob and title
 * from the top, the explanation at the vertical centre and the button at the bottom. Callers reach
 * the texts and the button through getters, for instance to replace the preset strings or handle
 * clicks.
 */
package app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import gram.members.android.R;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class PurchaseSuccessView extends ViewGroup {
    private final FilledBigButton bOk;
    private final BottomSheetKnob knob;
    private final MaterialTextView tvExplanation;
    private final MaterialTextView tvTitle;

    public PurchaseSuccessView(Context context) {
        super(context);
        BottomSheetKnob bottomSheetKnob = new BottomSheetKnob(context);
        this.knob = bottomSheetKnob;
        MaterialTextView titleView = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(titleView, 18);
        TextViewKt.setFont(titleView, R.font.font_medium);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        TextViewKt.setCompoundDrawablesRes(titleView, R.drawable.ic_verified_24, 0, 0, 0, 14, null);
        // A single-colour tint list applies the same green to the title's compound drawables in
        // every state.
        TextViewCompat.setCompoundDrawableTintList(titleView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_main)));
        // The icon and text sit centred together in the title.
        titleView.setGravity(Gravity.CENTER);
        // 8 dp separates the icon from the title text.
        titleView.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(8));
        titleView.setText(context.getString(R.string.congratulations));
        this.tvTitle = titleView;
        MaterialTextView explanationView = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(explanationView, 14);
        TextViewKt.setFont(explanationView, R.font.font_regular);
        TextViewKt.setTextColorRes(explanationView, android.R.attr.textColorPrimary);
        explanationView.setText(context.getString(R.string.x_coin_added_to_your_account));
        explanationView.setGravity(Gravity.CENTER);
        this.tvExplanation = explanationView;
        FilledBigButton filledBigButton = new FilledBigButton(context);
        filledBigButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        filledBigButton.setText(context.getString(R.string.OK));
        TextViewKt.setTextSizeSp(filledBigButton, 16);
        TextViewKt.setFont(filledBigButton, R.font.font_medium);
        filledBigButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        this.bOk = filledBigButton;
        addView(bottomSheetKnob);
        addView(titleView);
        addView(explanationView);
        addView(filledBigButton);
    }

    public final FilledBigButton getBAfterPurchaseBottomSheet() {
        return this.bOk;
    }

    public final MaterialTextView getTvExpAfterPurchaseBottomSheet() {
        return this.tvExplanation;
    }

    public final MaterialTextView getTvTitleAfterPurchaseBottomSheet() {
        return this.tvTitle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int width = right - left;
        int knobTop = Metrics.INSTANCE.dpToPxInt(14);
        int knobBottom = this.knob.getMeasuredHeight() + knobTop;
        int centerX = width / 2;
        // Each left edge is derived as right minus measured width, so the laid-out width always
        // equals the measured width; at 3 px per dp a 1080 px wide view puts the 96 px knob from
        // 492 to 588 px.
        int knobRight = (this.knob.getMeasuredWidth() / 2) + centerX;
        int knobLeft = knobRight - this.knob.getMeasuredWidth();
        this.knob.layout(knobLeft, knobTop, knobRight, knobBottom);
        // The title starts 41 dp below the knob, which itself sits 14 dp from the top.
        int titleTop = knobBottom + Metrics.INSTANCE.dpToPxInt(41);
        int titleBottom = this.tvTitle.getMeasuredHeight() + titleTop;
        int titleRight = (this.tvTitle.getMeasuredWidth() / 2) + centerX;
        int titleLeft = titleRight - this.tvTitle.getMeasuredWidth();
        this.tvTitle.layout(titleLeft, titleTop, titleRight, titleBottom);
        // Explanation is centred in the whole view
        int explanationTop = (height / 2) - (this.tvExplanation.getMeasuredHeight() / 2);
        int explanationBottom = this.tvExplanation.getMeasuredHeight() + explanationTop;
        // The explanation was measured to the width minus 32 dp, so centring it leaves 16 dp on
        // each side.
        int explanationRight = centerX + (this.tvExplanation.getMeasuredWidth() / 2);
        int explanationLeft = explanationRight - this.tvExplanation.getMeasuredWidth();
        this.tvExplanation.layout(explanationLeft, explanationTop, explanationRight, explanationBottom);
        // The button is anchored 24 dp above the bottom edge and stretched between 24 dp side
        // margins, matching its measured width of the view width minus 48 dp.
        int buttonBottom = height - Metrics.INSTANCE.dpToPxInt(24);
        int buttonTop = buttonBottom - this.bOk.getMeasuredHeight();
        this.bOk.layout(Metrics.INSTANCE.dpToPxInt(24), buttonTop, width - Metrics.INSTANCE.dpToPxInt(24), buttonBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // The knob is forced to 32 by 4 dp rather than left at its own preferred size.
        this.knob.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(4)));
        this.tvTitle.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(64)), MeasureSpecs.unspecifiedSpec());
        // The explanation takes an exact width so its centred text wraps within the 16 dp side
        // margins.
        this.tvExplanation.measure(MeasureSpecs.exactlySpec(size - Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        this.bOk.measure(MeasureSpecs.exactlySpec(size - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // Height is the two text heights plus 217 dp: the knob's 14 dp offset and 4 dp height, the
        // 41 dp gap, the 48 dp button and its 24 dp bottom margin account for 131 dp, leaving 86
        // dp split around the explanation, which is centred rather than stacked.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(this.tvTitle.getMeasuredHeight() + this.tvExplanation.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(217)));
    }
}
