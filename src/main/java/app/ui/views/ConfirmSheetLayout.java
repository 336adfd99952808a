/*
 * Lays out a bottom-sheet confirmation: a knob, a single-line title, a centered explanation, and a
 * row of two equal-width buttons, next and cancel. onMeasure sizes each child from the available
 * width and sets the sheet height to the children's heights plus fixed gaps. onLayout stacks the
 * children from the top with the same gaps and orders the two buttons by locale direction. Callers
 * fill in the title and explanation through the getters and attach actions to the buttons.
 */
package app.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextKt;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;
import app.ui.FilledBigButton;

public final class ConfirmSheetLayout extends ViewGroup {

    private final BottomSheetKnob knobView;
    private final MaterialTextView titleView;
    private final MaterialTextView explanationView;
    private final FilledBigButton nextButton;
    private final MaterialButton cancelButton;

    public ConfirmSheetLayout(Context context) {
        super(context);
        knobView = new BottomSheetKnob(context);
        titleView = new MaterialTextView(context);
        explanationView = new MaterialTextView(context);
        nextButton = new FilledBigButton(context);
        cancelButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        TextViewKt.setTextSizeSp(titleView, 20);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        TextViewKt.setFont(titleView, R.font.font_medium);
        // With a single line and an end ellipsis, a long title is cut off within the at-most width
        // from onMeasure rather than wrapping.
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        TextViewKt.setTextSizeSp(explanationView, 14);
        TextViewKt.setTextColorRes(explanationView, android.R.attr.textColorPrimary);
        TextViewKt.setFont(explanationView, R.font.font_regular);
        explanationView.setGravity(Gravity.CENTER);
        nextButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        nextButton.setText(R.string.yes_next);
        TextViewKt.setTextSizeSp(nextButton, 16);
        TextViewKt.setFont(nextButton, R.font.font_medium);
        nextButton.setTextColor(ContextKt.getThemeColor(context, R.attr.appBackground));
        cancelButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        cancelButton.setText(R.string.cancel);
        TextViewKt.setTextSizeSp(cancelButton, 16);
        TextViewKt.setFont(cancelButton, R.font.font_medium);
        addView(knobView);
        addView(titleView);
        addView(explanationView);
        addView(nextButton);
        addView(cancelButton);
    }

    public final MaterialButton getBCancel() {
        return cancelButton;
    }

    public final FilledBigButton getBNext() {
        return nextButton;
    }

    public final MaterialTextView getTvExp() {
        return explanationView;
    }

    public final MaterialTextView getTvTitle() {
        return titleView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Shifting the bounds to the view's own coordinates makes r the width and b the height, so
        // every position below is relative to this view.
        r -= l; b -= t; l = 0; t = 0;
        int top = 0 + Metrics.INSTANCE.dpToPxInt(12);
        int bottom = top + knobView.getMeasuredHeight();
        knobView.layout(
                r / 2 - knobView.getMeasuredWidth() / 2,
                top,
                r / 2 + knobView.getMeasuredWidth() / 2,
                bottom
        );
        // The 30dp, 36dp and 24dp gaps here are the same ones counted in the height sum in
        // onMeasure.
        top = bottom + Metrics.INSTANCE.dpToPxInt(30);
        bottom = top + titleView.getMeasuredHeight();
        titleView.layout(
                r / 2 - titleView.getMeasuredWidth() / 2,
                top,
                r / 2 + titleView.getMeasuredWidth() / 2,
                bottom
        );
        top = bottom + Metrics.INSTANCE.dpToPxInt(36);
        bottom = top + explanationView.getMeasuredHeight();
        explanationView.layout(
                Metrics.INSTANCE.dpToPxInt(32),
                top,
                r - Metrics.INSTANCE.dpToPxInt(32),
                bottom
        );
        // Both buttons share this row. Only next's height is read, which holds because both
        // buttons are measured at 48dp.
        top = bottom + Metrics.INSTANCE.dpToPxInt(24);
        bottom = top + nextButton.getMeasuredHeight();
        int l2;
        int r2;
        // In an RTL locale next sits at the left and cancel at the right; otherwise next sits at
        // the right and cancel at the left, each 24dp from its edge. The side comes from
        // LocaleUtils.isRtlLocale, not from this view's layout direction.
        if (LocaleUtils.isRtlLocale()) {
            l2 = Metrics.INSTANCE.dpToPxInt(24);
            r2 = l2 + nextButton.getMeasuredWidth();
        } else {
            r2 = r - Metrics.INSTANCE.dpToPxInt(24);
            l2 = r2 - nextButton.getMeasuredWidth();
        }
        nextButton.layout(l2, top, r2, bottom);
        if (LocaleUtils.isRtlLocale()) {
            r2 = r - Metrics.INSTANCE.dpToPxInt(24);
            l2 = r2 - cancelButton.getMeasuredWidth();
        } else {
            l2 = Metrics.INSTANCE.dpToPxInt(24);
            r2 = l2 + cancelButton.getMeasuredWidth();
        }
        cancelButton.layout(l2, top, r2, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        knobView.measure(
                MeasureSpecs.unspecifiedSpec(),
                MeasureSpecs.unspecifiedSpec()
        );
        // The title is capped at w minus 64dp and the explanation gets exactly that width,
        // matching the 32dp insets used in onLayout.
        titleView.measure(
                MeasureSpecs.atMostSpec(w - Metrics.INSTANCE.dpToPxInt(64)),
                MeasureSpecs.unspecifiedSpec()
        );
        explanationView.measure(
                MeasureSpecs.exactlySpec(w - Metrics.INSTANCE.dpToPxInt(64)),
                MeasureSpecs.unspecifiedSpec()
        );
        // Each button gets half of what is left after 56dp, which covers 24dp at each side plus
        // 8dp between the buttons. w = 1080px at density 3 gives (1080 - 168) / 2 = 456px per
        // button.
        nextButton.measure(
                MeasureSpecs.exactlySpec((w - Metrics.INSTANCE.dpToPxInt(56)) / 2),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        cancelButton.measure(
                MeasureSpecs.exactlySpec((w - Metrics.INSTANCE.dpToPxInt(56)) / 2),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        // The height spec is replaced by an exact sum. The 126dp covers the 12dp top gap, the 30,
        // 36 and 24dp gaps between rows, and 24dp under the buttons.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(knobView.getMeasuredHeight() + titleView.getMeasuredHeight() + explanationView.getMeasuredHeight() + nextButton.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(126)));
    }
}
