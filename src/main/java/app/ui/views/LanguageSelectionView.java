/*
 * Builds a card that holds a title and a radio group with two language choices, Farsi and English.
 * The constructor creates the children and the fill paint. onMeasure sizes the children, sets the
 * view's own height and records the width and height into bounds. onLayout places the title at the
 * top and the group below it. dispatchDraw then paints a rounded background from bounds, so the
 * background always reflects the most recent measure pass.
 */
package app.ui.views;

import static app.extensions.TextViewKt.setFont;
import static app.extensions.TextViewKt.setTextColorRes;
import static app.extensions.TextViewKt.setTextSizeSp;
import static app.locale.MeasureSpecs.atMostSpec;
import static app.locale.MeasureSpecs.exactlySpec;
import static app.locale.MeasureSpecs.layoutRtlAware;
import static app.locale.MeasureSpecs.unspecifiedSpec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.android.material.textview.MaterialTextView;

import java.util.Arrays;

import gram.members.android.R;

import app.locale.LocaleUtils;
import ralrira.utilities.Metrics;
import app.ui.radio.LanguageRadioButton;
import app.ui.theme.ThemeColors;

public final class LanguageSelectionView extends ViewGroup {

    private final String[] languageList;
    private final MaterialTextView tvTitle;
    private final RadioGroup languageRadioGroup;
    private final LanguageRadioButton farsiButton;
    private final LanguageRadioButton englishButton;
    private final Paint fillPaint;
    /**
     * Left and top stay 0, and onMeasure sets right and bottom, so the rounded background fills
     * the whole measured view.
     */
    private final RectF bounds = new RectF();

    public LanguageSelectionView(final Context context) {
        super(context);

        final Metrics metrics = Metrics.INSTANCE;

        final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // The card color comes from ThemeColors, with 24dp converted to pixels as its argument.
        fillPaint.setColor(new ThemeColors(context).getCardColor(metrics.dpToPx(24)));

        this.fillPaint = fillPaint;

        // The order of the labels matters: index 0 labels the Farsi button and index 1 labels the
        // English button below.
        this.languageList = Arrays.asList("فارسی", "English").toArray(new String[0]);

        final MaterialTextView tvTitle = new MaterialTextView(context);
        tvTitle.setText(R.string.language);
        setTextColorRes(tvTitle, android.R.attr.textColorPrimary);
        setTextSizeSp(tvTitle, 20);
        setFont(tvTitle, R.font.font_medium);

        this.tvTitle = tvTitle;

        final RadioGroup languageRadioGroup = new RadioGroup(context);
        languageRadioGroup.setId(R.id.languageRadioGroup);

        this.languageRadioGroup = languageRadioGroup;

        final LanguageRadioButton farsiButton = new LanguageRadioButton(context);
        farsiButton.setId(R.id.farsiButton);
        farsiButton.setText(languageList[0]);
        setTextSizeSp(farsiButton, 16);
        setFont(farsiButton, R.font.font_regular);
        // Adds 26dp of horizontal padding on each side and keeps the button's existing top and
        // bottom padding.
        farsiButton.setPadding(metrics.dpToPxInt(26), farsiButton.getPaddingTop(), metrics.dpToPxInt(26), farsiButton.getPaddingBottom());
        this.farsiButton = farsiButton;

        final LanguageRadioButton englishButton = new LanguageRadioButton(context);
        englishButton.setId(R.id.englishButton);
        englishButton.setText(languageList[1]);
        setTextSizeSp(englishButton, 16);
        setFont(englishButton, R.font.font_regular);
        englishButton.setPadding(metrics.dpToPxInt(26), englishButton.getPaddingTop(), metrics.dpToPxInt(26), englishButton.getPaddingBottom());
        this.englishButton = englishButton;

        addView(tvTitle);

        // The text gravity of the two buttons depends on the locale. In a Persian locale, English
        // aligns to END and Farsi to START. In any other locale the two are swapped.
        if (LocaleUtils.isPersianLocale()) {
            englishButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            farsiButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            englishButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            farsiButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        // Each button fills the group's width, so the START or END gravity set above has room to
        // take effect.
        languageRadioGroup.addView(farsiButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        languageRadioGroup.addView(englishButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(languageRadioGroup);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        final Metrics metrics = Metrics.INSTANCE;
        // Drawn before super.dispatchDraw so that the 8dp-cornered card sits beneath every child.
        canvas.drawRoundRect(bounds, metrics.dpToPx(8), metrics.dpToPx(8), fillPaint);
        super.dispatchDraw(canvas);
    }

    public final LanguageRadioButton getEnglishButton() {
        return englishButton;
    }

    public final LanguageRadioButton getFarsiButton() {
        return farsiButton;
    }

    public final String[] getLanguageList() {
        return languageList;
    }

    public final RadioGroup getLanguageRadioGroup() {
        return languageRadioGroup;
    }

    public final MaterialTextView getTvTitle() {
        return tvTitle;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final Metrics metrics = Metrics.INSTANCE;
        // The title occupies a band that starts 20dp from the top and is as tall as its measured
        // height. It is inset 24dp horizontally, and the helper receives one position measured
        // from the right edge and one from the left.
        layoutRtlAware(tvTitle, (r - l) - metrics.dpToPxInt(24), metrics.dpToPxInt(24) + tvTitle.getMeasuredWidth(), metrics.dpToPxInt(20), metrics.dpToPxInt(20) + tvTitle.getMeasuredHeight());

        // The group starts 20dp below the title and spans the width minus 24dp on each side,
        // ending 16dp above the bottom. For example, at 1px per dp with a 30px title, its top is
        // 20 + 30 + 20 = 70.
        languageRadioGroup.layout(metrics.dpToPxInt(24), metrics.dpToPxInt(20) + tvTitle.getMeasuredHeight() + metrics.dpToPxInt(20), (r - l) - metrics.dpToPxInt(24), (b - t) - metrics.dpToPxInt(16));
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Metrics metrics = Metrics.INSTANCE;
        final int effectiveWidth = MeasureSpec.getSize(widthMeasureSpec);

        bounds.right = MeasureSpec.getSize(widthMeasureSpec);

        tvTitle.measure(atMostSpec(effectiveWidth - metrics.dpToPxInt(48)), unspecifiedSpec());
        // The exact width is the full width minus 48dp, which matches the 24dp side insets used in
        // onLayout.
        languageRadioGroup.measure(exactlySpec(effectiveWidth - metrics.dpToPxInt(48)), unspecifiedSpec());

        // The height is the title plus the group plus 56dp, where 56dp is the 20dp top, the 20dp
        // gap and the 16dp bottom. For example, a 30px title and a 100px group at 1px per dp give
        // 186px.
        super.onMeasure(widthMeasureSpec, exactlySpec(tvTitle.getMeasuredHeight() + languageRadioGroup.getMeasuredHeight() + metrics.dpToPxInt(56)));
        // This is read after super.onMeasure so that getMeasuredHeight returns the height that was
        // just set.
        bounds.bottom = getMeasuredHeight();
    }

}
