/*
 * Shows a horizontally centered segmented toggle: two fixed-size buttons separated by a thin
 * divider inside a LinearLayout that carries a shared background drawable. Only the outer corners
 * of the pair are rounded, and only the outer edges get a 1dp side margin. Both choices are
 * mirrored when LocaleUtils reports a Persian locale. This view only measures and positions the
 * container; the LinearLayout arranges the buttons, and callers set text, icons and clicks through
 * the getters.
 */
package app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.ShapeAppearanceModel;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;

public final class MarketTypeToggleView extends ViewGroup {
    private final LinearLayout container;
    private final MaterialButton firstButton;
    private final MaterialButton secondButton;
    private final View separator;

    public MarketTypeToggleView(Context context) {
        super(context);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBackground(ContextCompat.getDrawable(context, R.drawable.market_type_button_background));
        this.container = container;
        MaterialButton firstButton = new MaterialButton(context, null, R.attr.textButtonBig);
        // Only the first button is given a stroke color, taken from the theme's dividerColor.
        firstButton.setStrokeColor(ColorStateList.valueOf(ContextExtensions.getThemeColor(context, R.attr.dividerColor)));
        firstButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        firstButton.setIconTint(null);
        // Each button is 121x46dp. With 1dp top and bottom margins it fills the 48dp height the
        // container is measured to, matching the 48dp separator.
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(Metrics.instance.dpToPxInt(121), Metrics.instance.dpToPxInt(46));
        firstParams.topMargin = Metrics.instance.dpToPxInt(1);
        firstParams.bottomMargin = Metrics.instance.dpToPxInt(1);
        // The 1dp side margin goes only on the outer edge: the left edge normally, the right edge
        // in a Persian locale. The second button's margins below are the mirror image.
        firstParams.rightMargin = LocaleUtils.isPersianLocale() ? Metrics.instance.dpToPxInt(1) : Metrics.instance.dpToPxInt(0);
        firstParams.leftMargin = LocaleUtils.isPersianLocale() ? Metrics.instance.dpToPxInt(0) : Metrics.instance.dpToPxInt(1);
        firstButton.setLayoutParams(firstParams);
        // Corner family 0 is the rounded family. Only the two outer corners get a size of 24, and
        // the inner corners stay square so the pair meets cleanly at the separator.
        ShapeAppearanceModel firstShapeModel = new ShapeAppearanceModel.Builder()
                .setTopLeftCorner(0, LocaleUtils.isPersianLocale() ? 0f : 24f)
                .setTopRightCorner(0, LocaleUtils.isPersianLocale() ? 24f : 0f)
                .setBottomLeftCorner(0, LocaleUtils.isPersianLocale() ? 0f : 24f)
                .setBottomRightCorner(0, LocaleUtils.isPersianLocale() ? 24f : 0f)
                .build();
        firstButton.setShapeAppearanceModel(firstShapeModel);
        this.firstButton = firstButton;
        MaterialButton secondButton = new MaterialButton(context, null, R.attr.textButtonBig);
        secondButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        secondButton.setIconTint(null);
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(Metrics.instance.dpToPxInt(121), Metrics.instance.dpToPxInt(46));
        secondParams.topMargin = Metrics.instance.dpToPxInt(1);
        secondParams.bottomMargin = Metrics.instance.dpToPxInt(1);
        secondParams.rightMargin = LocaleUtils.isPersianLocale() ? Metrics.instance.dpToPxInt(0) : Metrics.instance.dpToPxInt(1);
        secondParams.leftMargin = LocaleUtils.isPersianLocale() ? Metrics.instance.dpToPxInt(1) : Metrics.instance.dpToPxInt(0);
        secondButton.setLayoutParams(secondParams);
        // This shape mirrors the first button's shape, rounding the opposite pair of corners.
        ShapeAppearanceModel secondShapeModel = new ShapeAppearanceModel.Builder()
                .setTopLeftCorner(0, LocaleUtils.isPersianLocale() ? 24f : 0f)
                .setTopRightCorner(0, LocaleUtils.isPersianLocale() ? 0f : 24f)
                .setBottomLeftCorner(0, LocaleUtils.isPersianLocale() ? 24f : 0f)
                .setBottomRightCorner(0, LocaleUtils.isPersianLocale() ? 0f : 24f)
                .build();

        secondButton.setShapeAppearanceModel(secondShapeModel);
        this.secondButton = secondButton;
        View separator = new View(context);
        separator.setBackgroundColor(ContextExtensions.getThemeColor(context, R.attr.dividerColor));
        // The separator is 2dp wide and 48dp tall, filled with the same dividerColor as the first
        // button's stroke.
        separator.setLayoutParams(new LinearLayout.LayoutParams(Metrics.instance.dpToPxInt(2), Metrics.instance.dpToPxInt(48)));
        this.separator = separator;
        this.container.addView(this.firstButton);
        this.container.addView(this.separator);
        this.container.addView(this.secondButton);
        addView(this.container);
    }
    public final MaterialButton getBFirst() {
        return firstButton;
    }
    public final MaterialButton getBSecond() {
        return secondButton;
    }
    public final LinearLayout getLinearLayout() {
        return container;
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int containerTop = Metrics.instance.dpToPxInt(24);
        int containerBottom = containerTop + container.getMeasuredHeight();
        // Despite the names, containerRight holds the smaller x and is passed as the left edge.
        // For example, a 400px width with a 246px container gives 200 - 123 = 77 and 200 + 123 =
        // 323.
        int containerLeft = ((right - left) / 2) + container.getMeasuredWidth() / 2;
        int containerRight = ((right - left) / 2) - container.getMeasuredWidth() / 2;
        container.layout(containerRight, containerTop, containerLeft, containerBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width lets the container wrap its children: 1 + 121 + 2 + 121 + 1 = 246dp
        // including margins, plus any padding the container has.
        container.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // The height is 56dp plus the 48dp container, or 104dp in total. This leaves 24dp above
        // the container, from onLayout, and 32dp below it.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56) + container.getMeasuredHeight()));
    }
}
