/*
 * Builds a bottom-sheet style panel that confirms a successful payment: a knob, a centred title
 * with a tinted icon, a subtitle whose text callers supply, and a full-width confirm button.
 * onMeasure sizes every child first and derives this view's own height from their measured
 * heights. onLayout then reads those measured sizes to stack the knob, title and subtitle from the
 * top and to pin the confirm button to the bottom, so it relies on a measure pass having run
 * first. The buttons and the subtitle are handed to callers through getters.
 */
package app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class PaymentSuccessView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final MaterialTextView title;
    private final MaterialTextView subtitle;
    private final MaterialButton followUpButton;
    private final FilledBigButton confirmButton;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Turns the parent-relative edges into local ones, so from here r is this view's width and
        // b its height, and every child is positioned from zero.
        r -= l; b -= t; l = 0; t = 0;
        int ktop = Metrics.instance.dpToPxInt(14);
        // Centres the knob horizontally; with r = 1080 and a knob 120 wide it spans 540 - 60 = 480
        // to 60 + 540 = 600.
        knob.layout(r / 2 - knob.getMeasuredWidth() / 2,
                    ktop,
                    knob.getMeasuredWidth() / 2 + r / 2,
                    ktop + knob.getMeasuredHeight());
        int ttop = ktop + knob.getMeasuredHeight() + Metrics.instance.dpToPxInt(40);
        int ttbottom = ttop + title.getMeasuredHeight();
        title.layout(r / 2 - title.getMeasuredWidth() / 2,
                     ttop,
                     title.getMeasuredWidth() / 2 + r / 2,
                     ttbottom);
        // stop is the subtitle's top, 40 below the title, and btop holds the subtitle's bottom
        // edge.
        int stop = ttbottom + Metrics.instance.dpToPxInt(40);
        int btop = stop + subtitle.getMeasuredHeight();
        subtitle.layout(r / 2 - subtitle.getMeasuredWidth() / 2,
                        stop,
                        subtitle.getMeasuredWidth() / 2 + r / 2,
                        btop);
        // The confirm button is anchored to the bottom edge with the same 24 inset on the left,
        // right and bottom, whatever the position of the subtitle; only the height fixed in
        // onMeasure keeps the two apart.
        confirmButton.layout(Metrics.instance.dpToPxInt(24),
                             b - Metrics.instance.dpToPxInt(24) - confirmButton.getMeasuredHeight(),
                             r - Metrics.instance.dpToPxInt(24),
                             b - Metrics.instance.dpToPxInt(24));
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // Title and subtitle may be at most the width minus 48, which matches a 24 margin on each
        // side; if dpToPxInt(48) gives 144 on a 1080-wide view, text wraps at 936.
        title.measure(MeasureSpecs.atMostSpec(w - Metrics.instance.dpToPxInt(48)),
                      MeasureSpecs.unspecifiedSpec());
        subtitle.measure(MeasureSpecs.atMostSpec(w - Metrics.instance.dpToPxInt(48)),
                         MeasureSpecs.unspecifiedSpec());
        // The button is forced to the same inner width and a 48 height, so the 24 insets in
        // onLayout line up exactly with its measured size.
        confirmButton.measure(MeasureSpecs.exactlySpec(w - Metrics.instance.dpToPxInt(48)),
                              MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // Height is the three children's heights plus a fixed 154. Counted in the same units, the
        // offsets onLayout uses (14 above the knob, 40 twice, 24 below the button) take 118 of it,
        // leaving 36 for the knob's own height and the gap above the button, because the knob's
        // height is not added here. Width still comes from the parent's spec.
        super.onMeasure(widthMeasureSpec,
                        MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(154) +
                                                 title.getMeasuredHeight() +
                                                 subtitle.getMeasuredHeight() +
                                                 confirmButton.getMeasuredHeight()));
    }

    public final FilledBigButton getBConfirm() {
        return confirmButton;
    }

    public final MaterialButton getBFollowUpOrder() {
        return followUpButton;
    }

    public final MaterialTextView getTvSub() {
        return subtitle;
    }

    public PaymentSuccessView(Context context) {
        super(context);
        knob = new BottomSheetKnob(context);
        title = new MaterialTextView(context);
        // Sets the gap between the title text and the leading icon set below.
        title.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(8));
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.successful_payment);
        TextViewKt.setFont(title, R.font.font_medium);
        TextViewKt.setTextSizeSp(title, 20);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        TextViewKt.setCompoundDrawablesRes(title, R.drawable.ic_verified_24, 0, 0, 0, 14, null);
        // Tints the title's compound drawable with green_main, whatever colours the drawable has
        // of its own.
        TextViewCompat.setCompoundDrawableTintList(title,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_main)));
        // The subtitle gets no text here; it stays empty until a caller sets it through getTvSub.
        subtitle = new MaterialTextView(context);
        TextViewKt.setFont(subtitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(subtitle, 14);
        TextViewKt.setTextColorRes(subtitle, android.R.attr.textColorPrimary);
        subtitle.setGravity(Gravity.CENTER);
        followUpButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        followUpButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        followUpButton.setText(R.string.follow_up_order);
        TextViewKt.setFont(followUpButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(followUpButton, 16);
        confirmButton = new FilledBigButton(context);
        confirmButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        confirmButton.setText(R.string.got_it);
        TextViewKt.setFont(confirmButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(confirmButton, 16);
        confirmButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        // Children are added in drawing order, so later ones draw over earlier ones wherever they
        // overlap.
        addView(knob);
        addView(title);
        addView(subtitle);
        addView(followUpButton);
        addView(confirmButton);
    }
}
