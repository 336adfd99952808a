/*
 * Shows a notice for a banned account: a centered title with an icon drawable, a centered message
 * below it, and at the bottom a support button stacked above an exit button. Every child spans the
 * width less 24dp on each side. Everything is measured and placed in onLayout: the top stack runs
 * downward from a 96dp offset, and the bottom stack runs upward from the bottom edge. Callers use
 * the getters to set the message text and attach actions to both buttons.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextKt;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;
import app.ui.FilledBigButton;

public final class BannedAccountLayout extends ViewGroup {

    private final MaterialTextView titleView;
    private final MaterialTextView messageView;
    private final MaterialButton supportButton;
    private final FilledBigButton exitButton;

    public BannedAccountLayout(Context context) {
        super(context);
        titleView = new MaterialTextView(context);
        messageView = new MaterialTextView(context);
        supportButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        exitButton = new FilledBigButton(context);
        titleView.setGravity(Gravity.CENTER);
        // 30dp separates the title's compound drawable from its text.
        titleView.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(30));
        titleView.setText(R.string.banned_account_title);
        TextViewKt.setFont(titleView, R.font.font_bold);
        TextViewKt.setTextColorRes(titleView, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(titleView, 20);
        TextViewKt.setCompoundDrawablesRes(titleView, 0, R.drawable.ic_banned_account, 0, 0, 13, null);
        messageView.setGravity(Gravity.CENTER);
        TextViewKt.setFont(messageView, R.font.font_regular);
        supportButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        supportButton.setText(R.string.support);
        TextViewKt.setTextSizeSp(supportButton, 16);
        TextViewKt.setFont(supportButton, R.font.font_medium);
        exitButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        exitButton.setText(R.string.exit);
        TextViewKt.setTextSizeSp(exitButton, 16);
        TextViewKt.setFont(exitButton, R.font.font_medium);
        exitButton.setTextColor(ContextKt.getThemeColor(context, R.attr.appBackground));
        addView(titleView);
        addView(messageView);
        addView(supportButton);
        addView(exitButton);
    }

    public final FilledBigButton getBExit() {
        return exitButton;
    }

    public final MaterialButton getBSupport() {
        return supportButton;
    }

    public final MaterialTextView getTvMessage() {
        return messageView;
    }

    // Children are measured here, since onMeasure is not overridden.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width of r minus 48dp matches the 24dp left and right edges of the layout call
        // below, so the centered text wraps within that span. Its height comes out as the wrapped
        // text height.
        titleView.measure(
                MeasureSpecs.exactlySpec(r - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.unspecifiedSpec()
        );
        // The title's top sits 96dp below this view's top, and the message starts 32dp below the
        // title's bottom.
        int top = 0 + Metrics.INSTANCE.dpToPxInt(96);
        int bottom = top + titleView.getMeasuredHeight();
        titleView.layout(Metrics.INSTANCE.dpToPxInt(24), top, r - Metrics.INSTANCE.dpToPxInt(24), bottom);
        messageView.measure(
                MeasureSpecs.exactlySpec(r - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.unspecifiedSpec()
        );
        top = bottom + Metrics.INSTANCE.dpToPxInt(32);
        bottom = top + messageView.getMeasuredHeight();
        messageView.layout(Metrics.INSTANCE.dpToPxInt(24), top, r - Metrics.INSTANCE.dpToPxInt(24), bottom);
        // Both buttons are fixed at 48dp high and take the same width as the texts.
        exitButton.measure(
                MeasureSpecs.exactlySpec(r - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        // The bottom stack is anchored to b - t: exit ends 24dp above it, and support ends 16dp above
        // exit. The two stacks share no bounds, so on a short view the message can reach under the
        // buttons.
        bottom = b - t - Metrics.INSTANCE.dpToPxInt(24);
        top = bottom - exitButton.getMeasuredHeight();
        exitButton.layout(Metrics.INSTANCE.dpToPxInt(24), top, r - Metrics.INSTANCE.dpToPxInt(24), bottom);
        supportButton.measure(
                MeasureSpecs.exactlySpec(r - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        // Support is placed from exit's top, so exit must be laid out first for top to hold that
        // value.
        bottom = top - Metrics.INSTANCE.dpToPxInt(16);
        top = bottom - supportButton.getMeasuredHeight();
        supportButton.layout(Metrics.INSTANCE.dpToPxInt(24), top, r - Metrics.INSTANCE.dpToPxInt(24), bottom);
    }
}
