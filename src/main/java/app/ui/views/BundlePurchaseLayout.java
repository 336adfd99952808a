/*
 * Shows a bundle offer: a close icon in a top corner over a centered panel. The panel holds a
 * title image at its top, a bundle image at the view's middle, and near its bottom a purchase
 * button above a struck-through price. onMeasure derives the panel height from the screen height
 * and caps both images at fractions of it. onLayout places everything relative to the view's
 * center and the panel's edges. The two constructor strings go straight to the
 * GradientProgressView used as the purchase button, and the getters let callers set images, price
 * text and click handlers.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextKt;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;
import app.ui.GradientProgressView;

public final class BundlePurchaseLayout extends ViewGroup {

    private final AppCompatImageView closeButton;
    private final AppCompatImageView titleImage;
    private final AppCompatImageView bundleImage;
    private final GradientProgressView purchaseButton;
    private final MaterialTextView discountView;
    private final View backgroundView;

    public BundlePurchaseLayout(Context context, String buttonHeader, String buttonBottom) {
        super(context);
        closeButton = new AppCompatImageView(context);
        backgroundView = new View(context);
        titleImage = new AppCompatImageView(context);
        bundleImage = new AppCompatImageView(context);
        purchaseButton = new GradientProgressView(context, buttonHeader, buttonBottom);
        discountView = new MaterialTextView(context);
        closeButton.setPadding(Metrics.INSTANCE.dpToPxInt(8), Metrics.INSTANCE.dpToPxInt(8),
                Metrics.INSTANCE.dpToPxInt(8), Metrics.INSTANCE.dpToPxInt(8));
        closeButton.setBackground(ContextKt.getThemeDrawable(context, android.R.attr.selectableItemBackgroundBorderless));
        closeButton.setImageResource(R.drawable.ic_cancel_32);
        closeButton.setContentDescription(context.getString(R.string.close));
        backgroundView.setBackground(ContextCompat.getDrawable(context, R.drawable.full_screen_view_background));
        TextViewKt.setFont(discountView, R.font.font_medium);
        TextViewKt.setTextSizeSp(discountView, 16);
        discountView.setTextColor(ContextKt.getThemeColor(context, android.R.attr.textColorSecondary));
        // ORing in STRIKE_THRU_TEXT_FLAG crosses out the discount text and keeps the paint's other
        // flags.
        discountView.setPaintFlags(discountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        addView(closeButton);
        addView(backgroundView);
        addView(titleImage);
        addView(bundleImage);
        addView(purchaseButton);
        addView(discountView);
    }

    public final AppCompatImageView getBCancel() {
        return closeButton;
    }

    public final GradientProgressView getBPurchase() {
        return purchaseButton;
    }

    public final AppCompatImageView getIvBundle() {
        return bundleImage;
    }

    public final AppCompatImageView getIvTitle() {
        return titleImage;
    }

    public final MaterialTextView getTvDiscount() {
        return discountView;
    }

    public final View getView() {
        return backgroundView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        MeasureSpecs.layoutRtlAware(
                closeButton,
                w - Metrics.INSTANCE.dpToPxInt(24),
                Metrics.INSTANCE.dpToPxInt(24) + closeButton.getMeasuredWidth(),
                Metrics.INSTANCE.dpToPxInt(32),
                Metrics.INSTANCE.dpToPxInt(32) + closeButton.getMeasuredHeight()
        );
        // The panel is centered vertically on the view and inset 8dp at each side. Its top is
        // reused for the title image.
        int top = h / 2 - backgroundView.getMeasuredHeight() / 2;
        int bottom = h / 2 + backgroundView.getMeasuredHeight() / 2;
        backgroundView.layout(Metrics.INSTANCE.dpToPxInt(8), top, w - Metrics.INSTANCE.dpToPxInt(8), bottom);
        // The title image starts 16dp inside the panel's top edge.
        top += Metrics.INSTANCE.dpToPxInt(16);
        bottom = top + titleImage.getMeasuredHeight();
        titleImage.layout(w / 2 - titleImage.getMeasuredWidth() / 2, top, w / 2 + titleImage.getMeasuredWidth() / 2, bottom);
        // The bundle image is centered on the view's middle, the same center the panel uses,
        // rather than on a neighbouring view.
        top = h / 2 - bundleImage.getMeasuredHeight() / 2;
        bottom = h / 2 + bundleImage.getMeasuredHeight() / 2;
        bundleImage.layout(w / 2 - bundleImage.getMeasuredWidth() / 2, top, w / 2 + bundleImage.getMeasuredWidth() / 2, bottom);
        // The discount text ends 24dp above the panel bottom, and the purchase button ends 8dp
        // above the discount text, so this pair grows upward. With a 1240px panel in a 2000px
        // view, the panel bottom is 1000 + 620 = 1620, and at density 3 the discount bottom is
        // 1620 - 72 = 1548.
        bottom = h / 2 + backgroundView.getMeasuredHeight() / 2 - Metrics.INSTANCE.dpToPxInt(24);
        top = bottom - discountView.getMeasuredHeight();
        discountView.layout(w / 2 - discountView.getMeasuredWidth() / 2, top, w / 2 + discountView.getMeasuredWidth() / 2, bottom);
        bottom = top - Metrics.INSTANCE.dpToPxInt(8);
        top = bottom - purchaseButton.getMeasuredHeight();
        purchaseButton.layout(w / 2 - purchaseButton.getMeasuredWidth() / 2, top, w / 2 + purchaseButton.getMeasuredWidth() / 2, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        closeButton.measure(
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        // The panel takes the width less 8dp on each side and 62% of the screen height, not of
        // this view's height: a 2000px screen gives (int)(2000 * 0.62) = 1240px. It is measured
        // first because both image caps below read its measured height.
        backgroundView.measure(
                MeasureSpecs.exactlySpec(w - Metrics.INSTANCE.dpToPxInt(16)),
                MeasureSpecs.exactlySpec((int) ((double) Metrics.INSTANCE.getScreenHeight() * 0.62d))
        );
        // At-most specs cap the title image at 10% of the panel height (124px in that example) and
        // the bundle image at 40% (496px). Both images also stay within 16dp of each side.
        titleImage.measure(
                MeasureSpecs.atMostSpec(w - Metrics.INSTANCE.dpToPxInt(32)),
                MeasureSpecs.atMostSpec((int) ((double) backgroundView.getMeasuredHeight() * 0.1d))
        );
        bundleImage.measure(
                MeasureSpecs.atMostSpec(w - Metrics.INSTANCE.dpToPxInt(32)),
                MeasureSpecs.atMostSpec((int) ((double) backgroundView.getMeasuredHeight() * 0.4d))
        );
        // The purchase button chooses its own width and is fixed at 48dp high.
        purchaseButton.measure(
                MeasureSpecs.unspecifiedSpec(),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        discountView.measure(
                MeasureSpecs.unspecifiedSpec(),
                MeasureSpecs.unspecifiedSpec()
        );
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
