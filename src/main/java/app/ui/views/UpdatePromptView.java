/*
 * Lays out a full-height update prompt: a centred title with an icon above its text, a
 * description, a recent-changes text block whose content callers set, and a wide update button.
 * There is no onMeasure override, so this view takes the size its parent's spec allows. Every
 * child is measured and placed inside onLayout, stacked from the top down, except the button,
 * which is anchored to the bottom edge.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import ralrira.utilities.Metrics;

public final class UpdatePromptView extends ViewGroup {
    private final MaterialTextView title;
    private final MaterialTextView description;
    private final MaterialTextView recentChanges;
    private final FilledBigButton updateButton;

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        r -= l; b -= t; l = 0; t = 0;
        // The title is measured at its natural size and centred horizontally, 88 below the top.
        title.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int ttop = Metrics.instance.dpToPxInt(88);
        int ttbottom = ttop + title.getMeasuredHeight();
        title.layout(r / 2 - title.getMeasuredWidth() / 2, ttop,
                     title.getMeasuredWidth() / 2 + r / 2, ttbottom);
        // The description is inset 8 on each side, so its exact width is the width minus 16, and
        // its centred gravity centres each wrapped line within that width.
        description.measure(MeasureSpecs.exactlySpec(r - Metrics.instance.dpToPxInt(16)),
                            MeasureSpecs.unspecifiedSpec());
        int dtop = ttbottom + Metrics.instance.dpToPxInt(32);
        int dbottom = dtop + description.getMeasuredHeight();
        description.layout(Metrics.instance.dpToPxInt(8), dtop,
                           r - Metrics.instance.dpToPxInt(8), dbottom);
        // Recent changes use the wider 24 margins, a width minus 48; if dpToPxInt(48) gives 144 on
        // a 1080 width, the text wraps at 936.
        recentChanges.measure(MeasureSpecs.exactlySpec(r - Metrics.instance.dpToPxInt(48)),
                              MeasureSpecs.unspecifiedSpec());
        int rtop = dbottom + Metrics.instance.dpToPxInt(32);
        int rbottom = rtop + recentChanges.getMeasuredHeight();
        recentChanges.layout(Metrics.instance.dpToPxInt(24), rtop,
                             r - Metrics.instance.dpToPxInt(24), rbottom);
        updateButton.measure(MeasureSpecs.exactlySpec(r - Metrics.instance.dpToPxInt(48)),
                             MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // The button is placed from the bottom edge, 24 above it, whatever the extent of the text
        // above.
        int bbottom = b - Metrics.instance.dpToPxInt(24);
        int btop = bbottom - updateButton.getMeasuredHeight();
        updateButton.layout(Metrics.instance.dpToPxInt(24), btop,
                            r - Metrics.instance.dpToPxInt(24), bbottom);
    }

    public final FilledBigButton getBtnUpdate() {
        return this.updateButton;
    }

    public final MaterialTextView getTvRecentChanges() {
        return this.recentChanges;
    }

    public UpdatePromptView(Context context) {
        super(context);
        title = new MaterialTextView(context);
        // Centres each wrapped line and the block as a whole.
        title.setGravity(Gravity.CENTER);
        // Sets the gap between the title text and the icon above it.
        title.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(28));
        title.setText(R.string.new_ralrira);
        TextViewKt.setCompoundDrawablesRes(title, 0, R.drawable.ic_force_update, 0, 0, 13, null);
        TextViewKt.setTextSizeSp(title, 20);
        TextViewKt.setFont(title, R.font.font_medium);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        description = new MaterialTextView(context);
        description.setGravity(Gravity.CENTER);
        description.setText(R.string.update_ralrira);
        TextViewKt.setFont(description, R.font.font_medium);
        TextViewKt.setTextColorRes(description, android.R.attr.textColorPrimary);
        // Gets no text here; its content comes in through getTvRecentChanges.
        recentChanges = new MaterialTextView(context);
        recentChanges.setGravity(Gravity.CENTER);
        TextViewKt.setFont(recentChanges, R.font.font_medium);
        TextViewKt.setTextColorRes(recentChanges, android.R.attr.textColorPrimary);
        updateButton = new FilledBigButton(context);
        updateButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        updateButton.setText(R.string.update);
        TextViewKt.setFont(updateButton, R.font.font_medium);
        updateButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        addView(title);
        addView(description);
        addView(recentChanges);
        addView(updateButton);
    }
}
