/*
 * Lays out a low-balance sheet with a knob, a title, an icon, an explanatory message and a row
 * holding a cancel button and a coin store button. All texts and the image are fixed in the
 * constructor. Only the message and the two buttons are exposed, for listeners or changed text.
 * onMeasure sums the children and 152dp of spacing into an exact height. onLayout places the
 * children top-down, then puts the two equal-width buttons side by side and swaps their order when
 * the locale is right-to-left.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import gram.members.android.R;

import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class InsufficientBalanceView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final MaterialTextView tvTitle;
    private final AppCompatImageView ivIcon;
    private final MaterialTextView tvMessage;
    private final MaterialButton btnNegative;
    private final FilledBigButton btnPositive;

    public InsufficientBalanceView(Context context) {
        super(context);
        BottomSheetKnob knob = new BottomSheetKnob(context);
        this.knob = knob;
        MaterialTextView tvTitle = new MaterialTextView(context);
        tvTitle.setText(R.string.insufficient_balance);
        TextViewKt.setTextSizeSp(tvTitle, 18);
        TextViewKt.setTextColorRes(tvTitle, 16842806);
        TextViewKt.setFont(tvTitle, R.font.font_medium);
        this.tvTitle = tvTitle;
        AppCompatImageView ivIcon = new AppCompatImageView(context);
        ivIcon.setImageResource(R.drawable.ic_not_enough_coins);
        this.ivIcon = ivIcon;
        MaterialTextView tvMessage = new MaterialTextView(context);
        tvMessage.setText(R.string.insufficient_balance_message);
        tvMessage.setGravity(Gravity.CENTER);
        TextViewKt.setFont(tvMessage, R.font.font_regular);
        TextViewKt.setTextColorRes(tvMessage, 16842806);
        this.tvMessage = tvMessage;
        // The cancel button takes its outlined look from the theme attribute passed as its default
        // style. The positive button is a FilledBigButton whose text uses the theme's background
        // color.
        MaterialButton btnNegative = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        btnNegative.setCornerRadius(Metrics.instance.dpToPxInt(24));
        btnNegative.setText(R.string.cancel);
        TextViewKt.setFont(btnNegative, R.font.font_medium);
        TextViewKt.setTextSizeSp(btnNegative, 16);
        this.btnNegative = btnNegative;
        FilledBigButton btnPositive = new FilledBigButton(context);
        btnPositive.setCornerRadius(Metrics.instance.dpToPxInt(24));
        btnPositive.setText(R.string.coin_store);
        TextViewKt.setFont(btnPositive, R.font.font_medium);
        TextViewKt.setTextSizeSp(btnPositive, 16);
        btnPositive.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        this.btnPositive = btnPositive;
        addView(knob);
        addView(tvTitle);
        addView(ivIcon);
        addView(tvMessage);
        addView(btnNegative);
        addView(btnPositive);
    }

    public final MaterialButton getBtnNegative() {
        return this.btnNegative;
    }

    public final FilledBigButton getBtnPositive() {
        return this.btnPositive;
    }

    public final MaterialTextView getTvMessage() {
        return this.tvMessage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        this.knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The title and icon are measured without constraints and later centered at their natural
        // sizes, so the title is not wrapped to the sheet width.
        this.tvTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.ivIcon.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.tvMessage.measure(MeasureSpecs.exactlySpec(widthSize - Metrics.instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        // Each button gets half of what remains after two 24dp margins and an 8dp gap between the
        // buttons: at width 360 and density 1, (360 - 56) / 2 = 152px each.
        int buttonsWidth = MeasureSpecs.exactlySpec((widthSize - Metrics.instance.dpToPxInt(56)) / 2);
        this.btnPositive.measure(buttonsWidth, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        this.btnNegative.measure(buttonsWidth, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // Only btnNegative's height is added, because both buttons are measured exactly 48dp tall.
        // The 152dp covers the 16, 28, 36, 24 and 32dp gaps above the knob, title, icon, message
        // and button row (136 in all), plus 16dp left below the buttons.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(this.knob.getMeasuredHeight() + this.tvTitle.getMeasuredHeight() + this.ivIcon.getMeasuredHeight() + this.tvMessage.getMeasuredHeight() + this.btnNegative.getMeasuredHeight() + Metrics.instance.dpToPxInt(152)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Converts the bounds to local coordinates, so r becomes the width and b the height.
        r -= l; b -= t; l = 0; t = 0;
        int top = Metrics.instance.dpToPxInt(16);
        int bottom = this.knob.getMeasuredHeight() + top;
        this.knob.layout((r / 2) - (this.knob.getMeasuredWidth() / 2), top, (r / 2) + (this.knob.getMeasuredWidth() / 2), bottom);
        int b2 = bottom + Metrics.instance.dpToPxInt(28);
        int bottom2 = this.tvTitle.getMeasuredHeight() + b2;
        this.tvTitle.layout((r / 2) - (this.tvTitle.getMeasuredWidth() / 2), b2, (r / 2) + (this.tvTitle.getMeasuredWidth() / 2), bottom2);
        int b3 = bottom2 + Metrics.instance.dpToPxInt(36);
        int bottom3 = this.ivIcon.getMeasuredHeight() + b3;
        this.ivIcon.layout((r / 2) - (this.ivIcon.getMeasuredWidth() / 2), b3, (r / 2) + (this.ivIcon.getMeasuredWidth() / 2), bottom3);
        int b4 = bottom3 + Metrics.instance.dpToPxInt(24);
        int bottom4 = this.tvMessage.getMeasuredHeight() + b4;
        this.tvMessage.layout(Metrics.instance.dpToPxInt(24), b4, r - Metrics.instance.dpToPxInt(24), bottom4);
        int b5 = bottom4 + Metrics.instance.dpToPxInt(32);
        int bottom5 = this.btnPositive.getMeasuredHeight() + b5;
        // The left-to-right case anchors the positive button at the right margin: at width 360, it
        // spans 184 to 336 and the cancel button spans 24 to 176 after the 8dp gap.
        int right = r - Metrics.instance.dpToPxInt(24);
        int left = right - this.btnPositive.getMeasuredWidth();
        // Buttons side by side; the positive one sits at the leading edge in RTL
        if (LocaleUtils.isRtlLocale()) {
            // In right-to-left locales the same two slots are filled from the left margin, so the
            // positive button spans 24 to 176 and cancel spans 184 to 336.
            int left2 = Metrics.instance.dpToPxInt(24);
            int right2 = left2 + this.btnPositive.getMeasuredWidth();
            this.btnPositive.layout(left2, b5, right2, bottom5);
            int left3 = right2 + Metrics.instance.dpToPxInt(8);
            int right3 = left3 + this.btnNegative.getMeasuredWidth();
            this.btnNegative.layout(left3, b5, right3, bottom5);
            return;
        }
        this.btnPositive.layout(left, b5, right, bottom5);
        int right4 = left - Metrics.instance.dpToPxInt(8);
        int left4 = right4 - this.btnNegative.getMeasuredWidth();
        this.btnNegative.layout(left4, b5, right4, bottom5);
    }
}
