/*
 * Lays out a list row with a 24dp icon, a title above a subtitle, and a 1px divider along the
 * bottom edge. The icon and the texts are placed through MeasureSpecs.layoutRtlAware, which
 * decides their sides. onMeasure fixes the row height from the two texts plus 44dp, and onLayout
 * centers the icon and the text pair vertically in that height. The divider's visibility is
 * applied from showDivider only during onLayout.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ColorView;

import ralrira.utilities.Metrics;

public final class IconTextItemView extends ViewGroup {
    private final AppCompatImageView icon;
    private final MaterialTextView titleText;
    private final MaterialTextView subtitleText;
    private final ColorView divider;
    private boolean showDivider;

    public IconTextItemView(Context context) {
        super(context);
        
        icon = new AppCompatImageView(context);
        divider = new ColorView(context, 0, 2, null);
        showDivider = true;
        
        titleText = new MaterialTextView(context);
        TextViewKt.setFont(titleText, R.font.font_medium);
        TextViewKt.setTextColorRes(titleText, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(titleText, 16);
        
        subtitleText = new MaterialTextView(context);
        TextViewKt.setFont(subtitleText, R.font.font_regular);
        TextViewKt.setTextColorRes(subtitleText, android.R.attr.textColorHint);
        TextViewKt.setTextSizeSp(subtitleText, 14);

        // The theme's selectable item background gives the whole row its pressed-state feedback.
        setBackground(ContextExtensions.getThemeDrawable(context, R.attr.selectableItemBackground));
        
        addView(icon);
        addView(titleText);
        addView(subtitleText);
        addView(divider);
    }

    public final AppCompatImageView getIv() {
        return icon;
    }

    public final boolean getShowDivider() {
        return showDivider;
    }

    public final MaterialTextView getTvSub() {
        return subtitleText;
    }

    public final MaterialTextView getTvTitle() {
        return titleText;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int rightPadding = Metrics.INSTANCE.dpToPxInt(24);
        // The text block is the title, an 8dp gap and the subtitle; half of it sits above the
        // center line cY and half below.
        int totalHeight = Metrics.INSTANCE.dpToPxInt(8) + titleText.getMeasuredHeight() + subtitleText.getMeasuredHeight();
        int cY = (b - t) / 2;
        int iconY = cY - icon.getMeasuredHeight() / 2;
        int iconHeight = cY + icon.getMeasuredHeight() / 2;
        // iconX is 24dp in from one edge and maxX is 24dp plus the icon width from the other; both
        // go to layoutRtlAware, which chooses the side.
        int iconX = r - l - rightPadding;
        int maxX = rightPadding + icon.getMeasuredWidth();

        MeasureSpecs.layoutRtlAware(icon, iconX, maxX, iconY, iconHeight);

        // Texts start 24dp past the icon, 72dp from the edge (24 + 24 + 24), which is why
        // onMeasure caps their width at size minus 72dp.
        int right1 = maxX + rightPadding + titleText.getMeasuredWidth();
        int left1 = iconX - icon.getMeasuredWidth() - rightPadding;
        int top1 = cY - totalHeight/2;
        int bottom1 = top1 + titleText.getMeasuredHeight();
        MeasureSpecs.layoutRtlAware(titleText, left1, right1, top1, bottom1);

        int right2 = rightPadding + subtitleText.getMeasuredWidth() + maxX;
        int left2 = iconX - icon.getMeasuredWidth() - rightPadding;
        // top2 is the subtitle's bottom edge and bottom2 its top edge; the call below receives
        // them in top-then-bottom order.
        int top2 = cY + totalHeight/2;
        int bottom2 = top2 - subtitleText.getMeasuredHeight();
        MeasureSpecs.layoutRtlAware(subtitleText, left2, right2, bottom2, top2);

        // The divider takes the bottom 1px row of this view.
        int top3 = b - t - 1;
        int bottom3 = top3 + 1;
        divider.layout(0, top3, r - l, bottom3);
        // INVISIBLE, unlike GONE, keeps the divider measured and laid out while it is hidden.
        if(showDivider) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        divider.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY));
        icon.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(24)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(24)));
        titleText.measure(MeasureSpecs.atMostSpec(size -  Metrics.INSTANCE.dpToPxInt(72)),
                MeasureSpecs.unspecifiedSpec());
        subtitleText.measure(MeasureSpecs.atMostSpec(size -  Metrics.INSTANCE.dpToPxInt(72)),
                MeasureSpecs.unspecifiedSpec());
        // The 44dp is the 8dp gap between the texts plus 18dp above the title and 18dp below the
        // subtitle once the pair is centered.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(titleText.getMeasuredHeight() +  Metrics.INSTANCE.dpToPxInt(44) +
                subtitleText.getMeasuredHeight()));
    }

    /**
     * Only stores the flag; nothing here requests a layout, so the change shows at the next layout
     * pass.
     */
    public final void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

}
