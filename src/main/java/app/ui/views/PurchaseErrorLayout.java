/*
 * Builds a purchase-error card on an error-tinted background: a warning icon, a title, an
 * explanation, a token line whose text other code supplies, and two bottom buttons. Both buttons
 * are themed through a ContextThemeWrapper with an error style: contact support is outlined, retry
 * is a filled ProgressButton. onMeasure sizes every child and fixes this view's height from their
 * heights. onLayout stacks the icon and texts from the top and pins the buttons to the bottom. For
 * each child it computes the right edge for both a right-to-left and a left-to-right arrangement
 * and passes both to MeasureSpecs.setViewPosition.
 */
package app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import org.jetbrains.annotations.NotNull;

import app.extensions.ContextExtensions;
import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ProgressButton;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class PurchaseErrorLayout extends ViewGroup {
    private final AppCompatImageView icon;
    private final MaterialTextView title;
    private final MaterialTextView message;
    private final MaterialTextView tokenText;
    private final MaterialButton contactSupportButton;
    private final ProgressButton retryButton;

    public PurchaseErrorLayout(@NotNull Context context) {
        super(context);

        icon = new AppCompatImageView(context);
        icon.setImageResource(R.drawable.ic_round_warning_40);
        ImageViewKt.setTint(icon, R.attr.colorError);

        title = new MaterialTextView(context);
        title.setText(context.getString(R.string.purchase_coin_error_title));
        TextViewKt.setTextSizeSp(title, 14);
        TextViewKt.setFont(title, R.font.font_medium);
        TextViewKt.setTextColorRes(title, R.attr.colorError);

        message = new MaterialTextView(context);
        message.setText(context.getString(R.string.purchase_coin_error_exp));
        TextViewKt.setTextSizeSp(message, 12);
        TextViewKt.setFont(message, R.font.font_regular);
        TextViewKt.setTextColorRes(message, R.attr.colorError);

        tokenText = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(tokenText, 14);
        TextViewKt.setFont(tokenText, R.font.font_medium);
        TextViewKt.setTextColorRes(tokenText, R.attr.colorError);

        // The error style in the wrapper context is applied when the button is built, so its
        // theme-based colors follow that style; the stroke color is then set explicitly to the
        // error color.
        MaterialButton button2 = new MaterialButton(
                new ContextThemeWrapper(context, R.style.Theme_Ralrira_ErrorColorAsPrimary),
                null,
                R.attr.outlinedButton);
        button2.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        button2.setStrokeColor(ColorStateList.valueOf(ContextExtensions.getThemeColor(context, R.attr.colorError)));
        TextViewKt.setFont(button2, R.font.font_medium);
        TextViewKt.setTextSizeSp(button2, 14);
        button2.setText(context.getString(R.string.purchase_coin_error_contact_us));
        contactSupportButton = button2;

        ProgressButton button = new ProgressButton(
                new ContextThemeWrapper(context, R.style.Theme_Ralrira_ErrorColorAsPrimary), R.attr.filledButton);
        MaterialButton button3 = button.getButton();
        button3.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        TextViewKt.setFont(button3, R.font.font_medium);
        TextViewKt.setTextSizeSp(button3, 14);
        // The retry text uses the same color attribute as this card's background.
        TextViewKt.setTextColorRes(button3, R.attr.tokenErrorBackgroundColor);
        button3.setText(context.getString(R.string.purchase_coin_error_retry));
        button3.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        button3.setIconSize(Metrics.INSTANCE.dpToPxInt(24));
        retryButton = button;

        // The card background comes from a theme attribute, so it follows the active theme.
        this.setBackgroundColor(ContextExtensions.getThemeColor(context, R.attr.tokenErrorBackgroundColor));

        // Children draw in the order they are added, so the icon, added last, draws above the
        // others.
        addView(contactSupportButton);
        addView(retryButton);
        addView(tokenText);
        addView(message);
        addView(title);
        addView(icon);
    }

    public final MaterialButton getBContactSupport() {
        return this.contactSupportButton;
    }

    public final ProgressButton getBRetry() {
        return this.retryButton;
    }

    public final MaterialTextView getTvToken() {
        return this.tokenText;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int width = right - left;
        int iconTop = Metrics.INSTANCE.dpToPxInt(16);
        int iconBottom = this.icon.getMeasuredHeight() + iconTop;
        // In right-to-left order the icon's right edge is dpToPxInt(16) from the right side. In
        // left-to-right order its left edge is dpToPxInt(16) from the left side, so its right edge
        // is 16 plus its width.
        int iconRightRtl = width - Metrics.INSTANCE.dpToPxInt(16);
        int iconRightLtr = Metrics.INSTANCE.dpToPxInt(16) + this.icon.getMeasuredWidth();
        MeasureSpecs.setViewPosition(icon, iconRightRtl, iconRightLtr, iconTop, iconBottom);

        int titleTop = Metrics.INSTANCE.dpToPxInt(16);
        int titleBottom = this.title.getMeasuredHeight() + titleTop;
        // The text column starts past the icon plus a dpToPxInt(16) gap. In left-to-right order,
        // with a 40 icon, the title's left edge is 16 + 40 + 16 = 72, and its right edge is that
        // plus its width.
        int titleRightRtl = iconRightRtl - this.icon.getMeasuredWidth() - Metrics.INSTANCE.dpToPxInt(16);
        int titleRightLtr = Metrics.INSTANCE.dpToPxInt(16) + iconRightLtr + this.title.getMeasuredWidth();
        MeasureSpecs.setViewPosition(title, titleRightRtl, titleRightLtr, titleTop, titleBottom);

        int messageTop = titleBottom + Metrics.INSTANCE.dpToPxInt(8);
        int messageBottom = this.message.getMeasuredHeight() + messageTop;
        int messageRightRtl = iconRightRtl - this.icon.getMeasuredWidth() - Metrics.INSTANCE.dpToPxInt(16);
        int messageRightLtr = Metrics.INSTANCE.dpToPxInt(16) + iconRightLtr + this.message.getMeasuredWidth();
        MeasureSpecs.setViewPosition(message, messageRightRtl, messageRightLtr, messageTop, messageBottom);

        // The token line sits dpToPxInt(16) under the message; the message itself sits
        // dpToPxInt(8) under the title.
        int tokenTop = messageBottom + Metrics.INSTANCE.dpToPxInt(16);
        int tokenBottom = this.tokenText.getMeasuredHeight() + tokenTop;
        int tokenRightRtl = iconRightRtl - this.icon.getMeasuredWidth() - Metrics.INSTANCE.dpToPxInt(16);
        int tokenRightLtr = iconRightLtr + Metrics.INSTANCE.dpToPxInt(16) + this.tokenText.getMeasuredWidth();
        MeasureSpecs.setViewPosition(tokenText, tokenRightRtl, tokenRightLtr, tokenTop, tokenBottom);

        int retryBottom = height - Metrics.INSTANCE.dpToPxInt(16);
        int retryTop = retryBottom - this.retryButton.getMeasuredHeight();
        // The buttons mirror the icon: in right-to-left order retry hugs the left side (right edge
        // = 16 + width), and otherwise it hugs the right side (right edge = width - 16).
        int retryRightRtl = Metrics.INSTANCE.dpToPxInt(16) + this.retryButton.getMeasuredWidth();
        int retryRightLtr = width - Metrics.INSTANCE.dpToPxInt(16);
        MeasureSpecs.setViewPosition(retryButton, retryRightRtl, retryRightLtr, retryTop, retryBottom);

        int contactBottom = height - Metrics.INSTANCE.dpToPxInt(16);
        int contactTop = contactBottom - this.contactSupportButton.getMeasuredHeight();
        // Contact support sits next to retry with an dpToPxInt(8) gap: to its right in
        // right-to-left order, and to its left otherwise, where its right edge is retry's left
        // edge minus 8.
        int contactRightRtl = retryRightRtl + Metrics.INSTANCE.dpToPxInt(8) +
                this.contactSupportButton.getMeasuredWidth();
        int contactRightLtr = retryRightLtr - this.retryButton.getMeasuredWidth() - Metrics.INSTANCE.dpToPxInt(8);
        MeasureSpecs.setViewPosition(contactSupportButton, contactRightRtl, contactRightLtr, contactTop, contactBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        this.icon.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(40)
        ), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(40)));
        this.title.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // Explanation width is the view width minus dpToPxInt(96); with the text column starting
        // at 72 in left-to-right order, this leaves 24 on the far side.
        this.message.measure(MeasureSpecs.exactlySpec(w - Metrics.INSTANCE.dpToPxInt(96)),
                MeasureSpecs.unspecifiedSpec());
        this.tokenText.measure(
                MeasureSpecs.exactlySpec(w - Metrics.INSTANCE.dpToPxInt(115)), MeasureSpecs.unspecifiedSpec());
        // Button widths are set exactly from the measured text width plus dpToPxInt(32), so each
        // button is only as wide as its label plus padding.
        int textWidth = (int) this.contactSupportButton.getPaint().measureText(this.contactSupportButton.getText().toString());

        this.contactSupportButton.measure(
                MeasureSpecs.exactlySpec(textWidth + Metrics.INSTANCE.dpToPxInt(32)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));

        // Retry's width comes from the same string resource assigned to its label in the
        // constructor, not from reading the button's current text.
        textWidth = (int) this.retryButton.getButton().getPaint().measureText(
                this.getContext().getString(R.string.purchase_coin_error_retry));
        this.retryButton.measure(
                MeasureSpecs.exactlySpec(textWidth + Metrics.INSTANCE.dpToPxInt(32)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // The height is the sum of the text heights and the retry button plus dpToPxInt(82). Of
        // the 82, the top gap, title gap, token gap and bottom margin use 16 + 8 + 16 + 16 = 56,
        // leaving 26 between the token line and the buttons.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(82) +
                this.title.getMeasuredHeight() +
                this.message.getMeasuredHeight() +
                this.tokenText.getMeasuredHeight() +
                this.retryButton.getMeasuredHeight()
        ));
    }
}
