/*
 * Builds a logout confirmation sheet with a knob, a title carrying an alert icon, a centred
 * message, and Cancel and Logout buttons side by side. onMeasure gives the buttons fixed sizes and
 * sums every child height plus fixed spacing to get the view height. onLayout stacks the knob,
 * title and message from the top, centred on the horizontal middle. It then anchors the two
 * buttons to the bottom on either side of that middle. Callers reach the buttons through the
 * getters to attach their actions.
 */
package app.ui.views;

import static app.extensions.TextViewKt.setCompoundDrawablesRes;
import static app.extensions.TextViewKt.setFont;
import static app.extensions.TextViewKt.setTextColorRes;
import static app.extensions.TextViewKt.setTextSizeSp;
import static app.locale.MeasureSpecs.atMostSpec;
import static app.locale.MeasureSpecs.exactlySpec;
import static app.locale.MeasureSpecs.unspecifiedSpec;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.ui.ProgressButton;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class LogoutConfirmView extends ViewGroup {

    private final BottomSheetKnob knob;
    private final MaterialTextView titleText;
    private final MaterialTextView messageText;
    private final MaterialButton cancelButton;
    private final ProgressButton deleteAccountButton;

    public LogoutConfirmView(final Context context) {
        super(context);

        final Metrics metrics = Metrics.INSTANCE;

        this.knob = new BottomSheetKnob(context);

        final MaterialTextView titleText = new MaterialTextView(context);
        titleText.setCompoundDrawablePadding(metrics.dpToPxInt(8));
        titleText.setGravity(Gravity.CENTER);
        titleText.setText(R.string.logout);
        setFont(titleText, R.font.font_medium);
        setTextSizeSp(titleText, 20);
        setTextColorRes(titleText, android.R.attr.textColorPrimary);
        // The alert drawable is placed beside the title text and tinted with the secondary gray
        // text color.
        setCompoundDrawablesRes(titleText, R.drawable.alert, 0, 0, 0);
        TextViewCompat.setCompoundDrawableTintList(titleText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_text_color_secondary)));

        this.titleText = titleText;

        final MaterialTextView messageText = new MaterialTextView(context);
        messageText.setText(R.string.exit_account_confirmation);
        setFont(messageText, R.font.font_regular);
        setTextSizeSp(messageText, 16);
        setTextColorRes(messageText, android.R.attr.textColorPrimary);

        messageText.setGravity(Gravity.CENTER);

        this.messageText = messageText;

        final MaterialButton cancelButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        cancelButton.setCornerRadius(metrics.dpToPxInt(24));
        cancelButton.setText(R.string.cancel);
        setFont(cancelButton, R.font.font_medium);
        setTextSizeSp(cancelButton, 16);

        this.cancelButton = cancelButton;

        // ProgressButton wraps a MaterialButton, so the corner radius, text, font and size go on
        // the inner button returned by getButton.
        final ProgressButton deleteAccountButton = new ProgressButton(context, R.attr.filledButtonBig);
        final MaterialButton button = deleteAccountButton.getButton();

        button.setCornerRadius(metrics.dpToPxInt(24));
        button.setText(R.string.logout);
        setFont(button, R.font.font_medium);
        setTextSizeSp(button, 16);

        this.deleteAccountButton = deleteAccountButton;

        addView(knob);
        addView(titleText);
        addView(messageText);

        // The order of the addView calls sets the drawing order, with the buttons added last.
        addView(deleteAccountButton);
        addView(cancelButton);
    }

    public final MaterialButton getBCancel() {
        return cancelButton;
    }

    public final ProgressButton getBDeleteaccount() {
        return deleteAccountButton;
    }

    @Override
    protected void onLayout(final boolean changed, int l, int t, int r, int b) {
        // Converts the bounds to local coordinates: r becomes the width, b becomes the height, and
        // l and t become 0. Children are positioned relative to this view.
        r -= l; b -= t; l = 0; t = 0;
        final Metrics metrics = Metrics.INSTANCE;
        // Here layoutX holds the knob's 16dp top offset, and layoutY becomes the knob's bottom
        // edge.
        int layoutX = metrics.dpToPxInt(16);
        int layoutY = layoutX + knob.getMeasuredHeight();
        knob.layout(r / 2 - knob.getMeasuredWidth() / 2, layoutX, r / 2 + knob.getMeasuredWidth() / 2, layoutY);

        // Because l is now 0, this value is the horizontal centre that the title, message and
        // buttons are placed around.
        int effectiveWidth = (r - l) / 2;

        layoutX = effectiveWidth - titleText.getMeasuredWidth() / 2;
        // The title sits 28dp below the knob.
        layoutY = layoutY + metrics.dpToPxInt(28);
        titleText.layout(layoutX, layoutY, layoutX + titleText.getMeasuredWidth(), layoutY + titleText.getMeasuredHeight());

        layoutX = effectiveWidth - messageText.getMeasuredWidth() / 2;
        // The message sits 36dp below the title.
        layoutY = layoutY + titleText.getMeasuredHeight() + metrics.dpToPxInt(36);
        messageText.layout(layoutX, layoutY, layoutX + messageText.getMeasuredWidth(), layoutY + messageText.getMeasuredHeight());

        // Cancel's right edge is 4dp left of the centre and Logout's left edge is 4dp right of it,
        // which leaves an 8dp gap between them.
        layoutX = effectiveWidth - metrics.dpToPxInt(4);
        // Both buttons end 23dp above the bottom edge.
        layoutY = b - metrics.dpToPxInt(23);/* margin-bottom */
        cancelButton.layout(layoutX - cancelButton.getMeasuredWidth(), layoutY - cancelButton.getMeasuredHeight(), layoutX, layoutY);

        layoutX = effectiveWidth + metrics.dpToPxInt(4);
        layoutY = b - metrics.dpToPxInt(23);/* margin-bottom */
        deleteAccountButton.layout(layoutX, layoutY - deleteAccountButton.getMeasuredHeight(), layoutX + deleteAccountButton.getMeasuredWidth(), layoutY);
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        final Metrics metrics = Metrics.INSTANCE;
        int effectiveWidth = MeasureSpec.getSize(widthSpec);

        knob.measure(unspecifiedSpec(), unspecifiedSpec());
        titleText.measure(unspecifiedSpec(), unspecifiedSpec());
        // The message may wrap within the width minus 40dp. The title is measured unbounded
        // because it holds a single short label.
        messageText.measure(atMostSpec(effectiveWidth - metrics.dpToPxInt(40)), unspecifiedSpec());
        cancelButton.measure(exactlySpec(effectiveWidth / 2 - metrics.dpToPxInt(28)), exactlySpec(metrics.dpToPxInt(48)));
        deleteAccountButton.measure(exactlySpec(effectiveWidth / 2 - metrics.dpToPxInt(28)), exactlySpec(metrics.dpToPxInt(48)));

        // This spec is the final button width used in layout. For example, a 360px width at 1px
        // per dp gives (360 - 56) / 2 = 152px per button. With the 8dp centre gap, that leaves
        // 24px on each outer side.
        final int buttonWidth = exactlySpec((effectiveWidth - metrics.dpToPxInt(56)) / 2);
        deleteAccountButton.measure(buttonWidth, exactlySpec(metrics.dpToPxInt(48)));
        cancelButton.measure(buttonWidth, exactlySpec(metrics.dpToPxInt(48)));

        // The fixed spacing adds up to 16 top + 28 + 36 + 23 bottom = 103dp. The remaining 37dp of
        // the 140dp goes between the message and the buttons.
        super.onMeasure(widthSpec, exactlySpec(knob.getMeasuredHeight() + titleText.getMeasuredHeight() + messageText.getMeasuredHeight() + deleteAccountButton.getMeasuredHeight() + metrics.dpToPxInt(140)));
    }

}
