/*
 * Builds a dialog body that stacks a knob, a title, a centered description and a row of two
 * buttons, all created in the constructor; only the two buttons are reachable from outside,
 * through their getters. onMeasure sizes every child from the incoming width and then sets this
 * view's height exactly to the children plus fixed gaps. onLayout reuses those measured sizes, so
 * it relies on measure having run first. The button row swaps sides when LocaleUtils reports a
 * right-to-left locale.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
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

public final class DownloadDialogView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final MaterialTextView title;
    private final MaterialTextView description;

    public final MaterialButton getBCancel() {
        return cancelButton;
    }

    private final MaterialButton cancelButton;

    public final FilledBigButton getBDownLoad() {
        return downloadButton;
    }

    private final FilledBigButton downloadButton;

    public DownloadDialogView(Context context) {
        super(context);

        knob = new BottomSheetKnob(context);

        title = new MaterialTextView(context);
        title.setText(R.string.no_market_error_title);
        TextViewKt.setFont(title, R.font.font_medium);
        TextViewKt.setTextSizeSp(title, 18);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);

        description = new MaterialTextView(context);
        // The explanation string is formatted with the market name string as its argument; both
        // resources are resolved once here, so the text does not follow later changes.
        description.setText(context.getString(R.string.no_market_error_exp, context.getString(R.string.market_name)));
        TextViewKt.setFont(description, R.font.font_regular);
        TextViewKt.setTextSizeSp(description, 16);
        TextViewKt.setTextColorRes(description, android.R.attr.textColorPrimary);
        description.setGravity(Gravity.CENTER);

        cancelButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        cancelButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        cancelButton.setText(R.string.cancel);
        TextViewKt.setFont(cancelButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(cancelButton, 16);

        downloadButton = new FilledBigButton(context);
        downloadButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        downloadButton.setText(R.string.download);
        TextViewKt.setFont(downloadButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(downloadButton, 16);
        // The download button's text color is resolved once from the theme's appBackground
        // attribute.
        downloadButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));

        // The add order is also the drawing order; positions in onLayout do not depend on it.
        addView(knob);
        addView(title);
        addView(description);
        addView(downloadButton);
        addView(cancelButton);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Shifts the bounds into this view's own coordinates, so r becomes the width, b the
        // height, and every position below is measured from zero.
        r -= l; b -= t; l = 0; t = 0;
        // The horizontal center is r / 2, which is half the width. In each block, the variable
        // named left holds the right edge and the one named right holds the left edge.
        int top1 = Metrics.INSTANCE.dpToPxInt(16);
        int right1 = r / 2;
        int bottom1 = knob.getMeasuredHeight() + top1;
        int left1 = knob.getMeasuredWidth() / 2 + right1;
        int right2 = right1 - knob.getMeasuredWidth() / 2;
        knob.layout(right2, top1, left1, bottom1);

        // After the 16dp top margin the gaps are 30dp, 36dp and 32dp, 114dp in all; onMeasure
        // reserves 140dp, which leaves 26dp below the buttons.
        int top2 = bottom1 + Metrics.INSTANCE.dpToPxInt(30);
        int bottom2 = title.getMeasuredHeight() + top2;
        int left2 = title.getMeasuredWidth() / 2 + right1;
        int right3 = right1 - title.getMeasuredWidth() / 2;
        title.layout(right3, top2, left2, bottom2);

        int top3 = bottom2 + Metrics.INSTANCE.dpToPxInt(36);
        int bottom3 = description.getMeasuredHeight() + top3;
        int left3 = description.getMeasuredWidth() / 2 + right1;
        int right4 = right1 - description.getMeasuredWidth() / 2;
        description.layout(right4, top3, left3, bottom3);

        int top4 = bottom3 + Metrics.INSTANCE.dpToPxInt(32);
        int bottom4 = downloadButton.getMeasuredHeight() + top4;
        int right5;
        int left4;
        // Download sits 24dp in from the left edge in a right-to-left locale and 24dp in from the
        // right edge otherwise; both buttons share the row from top4 to bottom4.
        if (LocaleUtils.isRtlLocale()) {
            right5 = Metrics.INSTANCE.dpToPxInt(24);
            left4 = right5 + downloadButton.getMeasuredWidth();
        } else {
            left4 = r - Metrics.INSTANCE.dpToPxInt(24);
            right5 = left4 - downloadButton.getMeasuredWidth();
        }
        downloadButton.layout(right5, top4, left4, bottom4);

        int right6;
        int left5;
        // Cancel goes 8dp beyond download on the side away from the edge. With a 360dp width each
        // button is 152dp, so left to right download spans 184–336dp and cancel 24–176dp.
        if (LocaleUtils.isRtlLocale()) {
            right6 = left4 + Metrics.INSTANCE.dpToPxInt(8);
            left5 = right6 + cancelButton.getMeasuredWidth();
        } else {
            left5 = right5 - Metrics.INSTANCE.dpToPxInt(8);
            right6 = left5 - cancelButton.getMeasuredWidth();
        }
        cancelButton.layout(right6, top4, left5, bottom4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Measured unconstrained, the knob keeps its own preferred size.
        knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // Title and description may wrap within the width minus 32dp, and each is then centered on
        // its measured width.
        title.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(32)),
                MeasureSpecs.unspecifiedSpec());
        description.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(32)),
                MeasureSpecs.unspecifiedSpec());
        // The 56dp covers the two 24dp side margins and the 8dp gap used in onLayout, so the two
        // 48dp-tall buttons split the rest equally.
        downloadButton.measure(MeasureSpecs.exactlySpec((size - Metrics.INSTANCE.dpToPxInt(56)) / 2),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        cancelButton.measure(MeasureSpecs.exactlySpec((size - Metrics.INSTANCE.dpToPxInt(56)) / 2),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));

        // The requested height is ignored. Only the download button's height is added, and cancel
        // shares its row at the same 48dp.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(knob.getMeasuredHeight() + title.getMeasuredHeight() +
                description.getMeasuredHeight() + downloadButton.getMeasuredHeight() +
                Metrics.INSTANCE.dpToPxInt((int) 140.0F)));
    }
}
