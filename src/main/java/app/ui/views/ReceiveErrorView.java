/*
 * Shows a one-row receive-failure banner: an error icon, a title over a try-again subtitle, a
 * retry button at the far side and a spinner centred over the row. onMeasure gives the icon and
 * button fixed sizes, fits both texts into the width that remains, then derives its own height
 * from the text heights. onLayout centres each child vertically on the middle line, placing the
 * title according to whether the subtitle is visible. The icon's and subtitle's visibility is read
 * here but never set, so callers switch states through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.FilledButton;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class ReceiveErrorView extends ViewGroup {
    private final AppCompatImageView ivError;
    private final MaterialTextView tvTitle;
    private final MaterialTextView tvSubtitle;
    private final FilledButton bTry;
    private final ProgressBar progressBar;

    public ReceiveErrorView(Context context) {
        super(context);
        AppCompatImageView ivErrorView = new AppCompatImageView(context);
        ivErrorView.setImageResource(R.drawable.ic_error_gray_36);
        ImageViewKt.setTint(ivErrorView, android.R.attr.textColorHint);
        ivError = ivErrorView;
        MaterialTextView tvTitleView = new MaterialTextView(context);
        tvTitleView.setText(R.string.receive_error);
        TextViewKt.setFont(tvTitleView, R.font.font_medium);
        TextViewKt.setTextColorAttr(tvTitleView, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvTitleView, 16);
        tvTitle = tvTitleView;
        MaterialTextView tvSubtitleView = new MaterialTextView(context);
        tvSubtitleView.setText(R.string.please_try_again);
        TextViewKt.setFont(tvSubtitleView, R.font.font_regular);
        TextViewKt.setTextColorAttr(tvSubtitleView, android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(tvSubtitleView, 14);
        tvSubtitle = tvSubtitleView;
        FilledButton bTryView = new FilledButton(context);
        bTryView.setText(R.string.try_again);
        bTryView.setCornerRadius(Metrics.INSTANCE.dpToPxInt(18));
        TextViewKt.setFont(bTryView, R.font.font_medium);
        bTry = bTryView;
        ProgressBar progressBarView = new ProgressBar(context);
        progressBar = progressBarView;
        // Children are added in this order, so under default drawing order the spinner, added
        // last, is drawn over the rest.
        addView(bTryView);
        addView(tvSubtitleView);
        addView(tvTitleView);
        addView(ivErrorView);
        addView(progressBarView);
    }

    public final FilledButton getBTry() {
        return bTry;
    }

    public final AppCompatImageView getIvError() {
        return ivError;
    }

    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    public final MaterialTextView getTvSubtitle() {
        return tvSubtitle;
    }

    public final MaterialTextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Children are measured before super.onMeasure because this view's height comes from them. The
     * text width is what remains after 48dp of margins and gaps, the icon and the button. At 1080
     * px and density 3 that is 1080 - (144 + 108 + 309) = 519 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        ivError.measure(
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(36)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(31))
        );

        bTry.measure(
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(103)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        tvTitle.measure(
                MeasureSpecs.exactlySpec(maxWidth - (Metrics.INSTANCE.dpToPxInt(48) + ivError.getMeasuredWidth() + bTry.getMeasuredWidth())),
                MeasureSpecs.unspecifiedSpec()
        );
        tvSubtitle.measure(
                MeasureSpecs.exactlySpec(maxWidth - (Metrics.INSTANCE.dpToPxInt(48) + ivError.getMeasuredWidth() + bTry.getMeasuredWidth())),
                MeasureSpecs.unspecifiedSpec()
        );
        // The spinner is measured unspecified, so it takes its natural size.
        progressBar.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The own height is 36dp plus both text heights, passed as an exact spec, so the parent's
        // height spec is not used. Example: 108 + 57 + 48 = 213 px.
        int maxHeight = Metrics.INSTANCE.dpToPxInt(36) + tvTitle.getMeasuredHeight() + tvSubtitle.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(maxHeight));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Title, subtitle and a 4dp gap form the text block that gets centred on the middle line
        // when the subtitle shows.
        int totalHeight = tvTitle.getMeasuredHeight() + tvSubtitle.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(4);
        int centerY = (b - t) / 2;
        // The icon is centred on the middle line: its bottom is half its height below the line and
        // its top one full height above that. A 93 px icon at centre 106 spans 59 to 152.
        int errorBottom = centerY + ivError.getMeasuredHeight() / 2;
        int errorTop = errorBottom - ivError.getMeasuredHeight();
        int errorRight = (r - l) - Metrics.INSTANCE.dpToPxInt(16);
        int errorLeft = Metrics.INSTANCE.dpToPxInt(16) + ivError.getMeasuredWidth();
        MeasureSpecs.layoutRtlAware(ivError, errorRight, errorLeft, errorTop, errorBottom);
        int titleTop;
        int titleBottom;
        int titleRight =
                errorRight - ivError.getMeasuredWidth() - Metrics.INSTANCE.dpToPxInt(16);
        // The title's left-side value moves by the icon's width plus a further 16dp only while the
        // icon is visible. The right-side value always leaves room for the icon.
        int titleLeft = ivError.getVisibility() == View.VISIBLE ?
                Metrics.INSTANCE.dpToPxInt(16) + ivError.getMeasuredWidth() +
                        Metrics.INSTANCE.dpToPxInt(16) + tvTitle.getMeasuredWidth() :
                Metrics.INSTANCE.dpToPxInt(16) + tvTitle.getMeasuredWidth();
        // With the subtitle visible, the title starts at the top of the centred text block.
        // Otherwise the title alone is centred on the middle line.
        if (tvSubtitle.getVisibility() == View.VISIBLE) {
            titleTop = centerY - totalHeight / 2;
            titleBottom = titleTop + tvTitle.getMeasuredHeight();
        } else {
            titleBottom = centerY + tvTitle.getMeasuredHeight() / 2;
            titleTop = titleBottom - tvTitle.getMeasuredHeight();
        }
        MeasureSpecs.layoutRtlAware(tvTitle, titleRight, titleLeft, titleTop, titleBottom);
        int subtitleRight =
                errorRight - ivError.getMeasuredWidth() - Metrics.INSTANCE.dpToPxInt(16);
        int subtitleLeft = ivError.getVisibility() == View.VISIBLE ?
                Metrics.INSTANCE.dpToPxInt(16) + ivError.getMeasuredWidth() +
                        Metrics.INSTANCE.dpToPxInt(16) + tvSubtitle.getMeasuredWidth() :
                Metrics.INSTANCE.dpToPxInt(16) + tvSubtitle.getMeasuredWidth();
        // The subtitle's bottom is the bottom of the centred block, so the 4dp left over from
        // totalHeight falls between title and subtitle.
        int subtitleBottom = totalHeight / 2 + centerY;
        int subtitleTop = subtitleBottom - tvSubtitle.getMeasuredHeight();
        MeasureSpecs.layoutRtlAware(tvSubtitle, subtitleRight, subtitleLeft, subtitleTop, subtitleBottom);
        // The button is centred vertically like the icon. Its horizontal values are 16dp plus its
        // width from the left and 16dp in from the right.
        int tryButtonBottom = centerY + bTry.getMeasuredHeight() / 2;
        int tryButtonTop = tryButtonBottom - bTry.getMeasuredHeight();
        int tryButtonLeft = Metrics.INSTANCE.dpToPxInt(16) + bTry.getMeasuredWidth();
        int tryButtonRight = (r - l) - Metrics.INSTANCE.dpToPxInt(16);
        MeasureSpecs.layoutRtlAware(bTry, tryButtonLeft, tryButtonRight, tryButtonTop, tryButtonBottom);
        // The spinner is centred both horizontally and vertically at its measured size.
        int progressTop = centerY - progressBar.getMeasuredHeight() / 2;
        int progressBottom = progressTop + progressBar.getMeasuredHeight();
        int progressLeft = (r - l) / 2 - progressBar.getMeasuredWidth() / 2;
        int progressRight = progressLeft + progressBar.getMeasuredWidth();
        progressBar.layout(progressLeft, progressTop, progressRight, progressBottom);
    }
}
