/*
 * Displays a tinted tutorial banner with wrapping text and a 48dp close button in a top corner.
 * Callers set the text and the close action through the getters. onMeasure reserves 72dp of width
 * beside the text and sizes the banner to the taller of the text and the button, plus 32dp. In RTL
 * locales, onLayout puts the close button on the left and the wider text inset on that same side.
 * Otherwise both go on the right.
 */
package app.ui.views;

import static app.extensions.ImageViewKt.setTint;
import static app.extensions.TextViewKt.setFont;
import static app.extensions.TextViewKt.setTextColorRes;
import static app.locale.MeasureSpecs.exactlySpec;
import static app.locale.MeasureSpecs.unspecifiedSpec;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.locale.LocaleUtils;
import ralrira.utilities.Metrics;

public final class TutorialBannerView extends ViewGroup {

    private final MaterialTextView tvTutorial;
    private final AppCompatImageButton closeTutorialButton;

    public TutorialBannerView(final Context context) {
        super(context);

        final MaterialTextView tvTutorial = new MaterialTextView(context);
        setTextColorRes(tvTutorial, R.attr.tutorialTextColor);
        setFont(tvTutorial, R.font.font_regular);

        this.tvTutorial = tvTutorial;

        final AppCompatImageButton closeTutorialButton = new AppCompatImageButton(context);
        // A borderless selectable background gives the close button touch feedback without drawing
        // a box.
        closeTutorialButton.setBackground(ContextExtensions.getThemeDrawable(context, R.attr.selectableItemBackgroundBorderless));
        closeTutorialButton.setImageResource(R.drawable.ic_close_48);
        setTint(closeTutorialButton, R.attr.tutorialTextColor);
        closeTutorialButton.setContentDescription(context.getString(R.string.close));
        this.closeTutorialButton = closeTutorialButton;

        // The background is the primary color with alpha 50 in dark mode or 30 otherwise, on a 0
        // to 255 scale.
        setBackgroundColor(ColorUtils.setAlphaComponent(ContextExtensions.getThemeColor(context, R.attr.colorPrimary), ContextExtensions.isDarkMode(context) ? 50 : 30));

        addView(tvTutorial);
        addView(closeTutorialButton);
    }

    public final AppCompatImageButton getIbCloseTutorial() {
        return closeTutorialButton;
    }

    public final MaterialTextView getTvTutorial() {
        return tvTutorial;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final Metrics metrics = Metrics.INSTANCE;
        // The text keeps a 56dp inset on the close-button side and a 16dp inset on the other side.
        final int effectiveLeft = LocaleUtils.isRtlLocale() ? metrics.dpToPxInt(56) : metrics.dpToPxInt(16);
        final int effectiveRight = (r - (LocaleUtils.isRtlLocale() ? metrics.dpToPxInt(16) : metrics.dpToPxInt(56)));
        tvTutorial.layout(effectiveLeft, metrics.dpToPxInt(16), effectiveRight, metrics.dpToPxInt(16) + tvTutorial.getMeasuredHeight());

        // The close button sits flush with the top corner: at x 0 in RTL locales, otherwise
        // against the right edge.
        final int ibCloseLeft = LocaleUtils.isRtlLocale() ? 0 : (r - closeTutorialButton.getMeasuredWidth());
        closeTutorialButton.layout(ibCloseLeft, 0, ibCloseLeft + closeTutorialButton.getMeasuredWidth(), closeTutorialButton.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Metrics metrics = Metrics.INSTANCE;
        final int effectiveWidth = MeasureSpec.getSize(widthMeasureSpec);

        // The text's exact width is the full width minus 72dp, which is the 56dp and 16dp insets
        // used in onLayout.
        tvTutorial.measure(exactlySpec(effectiveWidth - metrics.dpToPxInt(72)), unspecifiedSpec());
        closeTutorialButton.measure(exactlySpec(metrics.dpToPxInt(48)), exactlySpec(metrics.dpToPxInt(48)));

        // The height adds 32dp to the taller of the text and the 48dp button. For example, 40px of
        // text at 1px per dp gives 32 + 48 = 80px.
        final int effectiveHeight = metrics.dpToPxInt(32) + Math.max(tvTutorial.getMeasuredHeight(), closeTutorialButton.getMeasuredHeight());
        super.onMeasure(widthMeasureSpec, exactlySpec(effectiveHeight));
    }

}
