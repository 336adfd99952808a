/*
 * Builds a bottom-sheet form for reporting a bug. It holds a knob, a title with an icon, an
 * explanation, an outlined text field, and cancel and send buttons in a row. onMeasure fixes the
 * knob at 32 by 4dp and limits the texts and field to the width less 24dp margins. It then sets
 * this view's height exactly to the three variable heights plus 233dp for the fixed spacing and
 * fixed-size parts. onLayout walks down from the top using those same spacings. The getters expose
 * both buttons, the edit text and its enclosing layout.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import app.ui.OutlinedInputLayout;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class ReportBugView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final MaterialTextView titleText;
    private final MaterialTextView descriptionText;
    private final OutlinedInputLayout inviteCodeLayout;
    private final TextInputEditText inviteCodeInput;
    private final FilledBigButton enterButton;
    private final MaterialButton cancelButton;

    public ReportBugView(Context context) {
        super(context);
        knob = new BottomSheetKnob(context);

        MaterialTextView titleView = new MaterialTextView(context);
        TextViewKt.setCompoundDrawablesRes(titleView, R.drawable.ic_baseline_bug_report_24, 0, 0, 0, 14, null);
        TextViewKt.setDrawableTint(titleView, android.R.attr.textColorPrimary);
        TextViewKt.setFont(titleView, R.font.font_medium);
        TextViewKt.setTextSizeSp(titleView, 20);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        titleView.setText(R.string.report_bug);
        titleView.setGravity(Gravity.CENTER);
        // 20dp separates the title's icon from its text.
        titleView.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(20));
        titleText = titleView;

        MaterialTextView descView = new MaterialTextView(context);
        TextViewKt.setFont(descView, R.font.font_regular);
        TextViewKt.setTextSizeSp(descView, 14);
        TextViewKt.setTextColorRes(descView, android.R.attr.textColorPrimary);
        descView.setGravity(Gravity.CENTER);
        descView.setText(R.string.report_bug_exp);
        descriptionText = descView;

        OutlinedInputLayout outlinedInputLayout = new OutlinedInputLayout(context, null, R.attr.outlineTil);
        // 0 is View.LAYOUT_DIRECTION_LTR, so the field keeps a left-to-right direction even under
        // a right-to-left locale.
        outlinedInputLayout.setLayoutDirection(0);
        inviteCodeLayout = outlinedInputLayout;

        // The edit text is created from the input layout's context rather than the one passed in,
        // so it picks up whatever theme that context carries.
        TextInputEditText textInputEditText = new TextInputEditText(inviteCodeLayout.getContext());
        textInputEditText.setId(R.id.tietInviteCode);
        textInputEditText.setHint(R.string.report_bug_hint);
        TextViewKt.setFont(textInputEditText, R.font.font_regular);
        TextViewKt.setTextSizeSp(textInputEditText, 14);
        inviteCodeInput = textInputEditText;

        FilledBigButton filledBigButton = new FilledBigButton(context);
        filledBigButton.setText(R.string.send_email);
        TextViewKt.setFont(filledBigButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(filledBigButton, 16);
        filledBigButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        filledBigButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        enterButton = filledBigButton;

        MaterialButton materialButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        materialButton.setText(R.string.cancel);
        TextViewKt.setFont(materialButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(materialButton, 16);
        materialButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        cancelButton = materialButton;

        addView(knob);
        addView(titleText);
        addView(descriptionText);
        // The edit text goes inside the input layout with full width and wrapped height before the
        // layout itself is added to this view.
        inviteCodeLayout.addView(inviteCodeInput, new LinearLayout.LayoutParams(-1, -2));
        addView(inviteCodeLayout);
        addView(cancelButton);
        addView(enterButton);
    }

    public final MaterialButton getBCancel() {
        return cancelButton;
    }

    public final FilledBigButton getBEnter() {
        return enterButton;
    }

    public final TextInputEditText getTiet() {
        return inviteCodeInput;
    }

    public final OutlinedInputLayout getTil() {
        return inviteCodeLayout;
    }

    @Override
    protected void onLayout(boolean z, int i2, int i3, int i4, int i5) {
        int i6 = i4 - i2;
        // The knob starts 14dp below the top. knobRight is the centre plus half the knob's width,
        // so subtracting the width again centres the knob.
        int dpToPxInt = Metrics.INSTANCE.dpToPxInt(14);
        int measuredHeight = knob.getMeasuredHeight() + dpToPxInt;
        int knobRight = (i6 / 2) + (knob.getMeasuredWidth() / 2);
        knob.layout(knobRight - knob.getMeasuredWidth(), dpToPxInt, knobRight, measuredHeight);
        // The title starts 40dp below the knob and is centred on its measured width, which is at
        // most the width less 48dp.
        int dpToPxInt2 = measuredHeight + Metrics.INSTANCE.dpToPxInt(40);
        int measuredHeight2 = dpToPxInt2 + titleText.getMeasuredHeight();
        titleText.layout((i6 / 2) - (titleText.getMeasuredWidth() / 2), dpToPxInt2, (i6 / 2) + (titleText.getMeasuredWidth() / 2), measuredHeight2);
        // The description starts 47dp below the title. Its bounds stretch to the 24dp margins even
        // when it measured narrower, and its centre gravity keeps the lines centred in them.
        int dpToPxInt3 = measuredHeight2 + Metrics.INSTANCE.dpToPxInt(47);
        descriptionText.layout(Metrics.INSTANCE.dpToPxInt(24), dpToPxInt3, i6 - Metrics.INSTANCE.dpToPxInt(24), descriptionText.getMeasuredHeight() + dpToPxInt3);
        // The text field starts 24dp below the description and spans the full inset width.
        int measuredHeight3 = dpToPxInt3 + descriptionText.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(24);
        inviteCodeLayout.layout(Metrics.INSTANCE.dpToPxInt(24), measuredHeight3, i6 - Metrics.INSTANCE.dpToPxInt(24), inviteCodeLayout.getMeasuredHeight() + measuredHeight3);
        // The button row starts 32dp below the text field.
        int measuredHeight4 = inviteCodeLayout.getMeasuredHeight() + measuredHeight3 + Metrics.INSTANCE.dpToPxInt(32);
        // Taking dpToPxInt(n) as n and a width of 360, each button measures 360 / 2 - 32 = 148 and
        // (148 + 148 + 8) / 2 = 152. The cancel call therefore receives 332 and 176, and the enter
        // call 176 and 332. Both share 176, half the width less 4dp, along with the same top and
        // bottom.
        MeasureSpecs.layoutRtlAware(cancelButton, ((cancelButton.getMeasuredWidth() + enterButton.getMeasuredWidth()) + Metrics.INSTANCE.dpToPxInt(8)) / 2 + (i6 / 2), (i6 / 2) - Metrics.INSTANCE.dpToPxInt(4), measuredHeight4, cancelButton.getMeasuredHeight() + measuredHeight4);
        int measuredHeight5 = inviteCodeLayout.getMeasuredHeight() + measuredHeight3 + Metrics.INSTANCE.dpToPxInt(32);
        MeasureSpecs.layoutRtlAware(enterButton, (i6 / 2) - Metrics.INSTANCE.dpToPxInt(4), (i6 / 2) + ((cancelButton.getMeasuredWidth() + enterButton.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(8)) / 2), measuredHeight5, measuredHeight5 + enterButton.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int i2, int i3) {
        int size = MeasureSpec.getSize(i2);
        // These exact knob sizes, 32 by 4dp, are the ones counted in the fixed 233dp height below.
        knob.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(4)));
        // An at-most spec lets the title stay as narrow as its text, so onLayout can centre it.
        titleText.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        descriptionText.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        inviteCodeLayout.measure(MeasureSpecs.exactlySpec(size - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        // Each button gets half the width less 32dp.
        cancelButton.measure(MeasureSpecs.exactlySpec((size / 2) - Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        enterButton.measure(MeasureSpecs.exactlySpec((size / 2) - Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // 233dp is the fixed part of the column: 14 above the knob, the 4dp knob, gaps of 40, 47,
        // 24 and 32, and the 48dp button height make 209, leaving 24dp below the buttons.
        super.onMeasure(i2, MeasureSpecs.exactlySpec(titleText.getMeasuredHeight() + descriptionText.getMeasuredHeight() + inviteCodeLayout.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(233)));
    }
}
