/*
 * Lays out the body of a logout bottom sheet: a centered drag knob, a title with a warning icon, a
 * centered description, and a row of two equal-width buttons for logout and cancel. The
 * constructor fixes the texts and styles, and callers get the buttons and the description through
 * the getters to attach behavior or change text. onMeasure measures every child and derives an
 * exact sheet height from their heights plus fixed gaps. onLayout stacks the children from the top
 * using the same gaps. It swaps the sides of the two buttons when LocaleUtils reports a
 * right-to-left locale.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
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

public final class LogoutSheetView extends ViewGroup {
    private final MaterialButton cancelButton;
    private final BottomSheetKnob knob;
    private final FilledBigButton logoutButton;
    private final MaterialTextView descriptionView;
    private final MaterialTextView titleView;

    public LogoutSheetView(Context context) {
        super(context);
        BottomSheetKnob bottomSheetKnob = new BottomSheetKnob(context);
        this.knob = bottomSheetKnob;
        MaterialTextView titleView = new MaterialTextView(context);
        titleView.setText(R.string.logout);
        TextViewKt.setFont(titleView, R.font.font_medium);
        TextViewKt.setTextSizeSp(titleView, 20);
        TextViewKt.setCompoundDrawablesRes(titleView, R.drawable.ic_warning_empty_24, 0, 0, 0, 14, null);
        TextViewKt.setTextColorRes(titleView, 16842806);
        // Leaves 16dp between the warning icon and the title text.
        titleView.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(16));
        this.titleView = titleView;
        MaterialTextView descriptionView = new MaterialTextView(context);
        descriptionView.setText(R.string.logout_exp);
        TextViewKt.setFont(descriptionView, R.font.font_regular);
        TextViewKt.setTextSizeSp(descriptionView, 14);
        TextViewKt.setTextColorRes(descriptionView, 16842806);
        descriptionView.setGravity(Gravity.CENTER);
        this.descriptionView = descriptionView;
        // The cancel button takes its look from the outlinedButtonBig style attribute, while
        // logout uses FilledBigButton. Both get 24dp corners.
        MaterialButton cancelButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        cancelButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        cancelButton.setText(R.string.cancel);
        TextViewKt.setFont(cancelButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(cancelButton, 16);
        this.cancelButton = cancelButton;
        FilledBigButton logoutButton = new FilledBigButton(context);
        logoutButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        logoutButton.setText(R.string.logout);
        TextViewKt.setFont(logoutButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(logoutButton, 16);
        // The logout text is drawn in the theme's appBackground color.
        logoutButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        this.logoutButton = logoutButton;
        addView(bottomSheetKnob);
        addView(titleView);
        addView(descriptionView);
        addView(logoutButton);
        addView(cancelButton);
    }

    public final MaterialButton getBCancel() {
        return cancelButton;
    }

    public final FilledBigButton getBLogout() {
        return logoutButton;
    }

    public final MaterialTextView getTvSub() {
        return descriptionView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are positioned relative to this view, so the bounds are shifted to start at 0.
        // After the shift, bottom holds the height, which is not read below.
        right -= left; bottom -= top; left = 0; top = 0;
        // right is the width here, so right / 2 is the horizontal center.
        int midPointX = right / 2;
        // The vertical gaps are 14dp above the knob, 28dp above the title, 36dp above the
        // description and 24dp above the buttons, 102dp in total. onMeasure reserves 128dp, which
        // leaves 26dp under the buttons.
        int knobTop = Metrics.instance.dpToPxInt(14);
        int knobBottom = knob.getMeasuredHeight() + knobTop;
        knob.layout(midPointX - knob.getMeasuredWidth() / 2, knobTop, midPointX + knob.getMeasuredWidth() / 2, knobBottom);
        int titleTop = knobBottom + Metrics.instance.dpToPxInt(28);
        int titleBottom = titleTop + titleView.getMeasuredHeight();
        titleView.layout(midPointX - titleView.getMeasuredWidth() / 2, titleTop, midPointX + titleView.getMeasuredWidth() / 2, titleBottom);
        int descTop = titleBottom + Metrics.instance.dpToPxInt(36);
        int descBottom = descTop + descriptionView.getMeasuredHeight();
        descriptionView.layout(midPointX - descriptionView.getMeasuredWidth() / 2, descTop, midPointX + descriptionView.getMeasuredWidth() / 2, descBottom);
        int btnTop = descBottom + Metrics.instance.dpToPxInt(24);
        int btnBottom = btnTop + logoutButton.getMeasuredHeight();
        int logoutLeft;
        int logoutRight;
        // For right-to-left locales, logout hugs the left edge with a 24dp margin; otherwise it
        // hugs the right edge. For example, at 1 px per dp with a width of 360 and buttons of 152,
        // the non-RTL case gives logout 184..336.
        if (LocaleUtils.isRtlLocale()) {
            logoutLeft = Metrics.instance.dpToPxInt(24);
            logoutRight = logoutLeft + logoutButton.getMeasuredWidth();
        } else {
            logoutRight = right - Metrics.instance.dpToPxInt(24);
            logoutLeft = logoutRight - logoutButton.getMeasuredWidth();
        }
        logoutButton.layout(logoutLeft, btnTop, logoutRight, btnBottom);
        int cancelLeft;
        int cancelRight;
        // Cancel always sits 8dp beyond logout on the side toward the sheet center. In the same
        // example, the non-RTL case gives cancel 24..176, and the RTL case gives logout 24..176
        // and cancel 184..336.
        if (LocaleUtils.isRtlLocale()) {
            cancelLeft = logoutRight + Metrics.instance.dpToPxInt(8);
            cancelRight = cancelLeft + cancelButton.getMeasuredWidth();
        } else {
            cancelRight = logoutLeft - Metrics.instance.dpToPxInt(8);
            cancelLeft = cancelRight - cancelButton.getMeasuredWidth();
        }
        // Both buttons share logout's top and bottom, which matches because both are measured to
        // exactly 48dp.
        cancelButton.layout(cancelLeft, btnTop, cancelRight, btnBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The title and description are capped at the width minus 32dp and are centered during
        // layout, so short text stays narrow.
        titleView.measure(MeasureSpecs.atMostSpec(parentWidth - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        descriptionView.measure(MeasureSpecs.atMostSpec(parentWidth - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        // buttonWidth holds an exact MeasureSpec, not a pixel width, and is reused for both
        // buttons. The 56dp is two 24dp side margins plus the 8dp gap, so a 360px parent at 1 px
        // per dp gives 152px each.
        int buttonWidth = MeasureSpecs.exactlySpec((parentWidth - Metrics.instance.dpToPxInt(56)) / 2);
        logoutButton.measure(buttonWidth, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        cancelButton.measure(buttonWidth, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // The exact height is the sum of the knob, title, description and one button height, plus
        // 128dp of spacing, independent of heightMeasureSpec.
        int parentHeight = knob.getMeasuredHeight() + titleView.getMeasuredHeight() + descriptionView.getMeasuredHeight() + logoutButton.getMeasuredHeight() + Metrics.instance.dpToPxInt(128);
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(parentHeight));
    }
}
