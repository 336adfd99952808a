/*
 * Shows one line of country text in a 48dp-tall clickable row with the theme's selectable-item
 * background. onMeasure caps the text width and fixes the row height, and onLayout centers the
 * text vertically at a 16dp left inset.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import gram.members.android.R;

import ralrira.utilities.Metrics;

/**
 * Country item component for country selection.
 * <p>
 * Features:
 * - Country name and code display
 * - Ripple effect
 * - Click handling
 * - Center vertical alignment
 */
public final class CountryItemView extends ViewGroup {

    private final MaterialTextView tvCountryName;

    public CountryItemView(Context context) {
        super(context);

        // Initialize country name
        tvCountryName = new MaterialTextView(context);
        // Starts with the country_name_code string resource; callers replace the text per item
        // through the getter.
        tvCountryName.setText(R.string.country_name_code);
        TextViewKt.setFont(tvCountryName, R.font.font_regular);
        TextViewKt.setTextColorRes(tvCountryName, android.R.attr.textColorPrimary);

        // The selectableItemBackground theme drawable together with clickable and focusable state
        // gives the row its touch feedback.
        setBackground(ContextExtensions.getThemeDrawable(context, R.attr.selectableItemBackground));
        setClickable(true);
        setFocusable(true);

        addView(tvCountryName);
    }

    public final MaterialTextView getTvCountryNameRvItem() {
        return tvCountryName;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;

        // Layout country name
        int centerY = height / 2;
        // Half-heights use integer division, so an odd measured height loses a pixel: a 37px-tall
        // text in a 96px row gets top 30 and bottom 66.
        int top1 = centerY - tvCountryName.getMeasuredHeight() / 2;
        int bottom1 = centerY + tvCountryName.getMeasuredHeight() / 2;
        int right1 = Metrics.instance.dpToPxInt(16) + tvCountryName.getMeasuredWidth();
        int left1 = Metrics.instance.dpToPxInt(16);
        tvCountryName.layout(left1, top1, right1, bottom1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Measure country name
        tvCountryName.measure(MeasureSpecs.atMostSpec(width - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());

        // The row height is forced to exactly 48dp whatever height spec the parent sent; the width
        // spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
    }
}
