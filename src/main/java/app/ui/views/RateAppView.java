/*
 * Builds a rate-the-app bottom sheet: a knob, a title with a rating image below its text, a body
 * explanation, and two side-by-side buttons at the bottom, a filled rate button and an outlined
 * later button. The height is fixed at 370dp and onMeasure measures no children. Instead, onLayout
 * measures each child just before placing it, so child sizes come from the final width. The button
 * order follows LocaleUtils.isRtlLocale(): the positive button is on the right in left-to-right
 * locales and on the left otherwise.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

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

public final class RateAppView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final MaterialTextView title;
    private final MaterialTextView body;
    private final FilledBigButton positiveButton;
    private final MaterialButton negativeButton;

    public RateAppView(@NonNull Context context) {
        super(context);

        knob = new BottomSheetKnob(context);

        MaterialTextView titleText = new MaterialTextView(context);
        titleText.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(40));
        titleText.setGravity(Gravity.CENTER);
        titleText.setText(R.string.rate_the_app);
        TextViewKt.setTextColorRes(titleText, android.R.attr.textColorPrimary);
        TextViewKt.setFont(titleText, R.font.font_medium);
        TextViewKt.setTextSizeSp(titleText, 20);
        TextViewKt.setCompoundDrawablesRes(titleText, 0, 0, 0, R.drawable.ic_rate_2, 7, null);
        title = titleText;

        MaterialTextView bodyText = new MaterialTextView(context);
        bodyText.setGravity(Gravity.CENTER);
        bodyText.setText(R.string.rate_to_support);
        TextViewKt.setTextColorRes(bodyText, android.R.attr.textColorPrimary);
        TextViewKt.setFont(bodyText, R.font.font_regular);
        body = bodyText;

        FilledBigButton positive = new FilledBigButton(context);
        positive.setCornerRadius(Metrics.instance.dpToPxInt(24));
        positive.setText(R.string.rate);
        TextViewKt.setFont(positive, R.font.font_medium);
        TextViewKt.setTextSizeSp(positive, 16);
        positive.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        positiveButton = positive;

        MaterialButton negative = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        negative.setCornerRadius(Metrics.instance.dpToPxInt(24));
        negative.setText(R.string.later);
        TextViewKt.setFont(negative, R.font.font_medium);
        TextViewKt.setTextSizeSp(negative, 16);
        negativeButton = negative;

        addView(knob);
        addView(title);
        addView(body);
        addView(positiveButton);
        addView(negativeButton);
    }

    public MaterialButton getBtnNegative() {
        return negativeButton;
    }

    public FilledBigButton getBtnPositive() {
        return positiveButton;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        // Children are measured here because onMeasure only fixes this view's own size; the knob
        // and title get unspecified specs and keep their natural sizes.
        knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int knobMargin = Metrics.instance.dpToPxInt(16);
        knob.layout(width / 2 - knob.getMeasuredWidth() / 2, knobMargin, width / 2 + knob.getMeasuredWidth() / 2, knobMargin + knob.getMeasuredHeight());

        title.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int titleMargin = knobMargin + knob.getMeasuredHeight() + Metrics.instance.dpToPxInt(24);
        title.layout(width / 2 - title.getMeasuredWidth() / 2, titleMargin, width / 2 + title.getMeasuredWidth() / 2, titleMargin + title.getMeasuredHeight());

        // 116dp equals the 58dp inset on each side used in the layout call below, so the body
        // fills exactly the space between those insets.
        body.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(116)), MeasureSpecs.unspecifiedSpec());
        int bodyMargin = titleMargin + title.getMeasuredHeight() + Metrics.instance.dpToPxInt(24);
        body.layout(Metrics.instance.dpToPxInt(58), bodyMargin, width - Metrics.instance.dpToPxInt(58), bodyMargin + body.getMeasuredHeight());

        // 24dp on each outer side plus an 8dp gap between the buttons makes 56dp; at a 360dp width
        // each button is 152dp wide.
        int buttonWidth = (width - Metrics.instance.dpToPxInt(56)) / 2;
        // The buttons sit 24dp above the bottom and are 48dp tall; with the fixed 370dp height
        // they span 298dp to 346dp from the top.
        int buttonBottom = bottom - top - Metrics.instance.dpToPxInt(24);
        int buttonTop = buttonBottom - Metrics.instance.dpToPxInt(48);

        positiveButton.measure(MeasureSpecs.exactlySpec(buttonWidth), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));

        int positiveLeft;
        int positiveRight;

        // At a 360dp width in left-to-right locales, the positive button spans 184dp to 336dp and
        // the negative button 24dp to 176dp, leaving the 8dp gap; right-to-left swaps the two.
        if (LocaleUtils.isRtlLocale()) {
            positiveLeft = Metrics.instance.dpToPxInt(24);
            positiveRight = positiveLeft + positiveButton.getMeasuredWidth();
        } else {
            positiveRight = width - Metrics.instance.dpToPxInt(24);
            positiveLeft = positiveRight - positiveButton.getMeasuredWidth();
        }

        positiveButton.layout(positiveLeft, buttonTop, positiveRight, buttonBottom);

        negativeButton.measure(MeasureSpecs.exactlySpec(buttonWidth), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));

        int negativeLeft;
        int negativeRight;

        if (LocaleUtils.isRtlLocale()) {
            negativeRight = width - Metrics.instance.dpToPxInt(24);
            negativeLeft = negativeRight - negativeButton.getMeasuredWidth();
        } else {
            negativeLeft = Metrics.instance.dpToPxInt(24);
            negativeRight = negativeLeft + negativeButton.getMeasuredWidth();
        }

        negativeButton.layout(negativeLeft, buttonTop, negativeRight, buttonBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 370dp whatever the incoming spec or the text lengths; only the width comes
        // from the parent's spec.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(370))
        );
    }
}
