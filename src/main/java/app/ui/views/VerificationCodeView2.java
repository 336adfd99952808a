/*
 * Lays out a verification-code screen: a toolbar, a centred instruction, a code input, and at the
 * bottom a confirm button with a timer and a resend button above it. The constructor builds and
 * styles each child and nests the text field inside the outlined input layout. The getters expose
 * the children so the caller can drive the timer text, show resend and read the code. onMeasure
 * sets this view's own size from the incoming specs first, then measures each child. onLayout
 * stacks the top group down from the toolbar and the bottom group up from the bottom edge.
 */
package app.ui.views;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.OutlinedInputLayout;
import app.ui.ProgressButton;

import ralrira.utilities.Metrics;

public final class VerificationCodeView2 extends ViewGroup {
    private final MaterialToolbar toolbar;
    private final MaterialTextView tvTitle;
    private final OutlinedInputLayout tilCode;
    private final TextInputEditText tietCode;
    private final MaterialTextView tvTimer;
    private final MaterialButton resendButton;
    private final ProgressButton confirmButton;

    public VerificationCodeView2(Context context) {
        super(context);

        MaterialToolbar templateToolbar = new MaterialToolbar(context);
        templateToolbar.setContentInsetStartWithNavigation(0);
        templateToolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        toolbar = templateToolbar;

        MaterialTextView templateTitle = new MaterialTextView(context);
        templateTitle.setText(R.string.enter_verification_code_exp);
        TextViewKt.setFont(templateTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(templateTitle, 14);
        TextViewKt.setTextColorAttr(templateTitle, android.R.attr.textColorPrimary);
        templateTitle.setGravity(Gravity.CENTER);
        tvTitle = templateTitle;

        OutlinedInputLayout templateTil = new OutlinedInputLayout(context, null, R.attr.outlineTil);
        // Forcing left-to-right keeps the numeric code field in the same direction under
        // right-to-left locales.
        templateTil.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        tilCode = templateTil;

        // The field is built from the input layout's context. It is later added inside that layout
        // with match-parent width and wrap-content height, before the input layout itself joins
        // this view.
        TextInputEditText templateTietCode = new TextInputEditText(tilCode.getContext());
        templateTietCode.setId(R.id.textInputEditTextEmailLogin);
        templateTietCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        templateTietCode.setHint(R.string.verification_code);
        templateTietCode.setHintTextColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(templateTietCode, R.font.font_regular);
        TextViewKt.setTextSizeSp(templateTietCode, 14);
        tietCode = templateTietCode;

        MaterialTextView templateTvTimer = new MaterialTextView(context);
        TextViewKt.setFont(templateTvTimer, R.font.font_medium);
        TextViewKt.setTextSizeSp(templateTvTimer, 14);
        TextViewKt.setTextColorAttr(templateTvTimer, android.R.attr.textColorPrimary);
        tvTimer = templateTvTimer;

        MaterialButton templateResend = new MaterialButton(context, null, R.attr.textButtonBig);
        // Resend starts hidden. It occupies a spot that overlaps the timer, as traced in onLayout.
        templateResend.setVisibility(GONE);
        templateResend.setText(R.string.resend_code);
        TextViewKt.setFont(templateResend, R.font.font_medium);
        TextViewKt.setTextSizeSp(templateResend, 14);
        resendButton = templateResend;

        // The confirm control wraps a button, so text, font, size, corners and icon gravity are
        // applied to that inner button obtained through getButton.
        ProgressButton templateConfirmButton = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton button = templateConfirmButton.getButton();
        button.setText(R.string.confirmation);
        TextViewKt.setFont(button, R.font.font_medium);
        TextViewKt.setTextSizeSp(button, 16);
        button.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        button.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        confirmButton = templateConfirmButton;

        addView(toolbar);
        addView(tvTitle);
        tilCode.addView(tietCode, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        addView(tilCode);
        addView(tvTimer);
        addView(resendButton);
        addView(confirmButton);
    }

    public ProgressButton getB() {
        return confirmButton;
    }

    public MaterialButton getBResend() {
        return resendButton;
    }

    public TextInputEditText getTietCode() {
        return tietCode;
    }

    public OutlinedInputLayout getTilCode() {
        return tilCode;
    }

    public MaterialToolbar getToolbar() {
        return toolbar;
    }

    public MaterialTextView getTvTimer() {
        return tvTimer;
    }

    public MaterialTextView getTvTitle() {
        return tvTitle;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        toolbar.layout(0, 0, width, Metrics.INSTANCE.dpToPxInt(56));

        // The top group starts 16dp below the 56dp toolbar.
        int top = Metrics.INSTANCE.dpToPxInt(56) + Metrics.INSTANCE.dpToPxInt(16);
        // The title is measured at exactly the width minus 48dp, so centring it on half the width
        // leaves about 24dp on each side. At width 1080 and 3 px per dp it spans 72 to 1008.
        tvTitle.layout(width/2 - tvTitle.getMeasuredWidth()/2, top, width/2 + tvTitle.getMeasuredWidth()/2, top + tvTitle.getMeasuredHeight());

        top += tvTitle.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(24);
        // The input uses the same 24dp side margins as the title and sits 24dp below it.
        tilCode.layout(Metrics.INSTANCE.dpToPxInt(24), top, width - Metrics.INSTANCE.dpToPxInt(24), top + tilCode.getMeasuredHeight());

        // The bottom group is anchored 22dp above the bottom edge, and confirm's top is that line
        // minus its 48dp height.
        int bottom = b - t - Metrics.INSTANCE.dpToPxInt(22);
        int confirmTop = bottom - confirmButton.getMeasuredHeight();
        confirmButton.layout(Metrics.INSTANCE.dpToPxInt(24), confirmTop, width - Metrics.INSTANCE.dpToPxInt(24), confirmTop + confirmButton.getMeasuredHeight());

        // The timer's bottom sits 24dp above confirm and the resend button's bottom sits 8dp above
        // it, so the two overlap. At 3 px per dp with confirmTop 2000, resend spans 1832 to 1976
        // and the timer ends at 1928.
        bottom = confirmTop - Metrics.INSTANCE.dpToPxInt(24);
        top = bottom - tvTimer.getMeasuredHeight();
        tvTimer.layout(width/2 - tvTimer.getMeasuredWidth()/2, top, width/2 + tvTimer.getMeasuredWidth()/2, top + tvTimer.getMeasuredHeight());

        bottom = confirmTop - Metrics.INSTANCE.dpToPxInt(8);
        top = bottom - resendButton.getMeasuredHeight();
        resendButton.layout(width/2 - resendButton.getMeasuredWidth()/2, top, width/2 + resendButton.getMeasuredWidth()/2, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling super first fixes this view's measured size from the specs alone, and only then
        // are the children measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        toolbar.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        // The title, input and confirm button are measured at exactly the width minus 48dp,
        // matching the 24dp margins used in onLayout.
        tvTitle.measure(MeasureSpecs.exactlySpec(width - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        tilCode.measure(MeasureSpecs.exactlySpec(width - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        // Resend takes its natural width with a fixed 48dp height, and the timer is unconstrained
        // in both directions.
        resendButton.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        tvTimer.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        confirmButton.measure(MeasureSpecs.exactlySpec(width - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
    }
}
