/*
 * Builds a bottom-sheet prompt with a knob, a title carrying a leading icon, a centered
 * description, and a cancel button and a go-to-login button side by side at the bottom. The
 * constructor creates and styles the children and adds them in a fixed order. onMeasure sizes each
 * child and sets the panel's height to their sum plus fixed spacing. onLayout stacks the knob and
 * the texts from the top and anchors the buttons to the bottom edge, relying on the measured
 * sizes. Getters expose the two buttons so outside code can react to them.
 */
package app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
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

public final class RegisterPromptView extends ViewGroup {

    private final BottomSheetKnob knob;
    private final MaterialTextView title;
    private final MaterialTextView description;
    private final MaterialButton cancelButton;
    private final FilledBigButton goToLoginButton;

    public RegisterPromptView(final Context context) {
        super(context);
        knob = new BottomSheetKnob(context);

        title = new MaterialTextView(context);
        title.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(8));
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.register_title);
        TextViewKt.setFont(title, R.font.font_medium);
        TextViewKt.setTextSizeSp(title, 20);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        // The leading icon sits 8dp from the title text and is tinted with the secondary gray
        // color.
        TextViewKt.setCompoundDrawablesRes(title, R.drawable.ic_exclamationpoin_24_24, 0, 0, 0);
        TextViewCompat.setCompoundDrawableTintList(title,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_text_color_secondary)));


        description = new MaterialTextView(context);
        description.setText(R.string.register_alert_exp);
        TextViewKt.setFont(description, R.font.font_regular);
        TextViewKt.setTextSizeSp(description, 16);
        TextViewKt.setTextColorRes(description, android.R.attr.textColorPrimary);
        description.setGravity(Gravity.CENTER);


        cancelButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        cancelButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        cancelButton.setText(R.string.cancel);
        TextViewKt.setFont(cancelButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(cancelButton, 16);

        goToLoginButton = new FilledBigButton(context);
        goToLoginButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        goToLoginButton.setText(R.string.login_navigate);
        TextViewKt.setFont(goToLoginButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(goToLoginButton, 16);
        goToLoginButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));

        addView(knob);
        addView(title);
        addView(description);
        addView(goToLoginButton);
        addView(cancelButton);
    }

    public final MaterialButton getBCancel() {
        return cancelButton;
    }

    public final FilledBigButton getBGoToLogin() {
        return goToLoginButton;
    }

    @Override protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int globalTop = Metrics.INSTANCE.dpToPxInt(16);

        final int knobBottom = globalTop + knob.getMeasuredHeight();
        // The knob is centered horizontally, 16dp below the top, with its size taken from
        // measurement.
        knob.layout((r - l) / 2 - knob.getMeasuredWidth() / 2, globalTop, (r - l) / 2 + knob.getMeasuredWidth() / 2, knobBottom);

        final int centerX = (r - l) / 2;
        int titleLeft = centerX - title.getMeasuredWidth() / 2;
        // The title starts 28dp below the knob and is centered on its measured width; the
        // description follows 36dp lower.
        int titleTop = knobBottom + Metrics.INSTANCE.dpToPxInt(28);
        int titleRight = titleLeft + title.getMeasuredWidth();
        int titleBottom = titleTop + title.getMeasuredHeight();
        title.layout(titleLeft, titleTop, titleRight, titleBottom);

        int describeLeft = centerX - description.getMeasuredWidth() / 2;
        int describeTop = titleBottom + Metrics.INSTANCE.dpToPxInt(36);
        int describeRight = describeLeft + description.getMeasuredWidth();
        int describeBottom = describeTop + description.getMeasuredHeight();
        description.layout(describeLeft, describeTop, describeRight, describeBottom);

        // Both buttons are anchored 23dp above the bottom edge, each 4dp from the center line.
        // Cancel therefore always sits left and the login button always right, whatever the
        // locale. At 360dp wide with 152dp buttons, cancel spans 24–176dp and login 184–336dp.
        final int cancelRight = centerX - Metrics.INSTANCE.dpToPxInt(4);
        final int cancelBottom = b - t - Metrics.INSTANCE.dpToPxInt(23);
        final int cancelLeft = cancelRight - cancelButton.getMeasuredWidth();
        final int cancelTop = cancelBottom - cancelButton.getMeasuredHeight();
        cancelButton.layout(cancelLeft, cancelTop, cancelRight, cancelBottom);

        final int goToLeft = centerX + Metrics.INSTANCE.dpToPxInt(4);
        final int goToBottom = b - t - Metrics.INSTANCE.dpToPxInt(23);
        final int goToRight = goToLeft + goToLoginButton.getMeasuredWidth();
        final int goToTop = goToBottom - goToLoginButton.getMeasuredHeight();
        goToLoginButton.layout(goToLeft, goToTop, goToRight, goToBottom);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        knob.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
        );
        // Unspecified specs let the title take the full width of its text and icon without
        // wrapping.
        title.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
        );
        // The description is capped at the width minus 40dp, leaving at least 20dp on each side
        // once centered.
        description.measure(
            MeasureSpecs.atMostSpec(width - Metrics.INSTANCE.dpToPxInt(20 * 2)),
            MeasureSpecs.unspecifiedSpec()
            );
        cancelButton.measure(
            MeasureSpecs.exactlySpec(width / 2 - Metrics.INSTANCE.dpToPxInt(16 + 12)),
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        goToLoginButton.measure(
            MeasureSpecs.exactlySpec(width / 2 - Metrics.INSTANCE.dpToPxInt(16 + 12)),
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );

        // These specs, (width − 56dp)/2 by 48dp, are the last ones applied to the two buttons, so
        // they set the sizes onLayout reads. For example, 1080px at 3x density gives (1080 −
        // 168)/2 = 456px per button.
        final int itemWidth = MeasureSpecs.exactlySpec((width - Metrics.INSTANCE.dpToPxInt(56)) / 2);
        final int itemHeight = MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48));

        goToLoginButton.measure(itemWidth, itemHeight);
        cancelButton.measure(itemWidth, itemHeight);

        // The 140dp of fixed spacing covers 16dp above the knob, 28dp and 36dp between the text
        // blocks, and 23dp under the buttons, 103dp in all. That leaves 37dp between the
        // description and the buttons.
        final int height = knob.getMeasuredHeight() +
            title.getMeasuredHeight() +
            description.getMeasuredHeight() +
            goToLoginButton.getMeasuredHeight() +
            Metrics.INSTANCE.dpToPxInt(140);

        // The derived height is forced as an exact spec, so the panel is exactly as tall as its
        // content needs; the width spec passes through unchanged.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpecs.exactlySpec(height)
        );
    }
}
