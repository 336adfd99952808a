/*
 * Builds a chip from a Material button and an optional 16dp icon, and measures and places both
 * itself. onMeasure must run first. It measures the icon, then sizes the button from its text
 * width, the "all" check and the icon's visibility, and makes this view 8dp wider than the button.
 * onLayout then insets the button 4dp on each side and centers the icon vertically. Callers reach
 * the two children through getB and getIv, and the icon starts out GONE (visibility 8).
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

public final class ChipButtonView extends ViewGroup {

    private final MaterialButton button;

    private final AppCompatImageView ivIcon;

    public ChipButtonView(Context context) {
        super(context);
        MaterialButton materialButton = new MaterialButton(context, null, R.attr.chipsButton);
        materialButton.setCornerRadius(Metrics.instance.dpToPxInt(8));
        TextViewKt.setFont(materialButton, R.font.font_regular);
        TextViewKt.setTextSizeSp(materialButton, 14);
        TextViewKt.setTextColorRes(materialButton, android.R.attr.textColorSecondary);
        this.button = materialButton;
        AppCompatImageView appCompatImageView = new AppCompatImageView(context);
        appCompatImageView.setVisibility(8);
        this.ivIcon = appCompatImageView;
        addView(this.button);
        addView(this.ivIcon);
    }

    public final MaterialButton getB() {
        return this.button;
    }

    public final AppCompatImageView getIv() {
        return this.ivIcon;
    }

    @Override // android.view.ViewGroup
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int width = right - left;
        // The button's bottom meets this view's bottom, and both are measured 48dp tall, so the
        // button fills the height. The 4dp insets on each side use up the extra 8dp that onMeasure
        // adds to the width.
        this.button.layout(Metrics.instance.dpToPxInt(4), height - this.button.getMeasuredHeight(), width - Metrics.instance.dpToPxInt(4), height);
        int centerY = height / 2;
        // The icon's top and bottom are centerY minus and plus half its height. With a 144px view
        // and a 48px icon that gives 48 to 96.
        MeasureSpecs.layoutRtlAware(this.ivIcon, width - Metrics.instance.dpToPxInt(12), Metrics.instance.dpToPxInt(12) + this.ivIcon.getMeasuredWidth(), centerY - (this.ivIcon.getMeasuredHeight() / 2), centerY + (this.ivIcon.getMeasuredHeight() / 2));
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The icon is measured first because the button width below adds the icon's measured width
        // when the icon is visible.
        this.ivIcon.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(16)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(16)));
        int measureText = (int) this.button.getPaint().measureText(this.button.getText().toString());
        boolean isAll = Objects.equals(this.button.getText().toString(), getContext().getString(R.string.all));
        // The "all" chip without an icon gets a fixed width
        int buttonWidth;
        // Any visibility other than VISIBLE (0), including INVISIBLE, counts as having no icon
        // here.
        if (isAll && this.ivIcon.getVisibility() != 0) {
            buttonWidth = Metrics.instance.dpToPxInt(60);
        } else {
            // Example: text 100px wide at 3px per dp gives 100 + 96 = 196px. A visible 48px icon
            // makes the button 244px and this view 268px.
            buttonWidth = measureText + Metrics.instance.dpToPxInt(32);
        }
        if (this.ivIcon.getVisibility() == 0) {
            this.button.measure(MeasureSpecs.exactlySpec(buttonWidth + this.ivIcon.getMeasuredWidth()), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        } else {
            this.button.measure(MeasureSpecs.exactlySpec(buttonWidth), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        }
        super.onMeasure(MeasureSpecs.exactlySpec(this.button.getMeasuredWidth() + Metrics.instance.dpToPxInt(8)), MeasureSpecs.exactlySpec(this.button.getMeasuredHeight()));
    }
}
