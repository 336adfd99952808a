/*
 * Builds a bottom sheet with a knob, a heading, a centred explanatory text, and a row with a
 * Confirm button and a Guide button. The two text views get no text here, so callers fill them in
 * through the getters. onMeasure sets fixed button sizes and derives the total height. onLayout
 * stacks the texts centred below the knob and places the buttons in a row below them. It puts
 * Confirm on the right and Guide on the left in RTL locales, and the reverse otherwise.
 */
package app.ui.views;

import static app.extensions.TextViewKt.setFont;
import static app.extensions.TextViewKt.setTextColorRes;
import static app.extensions.TextViewKt.setTextSizeSp;
import static app.locale.MeasureSpecs.atMostSpec;
import static app.locale.MeasureSpecs.exactlySpec;
import static app.locale.MeasureSpecs.unspecifiedSpec;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.locale.LocaleUtils;
import app.ui.FilledBigButton;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class MakeChatPublicView extends ViewGroup {

    private final BottomSheetKnob knob;
    private final MaterialTextView tvPrivateChat;
    private final MaterialTextView tvMakeChatPublic;
    private final MaterialButton confirmPrivateChatButton;
    private final FilledBigButton publicChatGuideButton;

    public MakeChatPublicView(final Context context) {
        super(context);

        final Metrics metrics = Metrics.INSTANCE;

        this.knob = new BottomSheetKnob(context);

        final MaterialTextView tvPrivateChat = new MaterialTextView(context);
        setFont(tvPrivateChat, R.font.font_medium);
        setTextSizeSp(tvPrivateChat, 18);
        setTextColorRes(tvPrivateChat, android.R.attr.textColorPrimary);

        this.tvPrivateChat = tvPrivateChat;

        final MaterialTextView tvMakeChatPublic = new MaterialTextView(context);
        tvMakeChatPublic.setGravity(Gravity.CENTER);
        setFont(tvMakeChatPublic, R.font.font_regular);
        setTextSizeSp(tvMakeChatPublic, 16);
        setTextColorRes(tvMakeChatPublic, android.R.attr.textColorPrimary);

        this.tvMakeChatPublic = tvMakeChatPublic;

        final MaterialButton confirmPrivateChatButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        confirmPrivateChatButton.setCornerRadius(metrics.dpToPxInt(24));
        confirmPrivateChatButton.setText(R.string.confirm);
        setFont(confirmPrivateChatButton, R.font.font_medium);
        setTextSizeSp(confirmPrivateChatButton, 16);

        this.confirmPrivateChatButton = confirmPrivateChatButton;

        final FilledBigButton publicChatGuideButton = new FilledBigButton(context);
        publicChatGuideButton.setCornerRadius(metrics.dpToPxInt(24));
        publicChatGuideButton.setText(R.string.guide);
        setFont(publicChatGuideButton, R.font.font_medium);
        setTextSizeSp(publicChatGuideButton, 16);
        // The Guide button's text color is read from the appBackground theme attribute.
        publicChatGuideButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));

        this.publicChatGuideButton = publicChatGuideButton;

        addView(knob);
        addView(tvPrivateChat);
        addView(tvMakeChatPublic);
        addView(confirmPrivateChatButton);
        addView(publicChatGuideButton);
    }

    public final MaterialButton getBConfirmPrivateChat() {
        return confirmPrivateChatButton;
    }

    public final FilledBigButton getBPublicChatGuide() {
        return publicChatGuideButton;
    }

    public final MaterialTextView getTvMakeChatPublic() {
        return tvMakeChatPublic;
    }

    public final MaterialTextView getTvPrivateChat() {
        return tvPrivateChat;
    }

    @Override
    protected void onLayout(final boolean changed, int l, int t, int r, int b) {
        // Converts the bounds to local coordinates: r becomes the width and b the height, with l
        // and t set to 0.
        r -= l; b -= t; l = 0; t = 0;
        final Metrics metrics = Metrics.INSTANCE;
        // layoutX first holds the knob's 16dp top offset, and layoutY becomes the knob's bottom
        // edge.
        int layoutX = metrics.dpToPxInt(16);
        int layoutY = layoutX + knob.getMeasuredHeight();
        knob.layout(r / 2 - knob.getMeasuredWidth() / 2, layoutX, r / 2 + knob.getMeasuredWidth() / 2, layoutY);

        // effectiveWidth starts as the horizontal centre. Later it is reused to hold each button's
        // right edge.
        int effectiveWidth = r / 2;

        // The heading sits 30dp below the knob.
        layoutY = layoutY + metrics.dpToPxInt(30);
        tvPrivateChat.layout(effectiveWidth - tvPrivateChat.getMeasuredWidth() / 2, layoutY, effectiveWidth + tvPrivateChat.getMeasuredWidth() / 2, layoutY + tvPrivateChat.getMeasuredHeight());

        layoutX = effectiveWidth - tvMakeChatPublic.getMeasuredWidth() / 2;
        // The explanatory text sits 36dp below the heading.
        layoutY = layoutY + tvPrivateChat.getMeasuredHeight() + metrics.dpToPxInt(36);
        tvMakeChatPublic.layout(layoutX, layoutY, effectiveWidth + tvMakeChatPublic.getMeasuredWidth() / 2, layoutY + tvMakeChatPublic.getMeasuredHeight());

        // The button row starts 32dp below the explanatory text.
        layoutY = layoutY + tvMakeChatPublic.getMeasuredHeight() + metrics.dpToPxInt(32);

        // In RTL locales, Confirm ends 24dp from the right edge. Otherwise it starts 24dp from the
        // left edge.
        if (LocaleUtils.isRtlLocale()) {
            effectiveWidth = r - metrics.dpToPxInt(24);
            layoutX = effectiveWidth - confirmPrivateChatButton.getMeasuredWidth();
        } else {
            layoutX = metrics.dpToPxInt(24);
            effectiveWidth = layoutX + confirmPrivateChatButton.getMeasuredWidth();
        }

        confirmPrivateChatButton.layout(layoutX, layoutY, effectiveWidth, layoutY + confirmPrivateChatButton.getMeasuredHeight());

        // The Guide button takes the opposite side from Confirm, again with a 24dp margin.
        if (LocaleUtils.isRtlLocale()) {
            layoutX = metrics.dpToPxInt(24);
            effectiveWidth = layoutX + publicChatGuideButton.getMeasuredWidth();
        } else {
            effectiveWidth = r - metrics.dpToPxInt(24);
            layoutX = effectiveWidth - publicChatGuideButton.getMeasuredWidth();
        }

        // Using Confirm's height here gives the same result as Guide's own height, since both
        // buttons are measured to exactly 48dp.
        publicChatGuideButton.layout(layoutX, layoutY, effectiveWidth, layoutY + confirmPrivateChatButton.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        final Metrics metrics = Metrics.INSTANCE;
        final int effectiveWidth = MeasureSpec.getSize(widthSpec);

        knob.measure(unspecifiedSpec(), unspecifiedSpec());
        // Both texts may wrap within the width minus 32dp.
        tvPrivateChat.measure(atMostSpec(effectiveWidth - metrics.dpToPxInt(32)), unspecifiedSpec());
        tvMakeChatPublic.measure(atMostSpec(effectiveWidth - metrics.dpToPxInt(32)), unspecifiedSpec());

        // For example, a 360px width at 1px per dp gives (360 - 56) / 2 = 152px per button. That
        // leaves the two 24px margins and an 8px gap between the buttons.
        final int measuredWidth = exactlySpec((effectiveWidth - metrics.dpToPxInt(56)) / 2);
        final int measuredHeight = exactlySpec(metrics.dpToPxInt(48));
        confirmPrivateChatButton.measure(measuredWidth, exactlySpec(metrics.dpToPxInt(48)));
        publicChatGuideButton.measure(measuredWidth, measuredHeight);

        // The fixed spacing adds up to 16 top + 30 + 36 + 32 = 114dp. The remaining 26dp of the
        // 140dp lies below the buttons.
        super.onMeasure(widthSpec, exactlySpec(knob.getMeasuredHeight() + tvPrivateChat.getMeasuredHeight() + tvMakeChatPublic.getMeasuredHeight() + confirmPrivateChatButton.getMeasuredHeight() + metrics.dpToPxInt(140)));
    }

}
