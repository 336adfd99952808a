/*
 * Builds a tappable market option card with a leading icon, a title and optional subtitle, and a
 * tinted trailing arrow. A full-size view on top carries a borderless ripple over the card's
 * background drawable. onMeasure gives the icon, arrow and subtitle their natural size, fixes the
 * title to the width left between them, and makes the card the two text heights plus 37dp.
 * onLayout centers the icon and arrow vertically and centers either the title alone or the
 * title-and-subtitle block. It passes each child right edges for both directions to
 * MeasureSpecs.layoutRtlAware.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import ralrira.utilities.Metrics;
import app.extensions.ContextExtensions;
import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

public final class MarketTypeView extends ViewGroup {
    private final AppCompatImageView ivIcon;
    private final MaterialTextView tvTitle;
    private final MaterialTextView tvSubtitle;
    private final AppCompatImageView ivArrow;
    /**
     * This plain view covers the whole card and carries the ripple drawable; it is exposed through
     * getView.
     */
    private final View rippleView;

    public MarketTypeView(Context context) {
        super(context);
        AppCompatImageView ivIcon = new AppCompatImageView(context);
        this.ivIcon = ivIcon;
        MaterialTextView tvTitle = new MaterialTextView(context);
        TextViewKt.setFont(tvTitle, R.font.font_regular);
        TextViewKt.setTextColorRes(tvTitle, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvTitle, 14);
        tvTitle.setIncludeFontPadding(false);
        this.tvTitle = tvTitle;
        MaterialTextView tvSubtitle = new MaterialTextView(context);
        TextViewKt.setFont(tvSubtitle, R.font.font_regular);
        TextViewKt.setTextColorRes(tvSubtitle, android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(tvSubtitle, 12);
        tvSubtitle.setIncludeFontPadding(false);
        this.tvSubtitle = tvSubtitle;
        AppCompatImageView ivArrow = new AppCompatImageView(context);
        ivArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_24));
        ImageViewKt.setTint(ivArrow, R.attr.colorPrimary);
        this.ivArrow = ivArrow;
        View rippleView = new View(context);
        rippleView.setBackground(ContextExtensions.getThemeDrawable(context, android.R.attr.selectableItemBackgroundBorderless));
        this.rippleView = rippleView;
        addView(this.ivIcon);
        addView(this.tvTitle);
        addView(this.tvSubtitle);
        addView(this.ivArrow);
        // The ripple view is added after the content so it draws on top of it.
        addView(rippleView);
        setBackground(ContextCompat.getDrawable(context, R.drawable.market_type_button_background));
    }

    public final AppCompatImageView getIv() {
        return this.ivIcon;
    }

    public final MaterialTextView getTvSubtitle() {
        return this.tvSubtitle;
    }

    public final MaterialTextView getTvTitle() {
        return this.tvTitle;
    }

    public final View getView() {
        return this.rippleView;
    }

    @Override // android.view.ViewGroup
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int width = right - left;
        // The title, the subtitle and a 5dp gap form one text block, whose half height positions
        // both texts around the midline.
        int textHeight = this.tvSubtitle.getMeasuredHeight() + this.tvTitle.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(5);
        int centerY = height / 2;
        // The icon is centered on the midline and placed 16dp in from its edge.
        int childBottom = centerY + (this.ivIcon.getMeasuredHeight() / 2);
        int childTop = childBottom - this.ivIcon.getMeasuredHeight();
        int iconRtlRight = width - Metrics.INSTANCE.dpToPxInt(16);
        int iconLtrRight = Metrics.INSTANCE.dpToPxInt(16) + this.ivIcon.getMeasuredWidth();
        MeasureSpecs.layoutRtlAware(this.ivIcon, iconRtlRight, iconLtrRight, childTop, childBottom);
        // titleLtrRight leaves out the icon and its 8dp gap when the icon is not VISIBLE (0),
        // while titleRtlRight always leaves room for them.
        int titleRtlRight = (iconRtlRight - this.ivIcon.getMeasuredWidth()) - Metrics.INSTANCE.dpToPxInt(8);
        int titleLtrRight = this.ivIcon.getVisibility() == 0 ? Metrics.INSTANCE.dpToPxInt(16) + this.ivIcon.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(8) + this.tvTitle.getMeasuredWidth() : Metrics.INSTANCE.dpToPxInt(16) + this.tvTitle.getMeasuredWidth();
        // With a visible subtitle, the title takes the top of the centered block; otherwise it is
        // centered alone, e.g. a 20px title in a 100px card spans 40 to 60.
        if (this.tvSubtitle.getVisibility() == 0) {
            childTop = centerY - (textHeight / 2);
            childBottom = this.tvTitle.getMeasuredHeight() + childTop;
        } else {
            childBottom = centerY + (this.tvTitle.getMeasuredHeight() / 2);
            childTop = childBottom - this.tvTitle.getMeasuredHeight();
        }
        MeasureSpecs.layoutRtlAware(this.tvTitle, titleRtlRight, titleLtrRight, childTop, childBottom);
        int subtitleRtlRight = (iconRtlRight - this.ivIcon.getMeasuredWidth()) - Metrics.INSTANCE.dpToPxInt(8);
        int subtitleLtrRight = this.ivIcon.getVisibility() == 0 ? Metrics.INSTANCE.dpToPxInt(16) + this.ivIcon.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(8) + this.tvSubtitle.getMeasuredWidth() : Metrics.INSTANCE.dpToPxInt(16) + this.tvSubtitle.getMeasuredWidth();
        // The subtitle's bottom is the block's bottom, which puts the 5dp gap between the two
        // texts.
        int subtitleBottom = (textHeight / 2) + centerY;
        MeasureSpecs.layoutRtlAware(this.tvSubtitle, subtitleRtlRight, subtitleLtrRight, subtitleBottom - this.tvSubtitle.getMeasuredHeight(), subtitleBottom);
        // The arrow's edges mirror the icon's, placing it 16dp in from the opposite side.
        int arrowRtlRight = Metrics.INSTANCE.dpToPxInt(16) + this.ivArrow.getMeasuredWidth();
        int arrowLtrRight = width - Metrics.INSTANCE.dpToPxInt(16);
        AppCompatImageView appCompatImageView = this.ivArrow;
        MeasureSpecs.layoutRtlAware(appCompatImageView, arrowRtlRight, arrowLtrRight, centerY - (appCompatImageView.getMeasuredHeight() / 2), centerY + (this.ivArrow.getMeasuredHeight() / 2));
        // The ripple view spans the entire card, so a press anywhere on it shows the effect.
        this.rippleView.layout(0, 0, width, height);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        this.ivIcon.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.ivArrow.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The title is forced to exactly the width left after 48dp of padding and the icon and
        // arrow widths; e.g. a 360dp card with two 24dp images leaves 264dp, and the text wraps
        // within it.
        this.tvTitle.measure(MeasureSpecs.exactlySpec((size - (Metrics.INSTANCE.dpToPxInt(48) + this.ivIcon.getMeasuredWidth() + this.ivArrow.getMeasuredWidth())) + 0), MeasureSpecs.unspecifiedSpec());
        this.tvSubtitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.rippleView.measure(widthMeasureSpec, heightMeasureSpec);
        // The subtitle's measured height is added whatever its visibility, because it is measured
        // unconditionally above.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(37) + this.tvTitle.getMeasuredHeight() + this.tvSubtitle.getMeasuredHeight()));
    }
}
