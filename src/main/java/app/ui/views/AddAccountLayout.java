/*
 * Builds a full-screen prompt to add an account: a close icon in a top corner, and a centered
 * column of logo, title, subtitle with a coin icon, and a wide login button. The constructor
 * styles the views and uses smaller title and subtitle text when LocaleUtils reports a Persian
 * locale. onMeasure fixes the close icon at 48dp square and the button at the width minus 160dp by
 * 48dp, and lets the other three views take their natural size. onLayout sums those heights to
 * center the column vertically and centers each view horizontally. Callers use the getters to
 * attach actions to the button and close icon and to fill the subtitle.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextKt;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;
import app.ui.FilledBigButton;

public final class AddAccountLayout extends ViewGroup {

    private final AppCompatImageView closeButton;
    private final AppCompatImageView logoView;
    private final MaterialTextView titleView;
    private final MaterialTextView subtitleView;
    private final FilledBigButton addButton;

    public AddAccountLayout(Context context) {
        super(context);
        closeButton = new AppCompatImageView(context);
        logoView = new AppCompatImageView(context);
        titleView = new MaterialTextView(context);
        subtitleView = new MaterialTextView(context);
        addButton = new FilledBigButton(context);
        // With the 48dp square set in onMeasure, 8dp of padding on every side leaves a 32dp area
        // for the icon.
        closeButton.setPadding(Metrics.INSTANCE.dpToPxInt(8), Metrics.INSTANCE.dpToPxInt(8),
                Metrics.INSTANCE.dpToPxInt(8), Metrics.INSTANCE.dpToPxInt(8));
        closeButton.setBackground(ContextKt.getThemeDrawable(context, android.R.attr.selectableItemBackgroundBorderless));
        closeButton.setImageResource(R.drawable.ic_cancel_circle_24);
        closeButton.setContentDescription(context.getString(R.string.close));
        logoView.setImageResource(R.drawable.ic_telegram_icon_circle_98);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        // Under a Persian locale both texts drop by 4sp: the title is 20 instead of 24 here, and
        // the subtitle is 16 instead of 20 below.
        if (LocaleUtils.isPersianLocale()) {
            TextViewKt.setTextSizeSp(titleView, 20);
        } else {
            TextViewKt.setTextSizeSp(titleView, 24);
        }
        titleView.setText(R.string.add_telegram_account);
        TextViewKt.setFont(titleView, R.font.font_bold);
        TextViewKt.setTextColorRes(subtitleView, android.R.attr.textColorPrimary);
        if (LocaleUtils.isPersianLocale()) {
            TextViewKt.setTextSizeSp(subtitleView, 16);
        } else {
            TextViewKt.setTextSizeSp(subtitleView, 20);
        }
        TextViewKt.setCompoundDrawablesRes(subtitleView, 0, 0, R.drawable.ic_coin_20, 0, 11, null);
        TextViewKt.setFont(subtitleView, R.font.font_medium);
        subtitleView.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(4));
        addButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        addButton.setText(R.string.login_to_telegram);
        TextViewKt.setFont(addButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(addButton, 16);
        addButton.setIconResource(R.drawable.ic_telegram_logo);
        addButton.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(8));
        addButton.setIconGravity(2);
        addButton.setTextColor(ContextKt.getThemeColor(context, R.attr.appBackground));
        addView(closeButton);
        addView(logoView);
        addView(titleView);
        addView(subtitleView);
        addView(addButton);
    }

    public final FilledBigButton getBAdd() {
        return addButton;
    }

    public final AppCompatImageView getBCancel() {
        return closeButton;
    }

    public final MaterialTextView getTvSub() {
        return subtitleView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        // gaps between the stacked views: 40 + 16 + 32
        int marginVertical = Metrics.INSTANCE.dpToPxInt(88);
        // totalHeight is the whole column, gaps included, so the column can be centered as one
        // block.
        int totalHeight = marginVertical + logoView.getMeasuredHeight() + titleView.getMeasuredHeight() + subtitleView.getMeasuredHeight() + addButton.getMeasuredHeight();
        // The close icon stays 24dp from a side edge and 32dp from the top, independent of the
        // centered column. Both 24dp-inset edges are passed to layoutRtlAware.
        MeasureSpecs.layoutRtlAware(
                closeButton,
                w - Metrics.INSTANCE.dpToPxInt(24),
                Metrics.INSTANCE.dpToPxInt(24) + closeButton.getMeasuredWidth(),
                Metrics.INSTANCE.dpToPxInt(32),
                Metrics.INSTANCE.dpToPxInt(32) + closeButton.getMeasuredHeight()
        );
        // Centers the block: h = 1000px and totalHeight = 600px give top = 500 - 300 = 200,
        // leaving 200px above and below. A column taller than the view makes top negative, so the
        // column is clipped at both ends.
        int top = h / 2 - totalHeight / 2;
        int bottom = top + logoView.getMeasuredHeight();
        // Left and right are w/2 minus and plus half the measured width, which centers the view
        // horizontally. The title, subtitle and button repeat this pattern.
        logoView.layout(w / 2 - logoView.getMeasuredWidth() / 2, top, w / 2 + logoView.getMeasuredWidth() / 2, bottom);
        // Each top starts at the previous bottom plus its gap, so these gaps must stay in step
        // with the 88dp used for centering.
        top = bottom + Metrics.INSTANCE.dpToPxInt(40);
        bottom = top + titleView.getMeasuredHeight();
        titleView.layout(w / 2 - titleView.getMeasuredWidth() / 2, top, w / 2 + titleView.getMeasuredWidth() / 2, bottom);
        top = bottom + Metrics.INSTANCE.dpToPxInt(16);
        bottom = top + subtitleView.getMeasuredHeight();
        subtitleView.layout(w / 2 - subtitleView.getMeasuredWidth() / 2, top, w / 2 + subtitleView.getMeasuredWidth() / 2, bottom);
        top = bottom + Metrics.INSTANCE.dpToPxInt(32);
        bottom = top + addButton.getMeasuredHeight();
        addButton.layout(w / 2 - addButton.getMeasuredWidth() / 2, top, w / 2 + addButton.getMeasuredWidth() / 2, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        closeButton.measure(
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        logoView.measure(
                MeasureSpecs.unspecifiedSpec(),
                MeasureSpecs.unspecifiedSpec()
        );
        titleView.measure(
                MeasureSpecs.unspecifiedSpec(),
                MeasureSpecs.unspecifiedSpec()
        );
        subtitleView.measure(
                MeasureSpecs.unspecifiedSpec(),
                MeasureSpecs.unspecifiedSpec()
        );
        // The button spans the width minus 160dp, leaving 80dp on each side: w = 1080px at density
        // 3 gives 1080 - 480 = 600px.
        addButton.measure(
                MeasureSpecs.exactlySpec(w - Metrics.INSTANCE.dpToPxInt(160)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        // The default measure takes this view's own size from the incoming specs. The child sizes
        // set above are only read later, in onLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
