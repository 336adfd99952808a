/*
 * Builds a settings sheet for choosing a join speed: a knob, a title and a description at the top,
 * a vertical radio group of four speed options, and a speed label and a ClockSliderView that start
 * fully transparent. A check box and a save/cancel button pair sit at the bottom. The sheet's
 * height is not computed from its content but taken from sheetHeight, which callers set through
 * setMHeight; onMeasure forces that height and onLayout does nothing while it is zero. Children
 * are measured inside onLayout, with the upper group stacked downward from the knob and the check
 * box and buttons stacked upward from the bottom edge. Getters hand the radio group, each option,
 * the slider, the label, the check box and both buttons to callers.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.ClockSliderView;
import app.ui.FilledBigButton;
import app.ui.radio.LanguageRadioButton;
import app.ui.checkbox.AgreementCheckBox;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class SpeedChangeView extends ViewGroup {
    private final BottomSheetKnob knob;
    /**
     * Exact height forced on this view. At zero, onMeasure yields a zero height and onLayout
     * places nothing.
     */
    private int sheetHeight;
    private final MaterialTextView title;
    private final MaterialTextView description;
    private final RadioGroup radioGroup;
    private final LanguageRadioButton slowRadio;
    private final LanguageRadioButton mediumRadio;
    private final LanguageRadioButton fastRadio;
    private final LanguageRadioButton customRadio;
    private final MaterialTextView speedLabel;
    private final ClockSliderView speedChooser;
    private final AgreementCheckBox checkBox;
    private final FilledBigButton saveButton;
    private final MaterialButton cancelButton;

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes only from sheetHeight, so the view does not grow to fit its content; width
        // follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(sheetHeight));
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // While sheetHeight is still zero, children stay unmeasured and unplaced; a later layout
        // pass after setMHeight positions them.
        if (sheetHeight == 0) return;
        r -= l;
        b -= t;
        l = 0;
        // The knob takes its own natural size and is centred horizontally, 16 below the top.
        knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int ktop = Metrics.instance.dpToPxInt(16);
        int kbottom = knob.getMeasuredHeight() + ktop;
        knob.layout(r / 2 - knob.getMeasuredWidth() / 2, ktop, knob.getMeasuredWidth() / 2 + r / 2,
                    kbottom);
        title.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int ttop = kbottom + Metrics.instance.dpToPxInt(30);
        int tbottom = ttop + title.getMeasuredHeight();
        title.layout(r / 2 - title.getMeasuredWidth() / 2, ttop,
                     title.getMeasuredWidth() / 2 + r / 2, tbottom);
        // The description is measured at exactly the width minus 48, so it wraps within the 24
        // margins it is placed at.
        description.measure(MeasureSpecs.exactlySpec(r - Metrics.instance.dpToPxInt(48)),
                            MeasureSpecs.unspecifiedSpec());
        int destop = tbottom + Metrics.instance.dpToPxInt(26);
        int debottom = destop + description.getMeasuredHeight();
        description.layout(Metrics.instance.dpToPxInt(24), destop,
                           r - Metrics.instance.dpToPxInt(24), debottom);
        // The radio group spans the full width. Its 18 side padding, plus each option's own 10
        // padding, supplies the inset for the options, which are added with match-parent width.
        radioGroup.measure(MeasureSpecs.exactlySpec(r), MeasureSpecs.unspecifiedSpec());
        int rtop = debottom + Metrics.instance.dpToPxInt(10);
        int rbottom = rtop + radioGroup.getMeasuredHeight();
        radioGroup.layout(l, rtop, r, rbottom);
        // The speed label is laid out even while it is transparent, so its space below the radio
        // group is always reserved.
        speedLabel.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int lftop = rbottom + Metrics.instance.dpToPxInt(16);
        int lfbottom = lftop + speedLabel.getMeasuredHeight();
        speedLabel.layout(r / 2 - speedLabel.getMeasuredWidth() / 2, lftop,
                          r / 2 + speedLabel.getMeasuredWidth() / 2, lfbottom);
        speedChooser.measure(MeasureSpecs.exactlySpec(r - Metrics.instance.dpToPxInt(48)),
                             MeasureSpecs.unspecifiedSpec());
        // chooseb is the slider's top edge, 16 below the speed label, and chooset is its bottom
        // edge.
        int chooseb = lfbottom + Metrics.instance.dpToPxInt(16);
        int chooset = chooseb + speedChooser.getMeasuredHeight();
        speedChooser.layout(Metrics.instance.dpToPxInt(24), chooseb,
                            r - Metrics.instance.dpToPxInt(24), chooset);
        // Uses the same two-button split as a half of the width minus 56, for example 152 each on
        // a 360 width in dp terms; bwidth is a measure spec.
        int bwidth = MeasureSpecs.exactlySpec((r - Metrics.instance.dpToPxInt(56)) / 2);
        saveButton.measure(bwidth, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // The button band ends 24 above the bottom, and btop follows from the save button's
        // measured height of 48; the cancel button reuses the same band.
        int bbottom = b - Metrics.instance.dpToPxInt(24);
        int btop = bbottom - saveButton.getMeasuredHeight();
        int sl, sr;
        // Save sits on the right in left-to-right locales and moves to the left when isRtlLocale
        // returns true; cancel takes the other side in both cases.
        if (LocaleUtils.isRtlLocale()) {
            sl = Metrics.instance.dpToPxInt(24);
            sr = sl + saveButton.getMeasuredWidth();
        } else {
            sr = r - Metrics.instance.dpToPxInt(24);
            sl = sr - saveButton.getMeasuredWidth();
        }
        saveButton.layout(sl, btop, sr, bbottom);
        cancelButton.measure(bwidth, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        int cl, cr;
        if (LocaleUtils.isRtlLocale()) {
            cr = r - Metrics.instance.dpToPxInt(24);
            cl = cr - cancelButton.getMeasuredWidth();
        } else {
            cl = Metrics.instance.dpToPxInt(24);
            cr = cl + cancelButton.getMeasuredWidth();
        }
        cancelButton.layout(cl, btop, cr, bbottom);
        // The check box is measured at the width minus two 24 margins. It must be placed after the
        // buttons because its position depends on btop.
        checkBox.measure(
                MeasureSpecs.exactlySpec(r - Metrics.instance.dpToPxInt(24) * 2),
                MeasureSpecs.unspecifiedSpec()
        );
        // Its bottom sits 16 above the buttons' top and it grows upward by its measured height.
        // The top and bottom stacks are placed independently, so sheetHeight alone decides whether
        // they meet.
        int csbottom = btop - Metrics.instance.dpToPxInt(16);
        int cstop = csbottom - checkBox.getMeasuredHeight();
        checkBox.layout(
                Metrics.instance.dpToPxInt(24),
                cstop,
                r - Metrics.instance.dpToPxInt(24),
                csbottom
        );
    }

    public final RadioGroup getRadioGroup() {
        return this.radioGroup;
    }

    public final LanguageRadioButton getRbCustomJoinSpeed() {
        return this.customRadio;
    }

    public final LanguageRadioButton getRbFastJoinSpeed() {
        return this.fastRadio;
    }

    public final LanguageRadioButton getRbMediumJoinSpeed() {
        return this.mediumRadio;
    }

    public final LanguageRadioButton getRbSlowJoinSpeed() {
        return this.slowRadio;
    }

    public final AgreementCheckBox getCb() {
        return this.checkBox;
    }

    public final MaterialButton getBtnCancel() {
        return this.cancelButton;
    }

    public final FilledBigButton getBtnSave() {
        return this.saveButton;
    }

    public final ClockSliderView getSpeedChooserView() {
        return this.speedChooser;
    }

    public final MaterialTextView getTvSpeed() {
        return this.speedLabel;
    }

    public final int getMHeight() {
        return this.sheetHeight;
    }

    /**
     * Only stores the value; the new height takes effect on the next measure pass, which this
     * setter does not request.
     */
    public final void setMHeight(int value) {
        this.sheetHeight = value;
    }

    public SpeedChangeView(Context context) {
        super(context);
        knob = new BottomSheetKnob(context);
        title = new MaterialTextView(context);
        title.setText(R.string.change_speed);
        TextViewKt.setFont(title, R.font.font_medium);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(title, 18);
        description = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(description, 12);
        TextViewKt.setFont(description, R.font.font_regular);
        TextViewKt.setTextColorRes(description, android.R.attr.textColorSecondary);
        description.setText(R.string.join_speed_message);
        radioGroup = new RadioGroup(context);
        // Sets an 18 side padding and keeps the existing top and bottom padding.
        radioGroup.setPadding(Metrics.instance.dpToPxInt(18), radioGroup.getPaddingTop(),
                              Metrics.instance.dpToPxInt(18), radioGroup.getPaddingBottom());
        slowRadio = new LanguageRadioButton(context);
        // Each option gets its own id, so the RadioGroup can track which one is checked and
        // callers can tell the options apart.
        slowRadio.setId(R.id.rbSlowJoinSpeed);
        slowRadio.setText(R.string.slow);
        TextViewKt.setFont(slowRadio, R.font.font_regular);
        TextViewKt.setTextSizeSp(slowRadio, 16);
        TextViewKt.setTextColorRes(slowRadio, android.R.attr.textColorPrimary);
        slowRadio.setPadding(Metrics.instance.dpToPxInt(10), slowRadio.getPaddingTop(),
                             Metrics.instance.dpToPxInt(10), slowRadio.getPaddingBottom());
        mediumRadio = new LanguageRadioButton(context);
        mediumRadio.setId(R.id.rbMediumJoinSpeed);
        mediumRadio.setText(R.string.medium_default);
        TextViewKt.setFont(mediumRadio, R.font.font_regular);
        TextViewKt.setTextSizeSp(mediumRadio, 16);
        TextViewKt.setTextColorRes(mediumRadio, android.R.attr.textColorPrimary);
        mediumRadio.setPadding(Metrics.instance.dpToPxInt(10), mediumRadio.getPaddingTop(),
                               Metrics.instance.dpToPxInt(10), mediumRadio.getPaddingBottom());
        fastRadio = new LanguageRadioButton(context);
        fastRadio.setId(R.id.rbFastJoinSpeed);
        fastRadio.setText(R.string.fast);
        TextViewKt.setFont(fastRadio, R.font.font_regular);
        TextViewKt.setTextSizeSp(fastRadio, 16);
        TextViewKt.setTextColorRes(fastRadio, android.R.attr.textColorPrimary);
        fastRadio.setPadding(Metrics.instance.dpToPxInt(10), fastRadio.getPaddingTop(),
                             Metrics.instance.dpToPxInt(10), fastRadio.getPaddingBottom());
        customRadio = new LanguageRadioButton(context);
        customRadio.setId(R.id.rbCustomJoinSpeed);
        customRadio.setText(R.string.custom);
        TextViewKt.setFont(customRadio, R.font.font_regular);
        TextViewKt.setTextSizeSp(customRadio, 16);
        TextViewKt.setTextColorRes(customRadio, android.R.attr.textColorPrimary);
        customRadio.setPadding(Metrics.instance.dpToPxInt(10), customRadio.getPaddingTop(),
                               Metrics.instance.dpToPxInt(10), customRadio.getPaddingBottom());
        speedLabel = new MaterialTextView(context);
        // Starts fully transparent but keeps its place in onLayout, so revealing it by changing
        // alpha moves nothing else.
        speedLabel.setAlpha(0.0f);
        TextViewKt.setTextSizeSp(speedLabel, 12);
        TextViewKt.setFont(speedLabel, R.font.font_regular);
        speedChooser = new ClockSliderView(context);
        speedChooser.setId(R.id.speedChooserView);
        // The slider also starts fully transparent and keeps its reserved space, like the speed
        // label.
        speedChooser.setAlpha(0.0f);
        checkBox = new AgreementCheckBox(context);
        checkBox.setId(R.id.cbJoinSpeed);
        checkBox.setText(R.string.speed_change_for_all_accounts);
        TextViewKt.setFont(checkBox, R.font.font_regular);
        TextViewKt.setTextSizeSp(checkBox, 12);
        saveButton = new FilledBigButton(context);
        saveButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        saveButton.setText(R.string.save);
        TextViewKt.setFont(saveButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(saveButton, 16);
        saveButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        cancelButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        cancelButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        cancelButton.setText(R.string.cancel);
        TextViewKt.setFont(cancelButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(cancelButton, 16);
        addView(knob);
        addView(title);
        addView(description);
        // RadioGroup is a LinearLayout, so options take LinearLayout params: -1 is a match-parent
        // width and -2 a wrap-content height, and the group's default vertical orientation stacks
        // them.
        radioGroup.addView(
                slowRadio,
                new LinearLayout.LayoutParams(-1, -2)
        );
        radioGroup.addView(
                mediumRadio,
                new LinearLayout.LayoutParams(-1, -2)
        );
        radioGroup.addView(
                fastRadio,
                new LinearLayout.LayoutParams(-1, -2)
        );
        radioGroup.addView(
                customRadio,
                new LinearLayout.LayoutParams(-1, -2)
        );
        addView(radioGroup);
        addView(speedLabel);
        addView(speedChooser);
        addView(checkBox);
        addView(saveButton);
        addView(cancelButton);
    }
}
