/*
 * Builds a card with an icon, a title, a message and two text-style buttons, and positions every
 * child itself with fixed dp offsets instead of layout parameters. onMeasure measures each child,
 * sizing each button from its current text, and sets the card's height from the title, message and
 * button heights plus fixed spacing. onLayout then places the icon and title along the top, the
 * message below them and the buttons along the bottom edge. It mirrors horizontal positions when
 * LocaleUtils reports a right-to-left locale. The constructor sets no text or image; callers fill
 * the children through the getters.
 */
package app.ui.views;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;

import gram.members.android.R;

import ralrira.utilities.Metrics;

/**
 * Confirmation view.
 * <p>
 * Features:
 * - Icon
 * - Title
 * - Message
 * - Confirm and Cancel buttons
 */
public final class ConfirmationView extends RoundedCardLayout {

    private final AppCompatImageView ivConfirmation;
    private final MaterialTextView tvConfirmationTitle;
    private final MaterialTextView tvConfirmationMessage;
    /**
     * Pinned to the trailing bottom corner; bCancel is positioned from this button's final bounds,
     * so the confirm button must be laid out first.
     */
    private final MaterialButton bConfirm;
    private final MaterialButton bCancel;

    public ConfirmationView(Context context) {
        super(context);

        ivConfirmation = new AppCompatImageView(context);
        ImageViewKt.setTint(ivConfirmation, android.R.attr.textColorSecondary);

        tvConfirmationTitle = new MaterialTextView(context);
        TextViewKt.setTextColorRes(tvConfirmationTitle, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvConfirmationTitle, 20);
        TextViewKt.setFont(tvConfirmationTitle, R.font.font_medium);

        tvConfirmationMessage = new MaterialTextView(context);
        TextViewKt.setTextColorRes(tvConfirmationMessage, android.R.attr.textColorPrimary);
        TextViewKt.setFont(tvConfirmationMessage, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvConfirmationMessage, 16);

        // Both buttons use the textButton style attribute, but their sizes come from onMeasure,
        // which ignores any layout parameters.
        bConfirm = new MaterialButton(context, null, R.attr.textButton);
        TextViewKt.setFont(bConfirm, R.font.font_medium);

        bCancel = new MaterialButton(context, null, R.attr.textButton);
        TextViewKt.setFont(bCancel, R.font.font_medium);

        addView(ivConfirmation);
        addView(tvConfirmationTitle);
        addView(tvConfirmationMessage);
        addView(bConfirm);
        addView(bCancel);
    }

    /**
     * The constructor gives neither button a label, so text set through these getters decides each
     * button's width on the next measure pass.
     */
    public final MaterialButton getBCancel() {
        return bCancel;
    }

    public final MaterialButton getBConfirm() {
        return bConfirm;
    }

    public final AppCompatImageView getIvConfirmation() {
        return ivConfirmation;
    }

    public final MaterialTextView getTvConfirmationMessage() {
        return tvConfirmationMessage;
    }

    public final MaterialTextView getTvConfirmationTitle() {
        return tvConfirmationTitle;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;

        // Layout icon
        int iconLeft, iconRight;
        // Right-to-left puts the icon 24dp in from the right edge, growing leftward; otherwise it
        // sits 24dp in from the left. The title block reads iconLeft and iconRight, so this must
        // run before it.
        if (LocaleUtils.isRtlLocale()) {
            iconRight = width - Metrics.instance.dpToPxInt(24);
            iconLeft = iconRight - ivConfirmation.getMeasuredWidth();
        } else {
            iconLeft = Metrics.instance.dpToPxInt(24);
            iconRight = iconLeft + ivConfirmation.getMeasuredWidth();
        }
        int iconTop = Metrics.instance.dpToPxInt(20);
        ivConfirmation.layout(iconLeft, iconTop, iconRight, iconTop + ivConfirmation.getMeasuredHeight());

        // Layout title
        int titleLeft, titleRight;
        // The title shares the icon's 20dp top and sits 16dp past the icon on the reading side.
        // The card height from onMeasure counts the title's height but not the icon's.
        if (LocaleUtils.isRtlLocale()) {
            titleRight = iconLeft - Metrics.instance.dpToPxInt(16);
            titleLeft = titleRight - tvConfirmationTitle.getMeasuredWidth();
        } else {
            titleLeft = iconRight + Metrics.instance.dpToPxInt(16);
            titleRight = titleLeft + tvConfirmationTitle.getMeasuredWidth();
        }
        int titleTop = Metrics.instance.dpToPxInt(20);
        int titleBottom = titleTop + tvConfirmationTitle.getMeasuredHeight();
        tvConfirmationTitle.layout(titleLeft, titleTop, titleRight, titleBottom);

        // Layout message
        int messageTop = titleBottom + Metrics.instance.dpToPxInt(24);
        int messageBottom = messageTop + tvConfirmationMessage.getMeasuredHeight();
        // Spans the card between 24dp margins on both sides, matching the exact width minus 48dp
        // the message got in onMeasure.
        tvConfirmationMessage.layout(
                Metrics.instance.dpToPxInt(24),
                messageTop,
                width - Metrics.instance.dpToPxInt(24),
                messageBottom
        );

        // Layout confirm button
        int confirmButtonLeft, confirmButtonRight, confirmButtonTop, confirmButtonBottom;
        // Example: in a 328dp-wide card with a 92dp-wide confirm button, left-to-right gives right
        // 320dp and left 228dp, and right-to-left gives left 8dp and right 100dp. Either way the
        // bottom is 8dp above the card's bottom and the top is 48dp higher.
        if (LocaleUtils.isRtlLocale()) {
            confirmButtonLeft = Metrics.instance.dpToPxInt(8);
            confirmButtonRight = confirmButtonLeft + bConfirm.getMeasuredWidth();
            confirmButtonTop = height - Metrics.instance.dpToPxInt(8) - bConfirm.getMeasuredHeight();
            confirmButtonBottom = height - Metrics.instance.dpToPxInt(8);
        } else {
            confirmButtonRight = width - Metrics.instance.dpToPxInt(8);
            confirmButtonLeft = confirmButtonRight - bConfirm.getMeasuredWidth();
            confirmButtonTop = height - Metrics.instance.dpToPxInt(8) - bConfirm.getMeasuredHeight();
            confirmButtonBottom = height - Metrics.instance.dpToPxInt(8);
        }
        bConfirm.layout(confirmButtonLeft, confirmButtonTop, confirmButtonRight, confirmButtonBottom);

        // Layout cancel button
        int cancelButtonLeft, cancelButtonRight, cancelButtonTop, cancelButtonBottom;
        // Cancel sits 8dp inward from confirm: in the left-to-right example its right edge is 228
        // − 8 = 220dp. Reusing confirm's top and bottom works because both buttons are measured at
        // exactly 48dp high.
        if (LocaleUtils.isRtlLocale()) {
            cancelButtonLeft = confirmButtonRight + Metrics.instance.dpToPxInt(8);
            cancelButtonRight = cancelButtonLeft + bCancel.getMeasuredWidth();
            cancelButtonTop = confirmButtonTop;
            cancelButtonBottom = confirmButtonBottom;
        } else {
            cancelButtonRight = confirmButtonLeft - Metrics.instance.dpToPxInt(8);
            cancelButtonLeft = cancelButtonRight - bCancel.getMeasuredWidth();
            cancelButtonTop = confirmButtonTop;
            cancelButtonBottom = confirmButtonBottom;
        }
        bCancel.layout(cancelButtonLeft, cancelButtonTop, cancelButtonRight, cancelButtonBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec's size is used; its mode is ignored, so the children are sized against
        // this value even when the parent passed an unspecified spec.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Measure icon
        ivConfirmation.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());

        // Measure title
        tvConfirmationTitle.measure(MeasureSpecs.atMostSpec(width - Metrics.instance.dpToPxInt(80)), MeasureSpecs.unspecifiedSpec());

        // Measure message
        tvConfirmationMessage.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());

        // Measure buttons
        int confirmWidth = (int) bConfirm.getPaint().measureText(bConfirm.getText().toString());
        // Width is the label's painted text width plus 32dp, so a label 60dp wide yields a 92dp
        // button; the height is fixed at 48dp. The cancel button below follows the same rule.
        bConfirm.measure(MeasureSpecs.exactlySpec(confirmWidth + Metrics.instance.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        int cancelWidth = (int) bCancel.getPaint().measureText(bCancel.getText().toString());
        bCancel.measure(MeasureSpecs.exactlySpec(cancelWidth + Metrics.instance.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));

        // Height is title + message + confirm button + 84dp. onLayout uses 20dp above the title,
        // 24dp between title and message and 8dp below the buttons, which leaves 32dp between the
        // message and the buttons. The icon's height is not part of this sum.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(tvConfirmationTitle.getMeasuredHeight() + tvConfirmationMessage.getMeasuredHeight() + bConfirm.getMeasuredHeight() + Metrics.instance.dpToPxInt(84)));
    }
}
