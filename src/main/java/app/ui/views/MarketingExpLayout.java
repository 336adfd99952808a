/*
 * Shows a small explanatory text with a text-style contact button centered beneath it, and sizes
 * its own height from the two children. onMeasure measures the text and the button, then fixes
 * this view's height to their heights plus dpToPxInt(48). onLayout places the text dpToPxInt(32)
 * from the top and the button dpToPxInt(4) under the text. That leaves dpToPxInt(12) free below
 * the button (48 = 32 + 4 + 12).
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import org.jetbrains.annotations.NotNull;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class MarketingExpLayout extends ViewGroup {
    private final MaterialTextView message;
    private final MaterialButton contactButton;

    public MarketingExpLayout(@NotNull Context context) {
        super(context);

        message = new MaterialTextView(context);
        TextViewKt.setFont(message, R.font.font_regular);
        TextViewKt.setTextColorRes(message, android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(message, 12);
        message.setText(R.string.google_marketing_exp);

        contactButton = new MaterialButton(
                context, null, R.attr.textButton);
        TextViewKt.setFont(contactButton, R.font.font_regular);
        contactButton.setText(R.string.purchase_coin_error_contact_us);

        addView(message);
        addView(contactButton);
    }


    public final MaterialButton getB() {
        return this.contactButton;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Both children are centered on this same half-width, so each child's left and right edges
        // are half its measured width either side of it.
        int centerX = (right - left) / 2;
        this.message.layout(
                centerX - this.message.getMeasuredWidth() / 2,
                Metrics.INSTANCE.dpToPxInt(32),
                centerX + this.message.getMeasuredWidth() / 2,
                this.message.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(32));
        // The button's top repeats the text's bottom expression (height + 32) and adds the 4 gap,
        // so any change to the text's offset must be made in both places.
        this.contactButton.layout(
                centerX - this.contactButton.getMeasuredWidth() / 2,
                this.message.getMeasuredHeight() +
                        Metrics.INSTANCE.dpToPxInt(32) + Metrics.INSTANCE.dpToPxInt(4),
                centerX + this.contactButton.getMeasuredWidth() / 2,
                this.message.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(32) +
                        Metrics.INSTANCE.dpToPxInt(4) + this.contactButton.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An at-most width of the view minus dpToPxInt(32) lets long text wrap, while centering
        // keeps at least dpToPxInt(16) free on each side.
        this.message.measure(
                MeasureSpecs.atMostSpec(width - Metrics.INSTANCE.dpToPxInt(32)),
                MeasureSpecs.unspecifiedSpec());
        // The button keeps its natural width but is forced to a fixed dpToPxInt(48) height.
        this.contactButton.measure(
                MeasureSpecs.unspecifiedSpec(), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // The children are measured before this call because the exact height passed here is
        // computed from their measured heights. The width still comes from the incoming spec.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(
                this.message.getMeasuredHeight() +
                        this.contactButton.getMeasuredHeight() +
                        Metrics.INSTANCE.dpToPxInt(48)));
    }
}
