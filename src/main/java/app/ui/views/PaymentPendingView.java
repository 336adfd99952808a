/*
 * Builds the content of a payment-pending sheet in code: a BottomSheetKnob, a title, a centered
 * description and a row of two buttons, a filled payments button and an outlined got-it button
 * exposed as bCancel. onMeasure gives the two buttons equal halves of the width and adds the child
 * heights to fixed gaps to get this view's height. onLayout stacks the knob, title and description
 * centered and then places the button row. The payments button is positioned first because the
 * cancel button's position is computed from its edge.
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

public final class PaymentPendingView extends ViewGroup {

    private final BottomSheetKnob knob;
    private final MaterialTextView tvTitle;
    private final MaterialTextView tvDescription;
    private final MaterialButton bCancel;
    private final FilledBigButton bPayments;

    public final MaterialButton getBCancel() {
        return bCancel;
    }

    public final FilledBigButton getBPayments() {
        return bPayments;
    }

    public PaymentPendingView(Context context) {
        super(context);
        this.knob = new BottomSheetKnob(context);

        MaterialTextView title = new MaterialTextView(context);
        title.setText(R.string.payment_pending);
        TextViewKt.setFont(title, R.font.font_medium);
        TextViewKt.setTextSizeSp(title, 18);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        this.tvTitle = title;

        MaterialTextView description = new MaterialTextView(context);
        description.setText(R.string.payment_pending_exp);
        TextViewKt.setFont(description, R.font.font_regular);
        TextViewKt.setTextSizeSp(description, 16);
        TextViewKt.setTextColorRes(description, android.R.attr.textColorPrimary);
        description.setGravity(Gravity.CENTER);
        this.tvDescription = description;

        // The outlined look comes from the outlinedButtonBig theme attribute passed as the default
        // style; the corner radius and font are set here.
        MaterialButton materialButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        Metrics instance = Metrics.INSTANCE;
        materialButton.setCornerRadius(instance.dpToPxInt(24));
        materialButton.setText(R.string.got_it);
        TextViewKt.setFont(materialButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(materialButton, 16);
        this.bCancel = materialButton;

        FilledBigButton filledBigButton = new FilledBigButton(context);
        filledBigButton.setCornerRadius(instance.dpToPxInt(24));
        filledBigButton.setText(R.string.payments);
        TextViewKt.setFont(filledBigButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(filledBigButton, 16);
        // The payments label uses the theme's appBackground color for its text.
        filledBigButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        this.bPayments = filledBigButton;

        addView(this.knob);
        addView(this.tvTitle);
        addView(this.tvDescription);
        addView(this.bPayments);
        addView(this.bCancel);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Metrics instance = Metrics.INSTANCE;
        int top = instance.dpToPxInt(16);
        int offset = this.knob.getMeasuredHeight() + top;
        // The knob, title and description are centered on (r - l) / 2 using their measured widths.
        int centerX = (r - l) / 2;
        this.knob.layout(centerX - this.knob.getMeasuredWidth() / 2, top, this.knob.getMeasuredWidth() / 2 + centerX, offset);
        // Vertical gaps are 16dp above the knob, 30dp to the title, 36dp to the description and
        // 32dp to the buttons, which add up to 114dp of the 140dp added in onMeasure and leave
        // 26dp under the buttons.
        int offset2 = offset + instance.dpToPxInt(30);
        int offset3 = this.tvTitle.getMeasuredHeight() + offset2;
        this.tvTitle.layout(centerX - this.tvTitle.getMeasuredWidth() / 2, offset2, this.tvTitle.getMeasuredWidth() / 2 + centerX, offset3);
        int offset4 = offset3 + instance.dpToPxInt(36);
        int offset5 = this.tvDescription.getMeasuredHeight() + offset4;
        this.tvDescription.layout(centerX - this.tvDescription.getMeasuredWidth() / 2, offset4, centerX + this.tvDescription.getMeasuredWidth() / 2, offset5);
        int buttonsTop = offset5 + instance.dpToPxInt(32);
        int buttonsBottom = this.bPayments.getMeasuredHeight() + buttonsTop;
        int paymentsLeft;
        int paymentsRight;
        // Example at density 3 and width 1080 in LTR: each button is 456px wide, so payments spans
        // 552 to 1008 and cancel spans 72 to 528, with a 24px gap and 72px margins; in RTL
        // payments spans 72 to 528 and cancel 552 to 1008.
        if (LocaleUtils.isRtlLocale()) {
            paymentsLeft = instance.dpToPxInt(24);
            paymentsRight = this.bPayments.getMeasuredWidth() + paymentsLeft;
        } else {
            paymentsRight = (r - l) - instance.dpToPxInt(24);
            paymentsLeft = paymentsRight - this.bPayments.getMeasuredWidth();
        }
        this.bPayments.layout(paymentsLeft, buttonsTop, paymentsRight, buttonsBottom);
        // The cancel button is placed next to the payments button, towards the start side.
        int cancelLeft;
        int cancelRight;
        if (LocaleUtils.isRtlLocale()) {
            cancelLeft = paymentsRight + instance.dpToPxInt(8);
            cancelRight = this.bCancel.getMeasuredWidth() + cancelLeft;
        } else {
            cancelRight = paymentsLeft - instance.dpToPxInt(8);
            cancelLeft = cancelRight - this.bCancel.getMeasuredWidth();
        }
        this.bCancel.layout(cancelLeft, buttonsTop, cancelRight, buttonsBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spaceWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        this.knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        Metrics instance = Metrics.INSTANCE;
        // The title and description may be narrower than the 16dp-inset width; onLayout centers
        // each by its own measured width, and the description's CENTER gravity also centers its
        // lines.
        this.tvTitle.measure(MeasureSpecs.atMostSpec(spaceWidth - instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        this.tvDescription.measure(MeasureSpecs.atMostSpec(spaceWidth - instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        // Margins of 24dp on each side plus an 8dp gap make 56dp, so two buttons of half the
        // remainder fill the row exactly; an odd remainder leaves one spare pixel after integer
        // division.
        int buttonWidthSpec = MeasureSpecs.exactlySpec((spaceWidth - instance.dpToPxInt(56)) / 2);
        this.bPayments.measure(buttonWidthSpec, MeasureSpecs.exactlySpec(instance.dpToPxInt(48)));
        this.bCancel.measure(buttonWidthSpec, MeasureSpecs.exactlySpec(instance.dpToPxInt(48)));
        // Only bPayments' height enters the total; both buttons are measured at exactly 48dp, so
        // either gives the same row height.
        super.onMeasure(widthMeasureSpec,
                MeasureSpecs.exactlySpec(this.knob.getMeasuredHeight() + this.tvTitle.getMeasuredHeight() + this.tvDescription.getMeasuredHeight()
                        + this.bPayments.getMeasuredHeight() + instance.dpToPxInt(140)));
    }

}
