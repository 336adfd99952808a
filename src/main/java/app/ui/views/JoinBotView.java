/*
 * Builds a verification screen with an icon-topped title, a message, an optional change-number
 * button and a start button. onMeasure is not overridden, so each child is measured inside
 * onLayout just before it is placed, at the view width minus 24dp on each side. The title sits
 * 112dp from the top, with the message 27dp below it. The start button is pinned 24dp above the
 * bottom, and the change-number button sits 8dp above that. The change-number button starts hidden
 * (GONE), so callers must show it themselves through its getter.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.ui.ProgressButton;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

public final class JoinBotView extends ViewGroup {
    private final MaterialTextView tvJoinBotTitle;
    private final MaterialTextView tvJoinBotMessage;
    private final MaterialButton btnChangeNumber;
    private final ProgressButton bVerifyAccount;

    public JoinBotView(Context context) {
        super(context);
        MaterialTextView titleView = new MaterialTextView(context);
        titleView.setGravity(Gravity.CENTER);
        // The 32dp padding separates the bot icon from the title text.
        titleView.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(32));
        titleView.setText(R.string.join_bot_title);
        // The icon goes in the top slot, so it is drawn above the centered title.
        TextViewKt.setCompoundDrawablesRes$default(titleView, 0, R.drawable.ic_verification_bot_icon, 0, 0, 13, null);
        TextViewKt.setTextColorRes(titleView, 16842806);
        TextViewKt.setTextSizeSp(titleView, 24);
        TextViewKt.setFont(titleView, R.font.font_bold);
        this.tvJoinBotTitle = titleView;
        MaterialTextView messageView = new MaterialTextView(context);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setText(R.string.join_bot_message);
        TextViewKt.setTextColorRes(messageView, 16842806);
        TextViewKt.setFont(messageView, R.font.font_regular);
        this.tvJoinBotMessage = messageView;
        MaterialButton changeNumberButton = new MaterialButton(context, null, R.attr.textButtonBig);
        // Visibility 8 is GONE: the button takes no visible space until a caller changes it.
        changeNumberButton.setVisibility(8);
        changeNumberButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        changeNumberButton.setText(R.string.change_number);
        TextViewKt.setFont(changeNumberButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(changeNumberButton, 16);
        this.btnChangeNumber = changeNumberButton;
        ProgressButton verifyButton = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton verifyMaterialButton = verifyButton.getButton();
        verifyMaterialButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        verifyMaterialButton.setIconGravity(2);
        verifyMaterialButton.setText(R.string.start);
        TextViewKt.setTextSizeSp(verifyMaterialButton, 16);
        TextViewKt.setFont(verifyMaterialButton, R.font.font_bold);
        this.bVerifyAccount = verifyButton;
        addView(this.tvJoinBotTitle);
        addView(this.tvJoinBotMessage);
        addView(this.btnChangeNumber);
        addView(this.bVerifyAccount);
    }

    public final ProgressButton getBVerifyAccount() {
        return this.bVerifyAccount;
    }

    public final MaterialButton getBtnChangeNumber() {
        return this.btnChangeNumber;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Converts the bounds to local coordinates: r becomes the width, b the height, and l and t
        // become zero. All later positions are relative to this view.
        r -= l; b -= t; l = 0; t = 0;
        // Every child gets the same exact width. Example: a 360dp-wide view gives 360 - 48 =
        // 312dp.
        int specWidth = MeasureSpecs.exactlySpec(r - (Metrics.instance.dpToPxInt(24) * 2));
        int specHeight = MeasureSpecs.unspecifiedSpec();
        this.tvJoinBotTitle.measure(specWidth, specHeight);
        // The title's top is a fixed 112dp from the top, whatever the height.
        int top = Metrics.instance.dpToPxInt(112);
        int bottom = top + this.tvJoinBotTitle.getMeasuredHeight();
        this.tvJoinBotTitle.layout(Metrics.instance.dpToPxInt(24), top, r - Metrics.instance.dpToPxInt(24), bottom);
        this.bVerifyAccount.measure(specWidth, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // The start button's bottom is 24dp above the view's bottom, with a fixed 48dp height.
        int verifyBottom = b - Metrics.instance.dpToPxInt(24);
        int verifyTop = verifyBottom - this.bVerifyAccount.getMeasuredHeight();
        this.bVerifyAccount.layout(Metrics.instance.dpToPxInt(24), verifyTop, r - Metrics.instance.dpToPxInt(24), verifyBottom);
        this.btnChangeNumber.measure(specWidth, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // The change-number button ends 8dp above the start button. It is still measured and
        // placed while hidden.
        int changeNumberTop = (verifyTop - this.btnChangeNumber.getMeasuredHeight()) - Metrics.instance.dpToPxInt(8);
        this.btnChangeNumber.layout(Metrics.instance.dpToPxInt(24), changeNumberTop, r - Metrics.instance.dpToPxInt(24), verifyTop - Metrics.instance.dpToPxInt(8));
        this.tvJoinBotMessage.measure(specWidth, MeasureSpecs.unspecifiedSpec());
        // The message starts 27dp below the title. Its height is unspecified, so it takes as many
        // lines as its text needs.
        int messageTop = bottom + Metrics.instance.dpToPxInt(27);
        int messageBottom = messageTop + this.tvJoinBotMessage.getMeasuredHeight();
        this.tvJoinBotMessage.layout(Metrics.instance.dpToPxInt(24), messageTop, r - Metrics.instance.dpToPxInt(24), messageBottom);
    }
}
