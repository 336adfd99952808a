/*
 * Lays out a bottom-sheet style congratulations panel: a drag knob, a centered title, a body with
 * a gift icon above its text, and a full-width OK button near the bottom. Text and drawables are
 * set once in the constructor; callers fill the body text and attach the OK click through the
 * getters. onMeasure gives each child its size and fixes the panel height. onLayout stacks knob,
 * title and body from the top and anchors the button to the bottom edge, all from those measured
 * sizes.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class CongratulationsView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final MaterialTextView title;
    private final MaterialTextView body;
    private final FilledBigButton okButton;

    public CongratulationsView(@NonNull Context context) {
        super(context);
        knob = new BottomSheetKnob(context);

        MaterialTextView titleText = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(titleText, 20);
        TextViewKt.setFont(titleText, R.font.font_medium);
        TextViewKt.setTextColorRes(titleText, android.R.attr.textColorPrimary);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText(context.getString(R.string.congratulations));
        title = titleText;

        MaterialTextView bodyText = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(bodyText, 14);
        TextViewKt.setFont(bodyText, R.font.font_regular);
        TextViewKt.setTextColorRes(bodyText, android.R.attr.textColorPrimary);
        TextViewKt.setCompoundDrawablesRes(bodyText, 0, R.drawable.ic_first_gift, 0, 0, 13, null);
        bodyText.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(24));
        bodyText.setGravity(Gravity.CENTER);
        body = bodyText;

        FilledBigButton okBtn = new FilledBigButton(context);
        okBtn.setCornerRadius(Metrics.instance.dpToPxInt(24));
        okBtn.setText(context.getString(R.string.OK));
        TextViewKt.setTextSizeSp(okBtn, 16);
        TextViewKt.setFont(okBtn, R.font.font_medium);
        okBtn.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        okButton = okBtn;

        addView(knob);
        addView(title);
        addView(body);
        addView(okButton);
    }

    public FilledBigButton getBOk() {
        return okButton;
    }

    public MaterialTextView getTvExp() {
        return body;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Full height as fixed by onMeasure; the button is placed from this bottom edge rather
        // than directly below the body.
        int height = bottom - top;
        int l = right - left;
        int r = right - left;
        int knobMargin = Metrics.instance.dpToPxInt(14);
        // (l/2 + w/2) - w centers the child on the horizontal midpoint at its measured width; the
        // title and body use the same form below.
        knob.layout(
                (l / 2 + knob.getMeasuredWidth() / 2) - knob.getMeasuredWidth(),
                knobMargin,
                l / 2 + knob.getMeasuredWidth() / 2,
                knobMargin + knob.getMeasuredHeight()
        );
        int titleMargin = knobMargin +
                knob.getMeasuredHeight() + Metrics.instance.dpToPxInt(28);
        title.layout(
                (l / 2 + title.getMeasuredWidth() / 2) - title.getMeasuredWidth(),
                titleMargin,
                l / 2 + title.getMeasuredWidth() / 2,
                titleMargin + title.getMeasuredHeight()
        );
        int bodyMargin = titleMargin +
                title.getMeasuredHeight() + Metrics.instance.dpToPxInt(35);
        // The body was measured exactly at width minus 24dp, so centering it leaves 12dp on each
        // side.
        body.layout(
                (l / 2 + body.getMeasuredWidth() / 2) - body.getMeasuredWidth(),
                bodyMargin,
                l / 2 + body.getMeasuredWidth() / 2,
                bodyMargin + body.getMeasuredHeight()
        );
        // Spans the width with 24dp on both sides, matching its exact measured width of width
        // minus 48dp, and ends 24dp above the bottom.
        okButton.layout(
                Metrics.instance.dpToPxInt(24),
                height - Metrics.instance.dpToPxInt(24) - okButton.getMeasuredHeight(),
                r - Metrics.instance.dpToPxInt(24),
                height - Metrics.instance.dpToPxInt(24)
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        knob.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(4)));
        title.measure(MeasureSpecs.atMostSpec(width - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        body.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(24)), MeasureSpecs.unspecifiedSpec());
        okButton.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // 125dp covers the fixed parts: 14dp knob margin, 4dp knob, 28dp above the title, 35dp
        // above the body and 24dp below the button. These total 105dp, so the remaining 20dp
        // becomes the gap between the body's bottom and the button's top.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(
                Metrics.instance.dpToPxInt(125) +
                title.getMeasuredHeight() +
                body.getMeasuredHeight() +
                okButton.getMeasuredHeight()
        ));
    }
}
