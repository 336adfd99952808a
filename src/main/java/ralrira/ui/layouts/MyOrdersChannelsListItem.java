/*
 * Custom row view showing a channel's round photo or a placeholder, a one-line title with a
 * subtitle below it, and a history icon at one side edge. Both constructors build and add the same
 * five children, and callers fill them through the getters. onMeasure sizes the children, and
 * onLayout then places them from those measured sizes, so layout depends on a prior measure pass.
 * The inToolbar flag narrows the edge margin from 16dp to 8dp and changes the height term in
 * onMeasure.
 */
package ralrira.ui.layouts;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;

import gram.members.android.R;

import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

import org.jetbrains.annotations.NotNull;
import org.telegram.ui.Components.RoundedChatPhotoView;

public final class MyOrdersChannelsListItem extends ViewGroup {
    @NotNull
    private final RoundedChatPhotoView ivChannelPhoto;

    @NotNull
    private final AppCompatImageView ivChannelPhotoEmpty;

    @NotNull
    private final MaterialTextView tvChannelTitle;

    @NotNull
    private final MaterialTextView tvSubtitle;

    @NotNull
    private final AppCompatImageView ivSearchHistory;

    /**
     * Read only by onMeasure and onLayout, so a new value shows on the next measure and layout
     * pass.
     */
    private boolean inToolbar;

    public MyOrdersChannelsListItem(Context context) {
        super(context);
        RoundedChatPhotoView ivChannelPhoto = new RoundedChatPhotoView(getContext());
        ivChannelPhoto.setRoundRadius(Metrics.instance.dpToPxInt(100));
        this.ivChannelPhoto = ivChannelPhoto;
        this.ivChannelPhotoEmpty = new AppCompatImageView(getContext());
        MaterialTextView titleView = new MaterialTextView(this.getContext());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        TextViewKt.setFont(titleView, R.font.font_medium);
        TextViewKt.setTextSizeSp(titleView, 16);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        this.tvChannelTitle = titleView;
        MaterialTextView subtitleView = new MaterialTextView(this.getContext());
        subtitleView.setTypeface(ResourcesCompat.getFont(subtitleView.getContext(), R.font.product_sans_regular));
        TextViewKt.setTextSizeSp(subtitleView, 14);
        TextViewKt.setTextColorRes(subtitleView, android.R.attr.textColorSecondary);
        this.tvSubtitle = subtitleView;
        AppCompatImageView historyView = new AppCompatImageView(this.getContext());
        historyView.setImageResource(R.drawable.ic_history_24);
        ImageViewKt.setTint(historyView, android.R.attr.textColorSecondary);
        // 8 is View.GONE, so the history icon is not drawn until a caller shows it through
        // getIvSearchHistory; onMeasure and onLayout still size and place it.
        historyView.setVisibility(8);
        this.ivSearchHistory = historyView;
        this.setClickable(true);
        this.setFocusable(true);
        this.setBackground(ContextExtensions.getThemeDrawable(this.getContext(), R.attr.selectableItemBackground));
        // Add order sets draw order, so the placeholder is drawn over the photo, which gets the
        // same bounds in onLayout.
        this.addView(this.ivChannelPhoto);
        this.addView(this.ivChannelPhotoEmpty);
        this.addView(this.tvChannelTitle);
        this.addView(this.tvSubtitle);
        this.addView(this.ivSearchHistory);
    }

    @NotNull
    public final RoundedChatPhotoView getIvChannelPhoto() {
        return this.ivChannelPhoto;
    }

    @NotNull
    public final AppCompatImageView getIvChannelPhotoEmpty() {
        return this.ivChannelPhotoEmpty;
    }

    @NotNull
    public final AppCompatImageView getIvSearchHistory() {
        return this.ivSearchHistory;
    }

    @NotNull
    public final MaterialTextView getTvChannelTitle() {
        return this.tvChannelTitle;
    }

    @NotNull
    public final MaterialTextView getTvSubtitle() {
        return this.tvSubtitle;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Height of the title and subtitle stacked with a 4dp gap; the pair is centred as one
        // block on the row's vertical middle.
        int tvHeight = Metrics.instance.dpToPxInt(4) + this.tvChannelTitle.getMeasuredHeight() + this.tvSubtitle.getMeasuredHeight();
        int parentCenterY = (b - t) / 2;
        // For the photo, the first horizontal value is the width minus the edge margin and the
        // second is the margin plus the photo width. At 1080px wide and 3px per dp, that gives
        // 1032 and 48 + 120 = 168.
        int chatImgStart;
        if(this.inToolbar) {
            chatImgStart = width - Metrics.instance.dpToPxInt(8);
        } else {
            chatImgStart = width - Metrics.instance.dpToPxInt(16);
        }

        // The photo is centred vertically, so a 600px row with a 120px photo gives top 240 and
        // bottom 360.
        int chatImageTop = parentCenterY - this.ivChannelPhoto.getMeasuredHeight() / 2;
        int chatImageBottom = parentCenterY + this.ivChannelPhoto.getMeasuredHeight() / 2;
        int chatImageEnd;
        if (this.inToolbar) {
            chatImageEnd = Metrics.instance.dpToPxInt(8);
        } else {
            chatImageEnd = Metrics.instance.dpToPxInt(16);
        }
        chatImageEnd += this.ivChannelPhoto.getMeasuredWidth();
        MeasureSpecs.layoutRtlAware(this.ivChannelPhoto, chatImgStart, chatImageEnd, chatImageTop, chatImageBottom);
        // The placeholder reuses these variables and the same margins, so it lands on the photo's
        // bounds.
        chatImageTop = parentCenterY - this.ivChannelPhotoEmpty.getMeasuredHeight() / 2;
        chatImageBottom = parentCenterY + this.ivChannelPhotoEmpty.getMeasuredHeight() / 2;
        int emptyImageStart;
        if (this.inToolbar) {
            emptyImageStart = width - Metrics.instance.dpToPxInt(8);
        } else {
            emptyImageStart = width - Metrics.instance.dpToPxInt(16);
        }

        int emptyImageEnd;
        if (this.inToolbar) {
            emptyImageEnd = Metrics.instance.dpToPxInt(8);
        } else {
            emptyImageEnd = Metrics.instance.dpToPxInt(16);
        }
        emptyImageEnd += this.ivChannelPhotoEmpty.getMeasuredWidth();
        MeasureSpecs.layoutRtlAware(this.ivChannelPhotoEmpty, emptyImageStart, emptyImageEnd, chatImageTop, chatImageBottom);
        int titleTop = parentCenterY - tvHeight / 2;
        int titleBottom = titleTop + this.tvChannelTitle.getMeasuredHeight();
        // The title's first value sits 16dp inside the photo's first edge. Its second is the
        // photo's second value plus the title width plus 16dp. With a 300px title: 1032 - 120 - 48
        // = 864 and 168 + 300 + 48 = 516.
        int titleEnd = chatImgStart - this.ivChannelPhoto.getMeasuredWidth() - Metrics.instance.dpToPxInt(16);
        int titleStart = chatImageEnd + this.tvChannelTitle.getMeasuredWidth() + Metrics.instance.dpToPxInt(16);
        MeasureSpecs.layoutRtlAware(this.tvChannelTitle, titleEnd, titleStart, titleTop, titleBottom);
        // The subtitle is anchored to the bottom of the text block. Its bottom is half the block
        // below centre and its top is that minus its height, passed in top, bottom order.
        titleTop = parentCenterY + tvHeight / 2;
        titleBottom = titleTop - this.tvSubtitle.getMeasuredHeight();
        titleEnd = chatImgStart - this.ivChannelPhoto.getMeasuredWidth() - Metrics.instance.dpToPxInt(16);
        titleStart = chatImageEnd + this.tvSubtitle.getMeasuredWidth() + Metrics.instance.dpToPxInt(16);
        MeasureSpecs.layoutRtlAware(this.tvSubtitle, titleEnd, titleStart, titleBottom, titleTop);
        // The history icon uses layout directly rather than layoutRtlAware, so its side is picked
        // here. In right-to-left locales it sits 16dp from the left; otherwise its right edge is
        // 16dp from the right.
        if (LocaleUtils.isRtlLocale()) {
            chatImgStart = Metrics.instance.dpToPxInt(16);
            titleEnd = this.ivSearchHistory.getMeasuredWidth() + chatImgStart;
        } else {
            titleEnd = width - Metrics.instance.dpToPxInt(16);
            chatImgStart = titleEnd - this.ivSearchHistory.getMeasuredWidth();
        }

        this.ivSearchHistory.layout(chatImgStart, parentCenterY - this.ivSearchHistory.getMeasuredHeight() / 2, titleEnd, parentCenterY + this.ivSearchHistory.getMeasuredHeight() / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Both photo views get an exact 40dp square, which onLayout reads back through
        // getMeasuredWidth and getMeasuredHeight.
        int chatImgMeasureSpecs = MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(40));
        this.ivChannelPhoto.measure(chatImgMeasureSpecs, chatImgMeasureSpecs);
        this.ivChannelPhotoEmpty.measure(chatImgMeasureSpecs, chatImgMeasureSpecs);
        // Title width is capped at the row width minus three 24dp gaps and the photo. At 1080px
        // and 3px per dp that is 1080 - 216 - 120 = 744px, past which the single-line title is
        // ellipsized.
        int atMostSpec = MeasureSpecs.atMostSpec(width - (Metrics.instance.dpToPxInt(24) * 3) - this.ivChannelPhoto.getMeasuredWidth());
        this.tvChannelTitle.measure(atMostSpec, MeasureSpecs.unspecifiedSpec());
        this.tvSubtitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.ivSearchHistory.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // Sums the two text heights with a term from MeasureSpecs.exactlySpec, 20dp in a toolbar
        // and 40dp otherwise; the result is passed on as the height spec with the width spec
        // unchanged.
        int atMostHeight = this.tvChannelTitle.getMeasuredHeight() + this.tvSubtitle.getMeasuredHeight();
        if (this.inToolbar) {
            atMostHeight += MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(20));
        } else {
            atMostHeight += MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(40));
        }

        super.onMeasure(widthMeasureSpec, atMostHeight);
    }

    public final boolean isInToolbar() {
        return this.inToolbar;
    }

    public final void setInToolbar(boolean inToolbar) {
        this.inToolbar = inToolbar;
    }

    /**
     * Builds the same children as the single-argument constructor, so a change to one must be
     * copied to the other.
     */
    public MyOrdersChannelsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundedChatPhotoView ivChannelPhoto = new RoundedChatPhotoView(getContext());
        ivChannelPhoto.setRoundRadius(Metrics.instance.dpToPxInt(100));
        this.ivChannelPhoto = ivChannelPhoto;
        this.ivChannelPhotoEmpty = new AppCompatImageView(getContext());
        MaterialTextView titleView = new MaterialTextView(this.getContext());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        TextViewKt.setFont(titleView, R.font.font_medium);
        TextViewKt.setTextSizeSp(titleView, 16);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        this.tvChannelTitle = titleView;
        MaterialTextView subtitleView = new MaterialTextView(this.getContext());
        subtitleView.setTypeface(ResourcesCompat.getFont(subtitleView.getContext(), R.font.product_sans_regular));
        TextViewKt.setTextSizeSp(subtitleView, 14);
        TextViewKt.setTextColorRes(subtitleView, android.R.attr.textColorSecondary);
        this.tvSubtitle = subtitleView;
        AppCompatImageView historyView = new AppCompatImageView(this.getContext());
        historyView.setImageResource(R.drawable.ic_history_24);
        ImageViewKt.setTint(historyView, android.R.attr.textColorSecondary);
        historyView.setVisibility(8);
        this.ivSearchHistory = historyView;
        this.setClickable(true);
        this.setFocusable(true);
        this.setBackground(ContextExtensions.getThemeDrawable(this.getContext(), R.attr.selectableItemBackground));
        this.addView(this.ivChannelPhoto);
        this.addView(this.ivChannelPhotoEmpty);
        this.addView(this.tvChannelTitle);
        this.addView(this.tvSubtitle);
        this.addView(this.ivSearchHistory);
    }
}
