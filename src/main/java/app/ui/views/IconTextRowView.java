/*
 * Lays out a row with a small icon and a title on one line and a full-width info text beneath,
 * mirroring the icon and title for right-to-left locales. onMeasure sizes each child and sets an
 * exact row height from the two texts, and onLayout positions them from those measured sizes.
 * Callers fill in the icon and both texts through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import gram.members.android.R;
import ralrira.utilities.Metrics;

public final class IconTextRowView extends ViewGroup {
    private final AppCompatImageView icon;
    private final MaterialTextView tvTitle;
    private final MaterialTextView tvInfo;

    public IconTextRowView(Context context) {
        super(context);
        AppCompatImageView iconView = new AppCompatImageView(context);
        this.icon = iconView;
        MaterialTextView titleView = new MaterialTextView(context);
        TextViewKt.setFont(titleView, R.font.font_regular);
        TextViewKt.setTextSizeSp(titleView, 16);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        this.tvTitle = titleView;
        MaterialTextView infoView = new MaterialTextView(context);
        TextViewKt.setFont(infoView, R.font.font_regular);
        TextViewKt.setTextSizeSp(infoView, 12);
        TextViewKt.setTextColorRes(infoView, android.R.attr.textColorSecondary);
        this.tvInfo = infoView;
        addView(iconView);
        addView(titleView);
        addView(infoView);
    }

    public final AppCompatImageView getIv() {
        return this.icon;
    }

    public final MaterialTextView getTvInfo() {
        return this.tvInfo;
    }

    public final MaterialTextView getTvTitle() {
        return this.tvTitle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        // Right edges used for right-to-left and left-to-right locales
        int iconRightRtl = width - Metrics.INSTANCE.dpToPxInt(16);
        int iconRightLtr = Metrics.INSTANCE.dpToPxInt(16) + this.icon.getMeasuredWidth();
        int iconTop = Metrics.INSTANCE.dpToPxInt(20);
        int iconBottom = this.icon.getMeasuredHeight() + iconTop;
        // The helper is given a right edge for each direction plus top and bottom; the icon sits
        // 16 dp in from the start edge and 20 dp from the top.
        MeasureSpecs.layoutRtlAware(this.icon, iconRightRtl, iconRightLtr, iconTop, iconBottom);
        // The title starts 8 dp past the icon's inner edge: left to right it begins at 16 + 16 + 8
        // = 40 dp, and right to left its right edge is the width minus 40 dp.
        int titleRightRtl = (iconRightRtl - this.icon.getMeasuredWidth()) - Metrics.INSTANCE.dpToPxInt(8);
        int titleRightLtr = Metrics.INSTANCE.dpToPxInt(8) + iconRightLtr + this.tvTitle.getMeasuredWidth();
        // Title is vertically centred on the icon
        int titleTop = ((this.icon.getMeasuredHeight() / 2) + iconTop) - (this.tvTitle.getMeasuredHeight() / 2);
        // With the icon's centre at 20 + 8 = 28 dp and a 20 dp tall title, the title spans 18 to
        // 38 dp.
        int titleBottom = iconTop + (this.icon.getMeasuredHeight() / 2) + (this.tvTitle.getMeasuredHeight() / 2);
        MaterialTextView titleView = this.tvTitle;
        MeasureSpecs.layoutRtlAware(titleView, titleRightRtl, titleRightLtr, titleTop, titleBottom);
        // The info text does not depend on direction: it fills the width between 16 dp margins,
        // starting 16 dp below the title's bottom.
        this.tvInfo.layout(Metrics.INSTANCE.dpToPxInt(16), Metrics.INSTANCE.dpToPxInt(16) + titleBottom, width - Metrics.INSTANCE.dpToPxInt(16), titleBottom + Metrics.INSTANCE.dpToPxInt(16) + this.tvInfo.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // The icon is forced to a 16 dp square, the size the layout offsets above assume.
        this.icon.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(16)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(16)));
        // Title width is capped at the row width minus 80 dp, leaving room for the icon and
        // margins, and it may wrap.
        this.tvTitle.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(80)), MeasureSpecs.unspecifiedSpec());
        this.tvInfo.measure(MeasureSpecs.exactlySpec(size - Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        // The row height is 48 dp plus both text heights, taken from measured sizes rather than
        // from the parent's height spec.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48) + this.tvInfo.getMeasuredHeight() + this.tvTitle.getMeasuredHeight()));
    }
}
