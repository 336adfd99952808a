/*
 * Shows a headline across the top and, below it, a row of three icon-above-label features
 * separated by two thin vertical dividers. The quality label is centred. The dividers are placed
 * just outside its edges, and the speed and support labels are positioned from the divider edges
 * through layoutRtlAware. onMeasure sizes the headline to the given width, leaves the labels
 * unbounded and gives the dividers fixed sizes. It sets the height to the headline plus one
 * feature label plus 32dp.
 */
package app.ui.views;

import static app.extensions.TextViewKt.setCompoundDrawablesRes;
import static app.extensions.TextViewKt.setFont;
import static app.extensions.TextViewKt.setTextColorRes;
import static app.extensions.TextViewKt.setTextSizeSp;
import static app.locale.MeasureSpecs.exactlySpec;
import static app.locale.MeasureSpecs.layoutRtlAware;
import static app.locale.MeasureSpecs.unspecifiedSpec;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import ralrira.utilities.Metrics;

public final class PremiumFeaturesView extends ViewGroup {

    private final MaterialTextView headline;
    private final MaterialTextView qualityText;
    private final MaterialTextView speedText;
    private final MaterialTextView supportText;
    private final View topDivider;
    private final View bottomDivider;

    public PremiumFeaturesView(final Context context) {
        super(context);

        final Metrics metrics = Metrics.INSTANCE;

        final MaterialTextView headline = new MaterialTextView(context);
        setFont(headline, R.font.font_regular);
        setTextColorRes(headline, android.R.attr.textColorSecondary);
        setTextSizeSp(headline, 12);
        headline.setText(R.string.you_deserve_the_best);

        // Gives the full-width headline 16dp of inner padding on each side.
        headline.setPadding(metrics.dpToPxInt(16), 0, metrics.dpToPxInt(16), 0);

        headline.setGravity(Gravity.CENTER);
        this.headline = headline;

        final MaterialTextView qualityText = new MaterialTextView(context);
        qualityText.setCompoundDrawablePadding(metrics.dpToPxInt(8));
        qualityText.setGravity(Gravity.CENTER);
        setTextColorRes(qualityText, android.R.attr.textColorSecondary);
        setFont(qualityText, R.font.font_regular);
        setTextSizeSp(qualityText, 10);
        // The icon goes in the top drawable slot, so it is drawn above the label text. The same
        // applies to the other two features.
        setCompoundDrawablesRes(qualityText, 0, R.drawable.ic_quility_24, 0, 0);
        qualityText.setText(R.string.best_quality);
        this.qualityText = qualityText;

        final MaterialTextView speedText = new MaterialTextView(context);
        speedText.setCompoundDrawablePadding(metrics.dpToPxInt(8));
        speedText.setGravity(Gravity.CENTER);
        setTextColorRes(speedText, android.R.attr.textColorSecondary);
        setFont(speedText, R.font.font_regular);
        setTextSizeSp(speedText, 10);
        setCompoundDrawablesRes(speedText, 0, R.drawable.ic_speed_counter, 0, 0);
        speedText.setText(R.string.instant_start);
        this.speedText = speedText;

        final MaterialTextView supportText = new MaterialTextView(context);
        supportText.setCompoundDrawablePadding(metrics.dpToPxInt(8));
        supportText.setGravity(Gravity.CENTER);
        setTextColorRes(supportText, android.R.attr.textColorSecondary);
        setFont(supportText, R.font.font_regular);
        setTextSizeSp(supportText, 10);
        setCompoundDrawablesRes(supportText, 0, R.drawable.ic_online_support, 0, 0);
        supportText.setText(R.string.ongoing_support);
        this.supportText = supportText;

        final View topDivider = new View(context);
        topDivider.setBackgroundColor(ContextExtensions.getThemeColor(context, R.attr.dividerColor));
        this.topDivider = topDivider;

        final View bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(ContextExtensions.getThemeColor(context, R.attr.dividerColor));
        this.bottomDivider = bottomDivider;

        addView(headline);

        addView(qualityText);
        addView(speedText);
        addView(supportText);

        addView(topDivider);
        addView(bottomDivider);

    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final Metrics metrics = Metrics.INSTANCE;
        // The width in local coordinates, which all horizontal positions below are derived from.
        final int effectiveWidth = r - l;
        final int headlineBottom = headline.getMeasuredHeight();
        // The headline spans the full width at the top, using its measured height.
        headline.layout(0, 0, effectiveWidth, headlineBottom);

        // Centres the quality label. For example, with a width of 360 and a label 60 wide, it
        // spans 150 to 210.
        final int qualityStart = effectiveWidth / 2 - qualityText.getMeasuredWidth() / 2;
        final int qualityEnd = effectiveWidth / 2 + qualityText.getMeasuredWidth() / 2;
        // The top of the feature row, 24dp below the headline. The speed and support labels use
        // the same top.
        final int qualityBottom = headlineBottom + metrics.dpToPxInt(24);
        qualityText.layout(qualityStart, qualityBottom, qualityEnd, qualityBottom + qualityText.getMeasuredHeight());

        // The top divider is 2dp wide, from qualityEnd + 32dp to qualityEnd + 34dp, and starts
        // 16dp below the headline. In the example above, at 1px per dp, it spans 242 to 244.
        final int speedRight = qualityEnd + metrics.dpToPxInt(34);
        topDivider.layout(qualityEnd + metrics.dpToPxInt(32), headlineBottom + metrics.dpToPxInt(16), speedRight, headlineBottom + metrics.dpToPxInt(16) + topDivider.getMeasuredHeight());
        // The bottom divider mirrors it on the left of quality. In the example, it spans 116 to
        // 118.
        final int supportLeft = qualityStart - metrics.dpToPxInt(34);
        bottomDivider.layout(supportLeft, headlineBottom + metrics.dpToPxInt(16), qualityStart - metrics.dpToPxInt(32), headlineBottom + metrics.dpToPxInt(16) + bottomDivider.getMeasuredHeight());

        // Speed receives speedRight + 40dp + its width first and supportLeft - 40dp second.
        // Support receives the same two bounds in reverse order, built with its own width. Each
        // label gets a 40dp clearance from the divider edges.
        layoutRtlAware(speedText, speedRight + metrics.dpToPxInt(40) + speedText.getMeasuredWidth(), supportLeft - metrics.dpToPxInt(40), headlineBottom + metrics.dpToPxInt(24), headlineBottom + metrics.dpToPxInt(24) + speedText.getMeasuredHeight());
        layoutRtlAware(supportText, supportLeft - metrics.dpToPxInt(40), speedRight + metrics.dpToPxInt(40) + supportText.getMeasuredWidth(), headlineBottom + metrics.dpToPxInt(24), headlineBottom + metrics.dpToPxInt(24) + supportText.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        final Metrics metrics = Metrics.INSTANCE;
        // The headline is measured with the parent's width spec unchanged and an unbounded height.
        headline.measure(widthSpec, unspecifiedSpec());
        qualityText.measure(unspecifiedSpec(), unspecifiedSpec());
        speedText.measure(unspecifiedSpec(), unspecifiedSpec());
        supportText.measure(unspecifiedSpec(), unspecifiedSpec());

        // Both dividers are fixed at 2dp wide by 63dp tall.
        topDivider.measure(exactlySpec(metrics.dpToPxInt(2)), exactlySpec(metrics.dpToPxInt(63)));
        bottomDivider.measure(exactlySpec(metrics.dpToPxInt(2)), exactlySpec(metrics.dpToPxInt(63)));

        // The height counts one feature label, taken from speed. For example, a 20px headline and
        // a 50px label at 1px per dp give 102px.
        final int effectiveHeight = metrics.dpToPxInt(32) + headline.getMeasuredHeight() + speedText.getMeasuredHeight();

        super.onMeasure(widthSpec, exactlySpec(effectiveHeight));
    }

}
