/*
 * Lays out an invite-code entry sheet from top to bottom: a knob, a centered title, an explanatory
 * subtitle, an outlined input holding a numeric text field, and a row with cancel and enter
 * buttons. onMeasure gives the texts and the input a width 48dp narrower than the view. It sizes
 * each button to half the width minus 32dp, at 48dp tall, and fixes the total height. onLayout
 * then stacks the children with fixed dp gaps, so the height sum and the layout gaps must stay in
 * step. The getters expose the input and both buttons so callers can attach listeners and read the
 * code.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.ui.OutlinedInputLayout;
import app.ui.ProgressButton;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class InviteCodeView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final MaterialTextView title;
    private final MaterialTextView subtitle;
    private final OutlinedInputLayout tilInviteCode;
    private final TextInputEditText tietInviteCode;
    private final ProgressButton bEnter;
    private final MaterialButton bCancel;

    public InviteCodeView(Context context) {
        super(context);
        this.knob = new BottomSheetKnob(context);
        MaterialTextView titleView = new MaterialTextView(context);
        TextViewKt.setFont(titleView, R.font.font_medium);
        TextViewKt.setTextSizeSp(titleView, 20);
        TextViewKt.setTextColorRes(titleView, 16842806);
        titleView.setText(R.string.enter_invite_code);
        titleView.setGravity(Gravity.CENTER);
        this.title = titleView;
        MaterialTextView subtitleView = new MaterialTextView(context);
        TextViewKt.setFont(subtitleView, R.font.font_regular);
        TextViewKt.setTextSizeSp(subtitleView, 14);
        TextViewKt.setTextColorRes(subtitleView, 16842806);
        subtitleView.setText(R.string.enter_invite_code_exp);
        this.subtitle = subtitleView;
        this.tilInviteCode = new OutlinedInputLayout(context, null, R.attr.outlineTil);
        // Layout direction 0 is left-to-right. The code field keeps that order even in
        // right-to-left locales.
        this.tilInviteCode.setLayoutDirection(0);
        TextInputEditText inviteCodeInput = new TextInputEditText(this.tilInviteCode.getContext());
        inviteCodeInput.setId(R.id.tietInviteCode);
        // Input type 2 is the number class, so a numeric keyboard is shown.
        inviteCodeInput.setInputType(2);
        inviteCodeInput.setHint(R.string.invite_code);
        TextViewKt.setFont(inviteCodeInput, R.font.product_sans_regular);
        TextViewKt.setTextSizeSp(inviteCodeInput, 16);
        this.tietInviteCode = inviteCodeInput;
        ProgressButton enterButton = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton materialButton = enterButton.getButton();
        materialButton.setText(R.string.enter);
        TextViewKt.setFont(materialButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(materialButton, 16);
        materialButton.setCornerRadius(Metrics.instance.dpToPxInt(24));
        materialButton.setIconGravity(2);
        this.bEnter = enterButton;
        MaterialButton materialButton2 = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        materialButton2.setText(R.string.cancel);
        TextViewKt.setFont(materialButton2, R.font.font_medium);
        TextViewKt.setTextSizeSp(materialButton2, 16);
        materialButton2.setCornerRadius(Metrics.instance.dpToPxInt(24));
        this.bCancel = materialButton2;
        addView(this.knob);
        addView(this.title);
        addView(this.subtitle);
        // The field fills the input layout's width and wraps its height. It is a child of the
        // input layout, not of this view.
        this.tilInviteCode.addView(this.tietInviteCode, new LinearLayout.LayoutParams(-1, -2));
        addView(this.tilInviteCode);
        addView(this.bCancel);
        addView(this.bEnter);
    }

    public final MaterialButton getBCancel() {
        return this.bCancel;
    }

    public final ProgressButton getBEnter() {
        return this.bEnter;
    }

    public final TextInputEditText getTietInviteCode() {
        return this.tietInviteCode;
    }

    public final OutlinedInputLayout getTilInviteCode() {
        return this.tilInviteCode;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // The knob sits 14dp from the top, centered on the view's horizontal midpoint.
        int knobTop = Metrics.instance.dpToPxInt(14);
        int knobBottom = knobTop + this.knob.getMeasuredHeight();
        int knobRight = (width / 2) + (this.knob.getMeasuredWidth() / 2);
        int knobLeft = knobRight - this.knob.getMeasuredWidth();
        this.knob.layout(knobLeft, knobTop, knobRight, knobBottom);
        // The title starts 40dp below the knob and is centered using its own measured width.
        int titleTop = knobBottom + Metrics.instance.dpToPxInt(40);
        int titleBottom = titleTop + this.title.getMeasuredHeight();
        int titleRight = (width / 2) + (this.title.getMeasuredWidth() / 2);
        int titleLeft = (width / 2) - (this.title.getMeasuredWidth() / 2);
        this.title.layout(titleLeft, titleTop, titleRight, titleBottom);
        // The subtitle starts 25dp below the title. It is laid out across the full width minus
        // 24dp on each side.
        int subTitleTop = titleBottom + Metrics.instance.dpToPxInt(25);
        int subTitleBottom = subTitleTop + this.subtitle.getMeasuredHeight();
        this.subtitle.layout(Metrics.instance.dpToPxInt(24), subTitleTop, width - Metrics.instance.dpToPxInt(24), subTitleBottom);
        // The input starts 24dp below the subtitle and spans the same 24dp side margins.
        int tilTop = subTitleBottom + Metrics.instance.dpToPxInt(24);
        int tilBottom = tilTop + this.tilInviteCode.getMeasuredHeight();
        this.tilInviteCode.layout(Metrics.instance.dpToPxInt(24), tilTop, width - Metrics.instance.dpToPxInt(24), tilBottom);
        // The button row starts 32dp below the input.
        int bottomButtonTop = tilBottom + Metrics.instance.dpToPxInt(32);
        int bCancelBottom = bottomButtonTop + this.bCancel.getMeasuredHeight();
        // This is half of the combined width of both buttons plus the 8dp gap between them.
        // Example: a 1000px width at 2x density gives buttons of 500 - 64 = 436px each, so (872 +
        // 16) / 2 = 444px.
        int bCancelRight = ((this.bCancel.getMeasuredWidth() + this.bEnter.getMeasuredWidth()) + Metrics.instance.dpToPxInt(8)) / 2;
        // The point 4dp before the center line, which is half of the 8dp gap.
        int bCancelLeft = (width / 2) - Metrics.instance.dpToPxInt(4);
        MeasureSpecs.layoutRtlAware(this.bCancel, width / 2 + bCancelRight, bCancelLeft, bottomButtonTop, bCancelBottom);
        int bEnterTop = tilBottom + Metrics.instance.dpToPxInt(32);
        int bEnterBottom = bEnterTop + this.bEnter.getMeasuredHeight();
        int bEnterLeft = (width / 2) - Metrics.instance.dpToPxInt(4);
        // Enter runs from 4dp before the center to the center plus half of the row width. At 2x
        // density this is a width of 4 + 444 = 448dp.
        int bEnterRight = (width / 2) + (((this.bCancel.getMeasuredWidth() + this.bEnter.getMeasuredWidth()) + Metrics.instance.dpToPxInt(8)) / 2);
        MeasureSpecs.layoutRtlAware(this.bEnter, bEnterLeft, bEnterRight, bEnterTop, bEnterBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The knob is fixed at 32dp by 4dp.
        this.knob.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(4)));
        // Title and subtitle may be narrower than the 48dp-inset width but not wider. Their height
        // follows their text.
        this.title.measure(MeasureSpecs.atMostSpec(width - Metrics.instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        this.subtitle.measure(MeasureSpecs.atMostSpec(width - Metrics.instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        this.tilInviteCode.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        // Each button gets half the width minus 32dp and a fixed 48dp height. Two of them plus the
        // gap therefore take the whole width minus 56dp.
        this.bCancel.measure(MeasureSpecs.exactlySpec((width / 2) - Metrics.instance.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        this.bEnter.measure(MeasureSpecs.exactlySpec((width / 2) - Metrics.instance.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // 211dp covers the fixed parts: the 14dp knob offset, the 4dp knob, gaps of 40, 25, 24 and
        // 32dp, and the 48dp buttons. Together these make 187dp, which leaves 24dp below the
        // buttons.
        int height = this.title.getMeasuredHeight() + this.subtitle.getMeasuredHeight() + this.tilInviteCode.getMeasuredHeight() + Metrics.instance.dpToPxInt(211);
        int heightSpec = MeasureSpecs.exactlySpec(height);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
