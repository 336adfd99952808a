/*
 * Lays out a bottom-sheet warning: a knob, a title, a warning image, a message and one wide
 * button, stacked top to bottom. onMeasure measures every child and sets the view's height from
 * their heights plus fixed gaps. onLayout then stacks the children using those measured sizes, so
 * it depends on onMeasure having run first. Callers set the message text and handle the button
 * through the two getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;

import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class JoinWarningView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final MaterialTextView tvTitle, tvMessage;
    private final AppCompatImageView ivWarning;
    private final FilledBigButton button;

    public JoinWarningView(Context context) {
        super(context);
        this.knob = new BottomSheetKnob(context);
        MaterialTextView tvTitle = new MaterialTextView(context);
        tvTitle.setText(R.string.dont_left_after_join);
        TextViewKt.setTextSizeSp(tvTitle, 20);
        TextViewKt.setTextColorRes(tvTitle, android.R.attr.textColorPrimary);
        TextViewKt.setFont(tvTitle, R.font.font_medium);
        this.tvTitle = tvTitle;
        AppCompatImageView ivWarning = new AppCompatImageView(context);
        ivWarning.setImageResource(R.drawable.ic_join_warning_new);
        this.ivWarning = ivWarning;
        MaterialTextView tvMessage = new MaterialTextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        TextViewKt.setFont(tvMessage, R.font.font_regular);
        TextViewKt.setTextColorRes(tvMessage, android.R.attr.textColorPrimary);
        this.tvMessage = tvMessage;
        FilledBigButton button = new FilledBigButton(context);
        button.setCornerRadius(Metrics.instance.dpToPxInt(24));
        button.setText(R.string.understood);
        TextViewKt.setTextSizeSp(button, 16);
        TextViewKt.setFont(button, R.font.font_medium);
        button.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        this.button = button;
        addView(this.knob);
        addView(this.tvTitle);
        addView(this.ivWarning);
        addView(this.tvMessage);
        addView(this.button);
    }

    public final MaterialTextView getTvMessage() {
        return tvMessage;
    }

    public final FilledBigButton getButton() {
        return button;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child's top is the previous child's bottom plus a fixed gap: 16dp, 28dp, 36dp, 24dp
        // and 24dp, 128dp in all.
        int knobTop = Metrics.instance.dpToPxInt(16);
        int knobBottom = knobTop + knob.getMeasuredHeight();
        // The knob, title and warning image keep their natural widths and are centred on r / 2.
        knob.layout(
                r / 2 - knob.getMeasuredWidth() / 2,
                knobTop,
                r / 2 + knob.getMeasuredWidth() / 2,
                knobBottom
        );

        int tvTitleTop = knobBottom + Metrics.instance.dpToPxInt(28);
        int tvTitleBottom = tvTitleTop + tvTitle.getMeasuredHeight();
        tvTitle.layout(
                r / 2 - tvTitle.getMeasuredWidth() / 2,
                tvTitleTop,
                r / 2 + tvTitle.getMeasuredWidth() / 2,
                tvTitleBottom
        );

        int ivWarningTop = tvTitleBottom + Metrics.instance.dpToPxInt(36);
        int ivWarningBottom = ivWarningTop + ivWarning.getMeasuredHeight();
        ivWarning.layout(
                r / 2 - ivWarning.getMeasuredWidth() / 2,
                ivWarningTop,
                r / 2 + ivWarning.getMeasuredWidth() / 2,
                ivWarningBottom
        );

        int messageTop = ivWarningBottom + Metrics.instance.dpToPxInt(24);
        int messageBottom = messageTop + tvMessage.getMeasuredHeight();
        // The message and button span the width with a 24dp margin on each side, matching the
        // width - 48dp they were measured with.
        tvMessage.layout(
                Metrics.instance.dpToPxInt(24),
                messageTop,
                r - Metrics.instance.dpToPxInt(24),
                messageBottom
        );

        int btnTop = messageBottom + Metrics.instance.dpToPxInt(24);
        int btnBottom = btnTop + button.getMeasuredHeight();
        button.layout(
                Metrics.instance.dpToPxInt(24),
                btnTop,
                r - Metrics.instance.dpToPxInt(24),
                btnBottom
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the width spec is used, whatever its mode; a 360dp width gives a 312dp
        // message and button.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        tvTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        ivWarning.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // An exact width lets the message's CENTER gravity centre each wrapped line, while the
        // unspecified height leaves room for any number of lines.
        tvMessage.measure(
                MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(48)),
                MeasureSpecs.unspecifiedSpec()
        );
        button.measure(
                MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48))
        );
        // Height is the children's heights plus 152dp: the 128dp of gaps used in onLayout and 24dp
        // left below the button.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpecs.exactlySpec(
                        knob.getMeasuredHeight()
                                + tvTitle.getMeasuredHeight()
                                + ivWarning.getMeasuredHeight()
                                + tvMessage.getMeasuredHeight()
                                + button.getMeasuredHeight()
                                + Metrics.instance.dpToPxInt(152)
                )
        );
    }
}
