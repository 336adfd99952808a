/*
 * Lays out one intro page as three stacked children (an image, a title and a description), built
 * and styled in the constructor and exposed through getters so callers can supply the image and
 * texts. Each child is measured inside onLayout just before it is placed. The title is positioned
 * first because the image and the description are both placed relative to it.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;

public final class IntroPageView extends ViewGroup {

    private final AppCompatImageView ivIntro;
    private final MaterialTextView tvIntroDescription;

    @NonNull
    public final AppCompatImageView getIvIntro() {
        return this.ivIntro;
    }

    @NonNull
    public final MaterialTextView getTvIntroDescription() {
        return this.tvIntroDescription;
    }

    @NonNull
    public final MaterialTextView getTvIntroTitle() {
        return this.tvIntroTitle;
    }

    private final MaterialTextView tvIntroTitle;

    // The title is centred vertically, the image sits above it and the description below it.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Shifts the bounds into the view's own coordinates. With left 10 and right 410, right
        // becomes 400 and left 0, so width is 400 and bottom holds the height.
        right -= left; bottom -= top; left = 0; top = 0;
        int width = right - left;
        // The title gets the full width minus a 24dp inset on each side, and its height is left
        // free to fit its lines. If 24dp converts to 72px, a 1080px view gives 1080 - 144 = 936px.
        this.tvIntroTitle.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(24) * 2), MeasureSpecs.unspecifiedSpec());
        int y = bottom / 2;
        // The title's height is split around the vertical centre. Bottom 2000 and title height 100
        // give titleTop 950 and titleBottom 1050. With an odd height such as 101, both halves
        // round down to 50.
        int titleTop = y - this.tvIntroTitle.getMeasuredHeight() / 2;
        int titleBottom = y + this.tvIntroTitle.getMeasuredHeight() / 2;
        this.tvIntroTitle.layout(Metrics.instance.dpToPxInt(24), titleTop, width - Metrics.instance.dpToPxInt(24), titleBottom);
        // The image keeps its natural size with no limit, so a tall image or a short view pushes
        // its top below 0.
        this.ivIntro.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int imageBottom = titleTop - Metrics.instance.dpToPxInt(40);
        // Centred on the view's horizontal middle, with its bottom 40dp above the title's top.
        this.ivIntro.layout(width / 2 - this.ivIntro.getMeasuredWidth() / 2, imageBottom - this.ivIntro.getMeasuredHeight(), width / 2 + this.ivIntro.getMeasuredWidth() / 2, imageBottom);
        this.tvIntroDescription.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(24) * 2), MeasureSpecs.unspecifiedSpec());
        // The description starts 24dp below the title and takes its full measured height, which is
        // not capped at the view's bottom.
        int descriptionTop = titleBottom + Metrics.instance.dpToPxInt(24);
        this.tvIntroDescription.layout(Metrics.instance.dpToPxInt(24), descriptionTop, width - Metrics.instance.dpToPxInt(24), this.tvIntroDescription.getMeasuredHeight() + descriptionTop);
    }

    /**
     * Only font, size, colour and gravity are set here, so the image content and both texts come
     * from callers through the getters. Children are added as image, title, description, which is
     * also their drawing order.
     */
    public IntroPageView(@NonNull Context context) {
        super(context);
        this.ivIntro = new AppCompatImageView(context);
        this.tvIntroTitle = new MaterialTextView(context);
        this.tvIntroDescription = new MaterialTextView(context);
        this.tvIntroTitle.setGravity(Gravity.CENTER);
        MaterialTextView tvIntroTitle = this.tvIntroTitle;
        TextViewKt.setTextSizeSp(tvIntroTitle, 24);
        TextViewKt.setFont(this.tvIntroTitle, R.font.font_medium);
        MaterialTextView tvIntroTitle1 = this.tvIntroTitle;
        TextViewKt.setTextColorRes(tvIntroTitle1, android.R.attr.textColorPrimary);
        this.tvIntroDescription.setGravity(Gravity.CENTER);
        MaterialTextView tvIntroDescription = this.tvIntroDescription;
        TextViewKt.setFont(tvIntroDescription, R.font.font_regular);
        TextViewKt.setTextColorRes(this.tvIntroDescription, android.R.attr.textColorPrimary);
        addView(this.ivIntro);
        addView(this.tvIntroTitle);
        addView(this.tvIntroDescription);
    }
}
