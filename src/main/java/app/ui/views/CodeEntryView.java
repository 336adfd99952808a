/*
 * Lays out a code-entry screen: a 56dp toolbar across the top, a line of explanatory text, a
 * fixed-size PIN input centered below it, an error line that starts hidden, and a round next
 * button near the bottom. The constructor creates and styles the children. onMeasure gives each
 * child either a fixed size or one derived from the width. onLayout stacks the children top-down
 * from those sizes, except the next button, which is anchored to the bottom edge. Getters expose
 * each child so outside code can wire them up.
 */
package app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.PinEntryView;
import ralrira.utilities.Metrics;

public final class CodeEntryView extends ViewGroup {

    private final MaterialToolbar toolbar;
    private final PinEntryView codeInput;
    private final MaterialTextView errorText;
    private final MaterialTextView titleText;
    private final ExtendedFloatingActionButton nextButton;

    public CodeEntryView(final Context context) {
        super(context);

        toolbar = new MaterialToolbar(context);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);

        titleText = new MaterialTextView(context);
        TextViewKt.setTextColorRes(titleText, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(titleText, 14);
        TextViewKt.setFont(titleText, R.font.font_regular);
        titleText.setText(R.string.enter_telegram_code_exp);
        titleText.setGravity(Gravity.CENTER);

        codeInput = new PinEntryView(context);
        // Forcing left-to-right direction on the PIN input keeps its cell order the same in
        // right-to-left locales.
        codeInput.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        errorText = new MaterialTextView(context);
        TextViewKt.setTextColorRes(errorText, R.attr.colorError);
        TextViewKt.setTextSizeSp(errorText, 12);
        TextViewKt.setFont(errorText, R.font.font_regular);
        errorText.setText(R.string.enter_telegram_code_exp);
        TextViewKt.setCompoundDrawablesRes(errorText, R.drawable.ic_error_24_empty, 0, 0, 0);
        errorText.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(4));
        errorText.setGravity(Gravity.CENTER);
        // The error line starts as GONE, so it is neither drawn nor touchable until its visibility
        // changes. onLayout still gives it bounds below the input.
        errorText.setVisibility(View.GONE);

        nextButton = new ExtendedFloatingActionButton(context);
        nextButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(100));
        nextButton.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_main));
        nextButton.setIconResource(R.drawable.ic_arrow_forward_24);
        // The arrow icon is tinted with the background color so it contrasts with the blue fill.
        nextButton.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.background)));

        addView(toolbar);
        addView(titleText);
        addView(codeInput);
        addView(errorText);
        addView(nextButton);
    }

    public final ExtendedFloatingActionButton getBNext() {
        return nextButton;
    }

    public final PinEntryView getCodeInput() {
        return codeInput;
    }

    public final MaterialToolbar getToolbar() {
        return toolbar;
    }

    public final MaterialTextView getTvError() {
        return errorText;
    }

    public final MaterialTextView getTvTitle() {
        return titleText;
    }

    @Override protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int width = r - l;
        final int height = b - t;

        // toolbar
        toolbar.layout(
            0,
            0,
            width,
            Metrics.INSTANCE.dpToPxInt(56)
        );

        //text
        final int titleTextTop = Metrics.INSTANCE.dpToPxInt(56) + Metrics.INSTANCE.dpToPxInt(24);
        // The title starts 24dp below the 56dp toolbar and is inset 24dp on each side, which
        // matches the width minus 48dp it was measured with.
        final int titleTextBottom = titleTextTop + titleText.getMeasuredHeight();
        titleText.layout(
            Metrics.INSTANCE.dpToPxInt(16 + 8),
            titleTextTop,
            width - Metrics.INSTANCE.dpToPxInt(16 + 8),
            titleTextBottom
        );

        // input
        final int codeInputTop = titleTextBottom + Metrics.INSTANCE.dpToPxInt(32);
        final int codeInputBottom = codeInputTop + codeInput.getMeasuredHeight();

        // The 268×40dp input is centered horizontally; for example, a 360dp width places it at
        // 46–314dp.
        codeInput.layout(
            width / 2 - codeInput.getMeasuredWidth() / 2,
            codeInputTop,
            width / 2 + codeInput.getMeasuredWidth() / 2,
            codeInputBottom
        );

        // error
        final int errorTop = codeInputBottom + Metrics.INSTANCE.dpToPxInt(16);
        final int errorBottom = errorTop + errorText.getMeasuredHeight();
        // The error line is centered on its own measured width, which is capped at the width minus
        // 48dp, so it stays at least 24dp from each side.
        final int errorLeft = width / 2 - errorText.getMeasuredWidth() / 2;
        final int errorRight = width / 2 + errorText.getMeasuredWidth() / 2;
        errorText.layout(errorLeft, errorTop, errorRight, errorBottom);


        // fab
        final int nextBottom = height - Metrics.INSTANCE.dpToPxInt(24);
        final int nextTop = nextBottom - nextButton.getMeasuredHeight();

        // These are the horizontal bounds handed to layoutRtlAware: at 360dp wide with the 56dp
        // button, mainLeft is 80dp and mainRight is 336dp.
        final int mainLeft = Metrics.INSTANCE.dpToPxInt(24) + nextButton.getMeasuredWidth();
        final int mainRight = width - Metrics.INSTANCE.dpToPxInt(24);

        MeasureSpecs.layoutRtlAware(
            nextButton,
            mainLeft,
            mainRight,
            nextTop,
            nextBottom
        );
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Calling super first sets this view's own measured size from the specs it received; for
        // an exact or at-most spec that is the full offered size. The children measured afterwards
        // do not change it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);

        // The toolbar reuses the parent's width spec unchanged, with its height fixed at 56dp.
        toolbar.measure(
            widthMeasureSpec,
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56))
        );

        titleText.measure(
            MeasureSpecs.exactlySpec(width - Metrics.INSTANCE.dpToPxInt(48)),
            MeasureSpecs.unspecifiedSpec()
        );

        codeInput.measure(
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(268)),
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(40))
        );

        errorText.measure(
            MeasureSpecs.atMostSpec(width - Metrics.INSTANCE.dpToPxInt(48)),
            MeasureSpecs.unspecifiedSpec()
        );

        // The next button is forced to a 56dp square whatever its content would ask for.
        nextButton.measure(
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)),
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56))
        );
    }
}
