/*
 * Builds a sign-in prompt sheet: a knob, a title, a centered explanation and a row of two equal
 * buttons, a filled sign-in button and an outlined cancel button. onMeasure measures every child
 * against the given width and derives the sheet height from their heights. onLayout stacks knob,
 * title and body centered from the top and puts the buttons in one row below the body. The sign-in
 * button is anchored to a side chosen by LocaleUtils.isRtlLocale(), and the cancel button is
 * placed relative to it, so the sign-in position must be computed first.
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

public final class SignInPromptView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final MaterialTextView title;
    private final MaterialTextView body;
    private final MaterialButton cancelButton;
    private final FilledBigButton signInButton;

    public SignInPromptView(@NonNull Context context) {
        super(context);

        knob = new BottomSheetKnob(context);

        MaterialTextView titleText = new MaterialTextView(context);
        titleText.setText(R.string.sign_in_error_title);
        TextViewKt.setFont(titleText, R.font.font_medium);
        TextViewKt.setTextSizeSp(titleText, 18);
        TextViewKt.setTextColorRes(titleText, android.R.attr.textColorPrimary);
        title = titleText;

        MaterialTextView bodyText = new MaterialTextView(context);
        bodyText.setText(context.getString(R.string.sign_in_to_purchase));
        TextViewKt.setFont(bodyText, R.font.font_regular);
        TextViewKt.setTextSizeSp(bodyText, 16);
        TextViewKt.setTextColorRes(bodyText, android.R.attr.textColorPrimary);
        bodyText.setGravity(Gravity.CENTER);
        body = bodyText;

        MaterialButton cancel = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        cancel.setCornerRadius(Metrics.instance.dpToPxInt(24));
        cancel.setText(R.string.cancel);
        TextViewKt.setFont(cancel, R.font.font_medium);
        TextViewKt.setTextSizeSp(cancel, 16);
        cancelButton = cancel;

        FilledBigButton signIn = new FilledBigButton(context);
        signIn.setCornerRadius(Metrics.instance.dpToPxInt(24));
        signIn.setText(R.string.sign_in);
        TextViewKt.setFont(signIn, R.font.font_medium);
        TextViewKt.setTextSizeSp(signIn, 16);
        signIn.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        signInButton = signIn;

        addView(knob);
        addView(title);
        addView(body);
        addView(signInButton);
        addView(cancelButton);
    }

    public MaterialButton getBCancel() {
        return cancelButton;
    }

    public FilledBigButton getBtnSignIn() {
        return signInButton;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;

        int knobMargin = Metrics.instance.dpToPxInt(16);
        // Knob, title and body are each centered on the midpoint at their measured widths; title
        // and body were measured at most width minus 32dp, so they stay at least 16dp from each
        // side.
        knob.layout(width / 2 - knob.getMeasuredWidth() / 2, knobMargin, width / 2 + knob.getMeasuredWidth() / 2, knobMargin + knob.getMeasuredHeight());

        int titleMargin = Metrics.instance.dpToPxInt(30) + knobMargin + knob.getMeasuredHeight();
        title.layout(width / 2 - title.getMeasuredWidth() / 2, titleMargin, width / 2 + title.getMeasuredWidth() / 2, titleMargin + title.getMeasuredHeight());

        int bodyMargin = Metrics.instance.dpToPxInt(36) + titleMargin + title.getMeasuredHeight();
        body.layout(width / 2 - body.getMeasuredWidth() / 2, bodyMargin, width / 2 + body.getMeasuredWidth() / 2, bodyMargin + body.getMeasuredHeight());

        // The buttons start 32dp below the body rather than at the bottom edge; they fill the
        // space reserved by the 140dp constant in onMeasure.
        int buttonMargin = bodyMargin + body.getMeasuredHeight() + Metrics.instance.dpToPxInt(32);

        int signInLeft;
        int signInRight;

        // In left-to-right locales the sign-in button ends 24dp from the right edge; otherwise it
        // starts 24dp from the left edge.
        if (LocaleUtils.isRtlLocale()) {
            signInLeft = Metrics.instance.dpToPxInt(24);
            signInRight = signInLeft + signInButton.getMeasuredWidth();
        } else {
            signInRight = width - Metrics.instance.dpToPxInt(24);
            signInLeft = signInRight - signInButton.getMeasuredWidth();
        }

        signInButton.layout(signInLeft, buttonMargin, signInRight, buttonMargin + signInButton.getMeasuredHeight());

        int cancelLeft;
        int cancelRight;

        // Cancel goes 8dp beyond the sign-in button, on the side away from its anchored edge; at a
        // 360dp width in left-to-right locales, sign-in spans 184dp to 336dp and cancel 24dp to
        // 176dp.
        if (LocaleUtils.isRtlLocale()) {
            cancelLeft = signInRight + Metrics.instance.dpToPxInt(8);
            cancelRight = cancelLeft + cancelButton.getMeasuredWidth();
        } else {
            cancelRight = signInLeft - Metrics.instance.dpToPxInt(8);
            cancelLeft = cancelRight - cancelButton.getMeasuredWidth();
        }

        // Uses the sign-in button's measured height for the bottom; both buttons are measured
        // exactly 48dp tall, so the row stays aligned.
        cancelButton.layout(cancelLeft, buttonMargin, cancelRight, buttonMargin + signInButton.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        title.measure(MeasureSpecs.atMostSpec(width - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        body.measure(MeasureSpecs.atMostSpec(width - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        // Each button gets (width - 56dp) / 2: 24dp outer margins on both sides plus the 8dp gap
        // make 56dp.
        signInButton.measure(MeasureSpecs.exactlySpec((width - Metrics.instance.dpToPxInt(56)) / 2), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        cancelButton.measure(MeasureSpecs.exactlySpec((width - Metrics.instance.dpToPxInt(56)) / 2), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));

        // 140dp covers the gaps: 16dp above the knob plus 30dp, 36dp and 32dp between rows total
        // 114dp, which leaves 26dp below the buttons.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(
                Metrics.instance.dpToPxInt(140) +
                knob.getMeasuredHeight() +
                title.getMeasuredHeight() +
                body.getMeasuredHeight() +
                signInButton.getMeasuredHeight()));
    }
}
