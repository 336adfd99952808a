/*
 * Builds a bottom-sheet panel that stacks a knob, a centered title and a centered description,
 * then places a download button and a cancel button side by side beneath them. The constructor
 * creates and styles each child once and adds them in a fixed order. onMeasure sizes every child
 * and derives the panel's own height from their heights plus fixed spacing. onLayout then
 * positions the children from those measured sizes, so it depends on a measure pass having run
 * first. The two getters expose the buttons so outside code can attach click handling.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class CloneErrorView extends ViewGroup {

    private final BottomSheetKnob knob;
    private final MaterialTextView title;
    private final MaterialTextView description;
    private final MaterialButton cancelButton;
    private final FilledBigButton downloadButton;

    public CloneErrorView(final Context context) {
        super(context);
        knob = new BottomSheetKnob(context);

        title = new MaterialTextView(context);
        title.setText(R.string.clone_ralrira_error_title);
        TextViewKt.setFont(title, R.font.font_medium);
        TextViewKt.setTextSizeSp(title, 18);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);

        description = new MaterialTextView(context);
        description.setText(R.string.clone_ralrira_error_exp);
        TextViewKt.setFont(description, R.font.font_regular);
        TextViewKt.setTextSizeSp(description, 16);
        TextViewKt.setTextColorRes(description, android.R.attr.textColorPrimary);
        description.setGravity(Gravity.CENTER);

        cancelButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        cancelButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        cancelButton.setText(R.string.cancel);
        TextViewKt.setFont(cancelButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(cancelButton, 16);

        downloadButton = new FilledBigButton(context);
        downloadButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        downloadButton.setText(R.string.download);
        TextViewKt.setFont(downloadButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(downloadButton, 16);
        // The filled button's text color is resolved from the theme's appBackground attribute
        // once, at construction.
        downloadButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));

        // Children are added in this order, and later ones draw over earlier ones wherever they
        // overlap.
        addView(knob);
        addView(title);
        addView(description);
        addView(downloadButton);
        addView(cancelButton);
    }

    public final MaterialButton getBCancel() {
        return cancelButton;
    }

    public final FilledBigButton getBDownLoad() {
        return downloadButton;
    }

    @Override protected void onLayout(final boolean changed, int l, int t, int r, int b) {
        // Turns the parent-relative bounds into local coordinates: r becomes this view's width, b
        // its height, and l and t zero. Every position below is therefore measured from the view's
        // own top-left corner.
        r -= l; b -= t; l = 0; t = 0;
        final int globalTop = Metrics.INSTANCE.dpToPxInt(16);

        final int knobTop = globalTop;
        final int knobBottom = globalTop + knob.getMeasuredHeight();
        // The knob is centered horizontally, 16dp below the top edge.
        knob.layout(r / 2 - knob.getMeasuredWidth() / 2, knobTop, r / 2 + knob.getMeasuredWidth() / 2, knobBottom);


        final int titleLeft = r / 2 - title.getMeasuredWidth() / 2;
        final int titleTop = knobBottom + Metrics.INSTANCE.dpToPxInt(30);
        final int titleRight = r / 2 + title.getMeasuredWidth() / 2;
        final int titleBottom = titleTop + title.getMeasuredHeight();
        title.layout(titleLeft, titleTop, titleRight, titleBottom);

        final int descLeft = r / 2 - description.getMeasuredWidth() / 2;
        final int descTop = titleBottom + Metrics.INSTANCE.dpToPxInt(36);
        final int descRight = r / 2 + description.getMeasuredWidth() / 2;
        final int descBottom = descTop + description.getMeasuredHeight();
        description.layout(descLeft, descTop, descRight, descBottom);

        int downloadLeft;
        // The vertical gaps so far are 16dp above the knob, then 30dp, 36dp and now 32dp, 114dp in
        // all. onMeasure reserves 140dp, which leaves 26dp below the buttons.
        int download_top = descBottom + Metrics.INSTANCE.dpToPxInt(32);
        int downloadRight;
        int downloadBottom = download_top + downloadButton.getMeasuredHeight();

        // Which side each button goes on depends on the locale check, not on the view's layout
        // direction. Each button is (width − 56dp)/2 wide, so the 24dp outer margins plus the 8dp
        // gap fill the width exactly. At 360dp wide each button is 152dp, giving download
        // 184–336dp and cancel 24–176dp left-to-right, mirrored in right-to-left.
        if (LocaleUtils.isRtlLocale()) {
            downloadLeft = Metrics.INSTANCE.dpToPxInt(24);
            downloadRight = downloadLeft + downloadButton.getMeasuredWidth();
        } else {
            downloadRight = r - Metrics.INSTANCE.dpToPxInt(24);
            downloadLeft = downloadRight - downloadButton.getMeasuredWidth();
        }
        downloadButton.layout(downloadLeft, download_top, downloadRight, downloadBottom);

        int cancelLeft;
        int cancel_top = descBottom + Metrics.INSTANCE.dpToPxInt(32);
        int cancelRight;
        int cancelBottom = cancel_top + downloadButton.getMeasuredHeight();

        // Cancel is positioned from the download button's edges, so the download placement above
        // has to come first.
        if (LocaleUtils.isRtlLocale()) {
            cancelLeft = downloadRight + Metrics.INSTANCE.dpToPxInt(8);
            cancelRight = cancelLeft + cancelButton.getMeasuredWidth();
        } else {
            cancelRight = downloadLeft - Metrics.INSTANCE.dpToPxInt(8);
            cancelLeft = cancelRight - cancelButton.getMeasuredWidth();
        }

        cancelButton.layout(cancelLeft, cancel_top, cancelRight, cancelBottom);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        knob.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
        );
        // Text width is capped at the width minus 32dp, so once centered it keeps at least 16dp on
        // each side and wraps instead of overflowing.
        title.measure(
            MeasureSpecs.atMostSpec(width - Metrics.INSTANCE.dpToPxInt(32)),
            MeasureSpecs.unspecifiedSpec()
        );
        description.measure(
            MeasureSpecs.atMostSpec(width - Metrics.INSTANCE.dpToPxInt(32)),
            MeasureSpecs.unspecifiedSpec()
        );

        // Both buttons get the same exact size of (width − 56dp)/2 by 48dp, which is the split
        // onLayout assumes when it places them edge to edge.
        final int itemWidth = MeasureSpecs.exactlySpec((width - Metrics.INSTANCE.dpToPxInt(56)) / 2);
        final int itemHeight = MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48));

        downloadButton.measure(itemWidth, itemHeight);
        cancelButton.measure(itemWidth, itemHeight);

        final int height = knob.getMeasuredHeight() +
            title.getMeasuredHeight() +
            description.getMeasuredHeight() +
            downloadButton.getMeasuredHeight() +
            Metrics.INSTANCE.dpToPxInt(140);

        // Passing the derived height as an exact spec makes the panel exactly that tall, whatever
        // height the parent offered; the width spec passes through unchanged.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpecs.exactlySpec(height)
        );
    }
}
