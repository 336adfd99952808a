/*
 * Builds an email sign-in screen in code: a toolbar, a centered prompt, an outlined email field
 * and a send-code progress button, each placed by hand. onMeasure sizes every child, and onLayout
 * then places them using those measured sizes, so positions are only valid after a measure pass.
 * The toolbar is dpToPxInt(56) tall in both passes. The prompt sits dpToPxInt(16) below it, the
 * field dpToPxInt(24) below the prompt, and the button is anchored dpToPxInt(22) above the bottom
 * edge. The getters expose the children so other code can fill and wire them.
 */
package app.ui.views;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import org.jetbrains.annotations.NotNull;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.OutlinedInputLayout;
import app.ui.ProgressButton;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class EmailLoginLayout extends ViewGroup {
    private final MaterialTextView title;
    private final ProgressButton sendCodeButton;
    private final MaterialToolbar toolbar;
    private final TextInputEditText emailInput;
    private final OutlinedInputLayout emailLayout;

    public EmailLoginLayout(@NotNull Context context) {
        super(context);

        toolbar = new MaterialToolbar(context);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);

        title = new MaterialTextView(context);
        title.setText(R.string.enter_email);
        TextViewKt.setFont(title, R.font.font_regular);
        TextViewKt.setTextSizeSp(title, 14);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);

        emailLayout = new OutlinedInputLayout(
                context, null, R.attr.outlineTil);

        // Forces the field's container to left-to-right so an email address keeps its reading
        // order even when the rest of the screen follows a right-to-left locale.
        emailLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Built from the input layout's context rather than the screen context, so any theming
        // that context carries applies to the field as well.
        emailInput = new TextInputEditText(emailLayout.getContext());
        emailInput.setId(R.id.textInputEditTextEmailLogin);
        // The text class combined with the email-address variation asks the keyboard for an
        // email-oriented layout.
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setHint(R.string.email);
        emailInput.setHintTextColor(ContextExtensions
                .getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(emailInput, R.font.font_regular);
        TextViewKt.setTextSizeSp(emailInput, 14);

        sendCodeButton = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton button = sendCodeButton.getButton();
        button.setText(R.string.send_code);
        TextViewKt.setFont(button, R.font.font_medium);
        TextViewKt.setTextSizeSp(button, 16);
        button.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        button.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);

        addView(toolbar);
        addView(title);
        // The -1, -2 params are MATCH_PARENT width and WRAP_CONTENT height, so the edit text fills
        // the outlined container's width.
        emailLayout.addView(emailInput, new LinearLayout.LayoutParams(-1, -2));
        addView(emailLayout);
        addView(sendCodeButton);
    }

    public final ProgressButton getBSendCode() {
        return this.sendCodeButton;
    }

    public final TextInputEditText getTietEmail() {
        return this.emailInput;
    }

    public final OutlinedInputLayout getTilEmail() {
        return this.emailLayout;
    }

    public final MaterialToolbar getToolbar() {
        return this.toolbar;
    }

    public final MaterialTextView getTvTitle() {
        return this.title;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        this.toolbar.layout(
                0, 0, width, Metrics.INSTANCE.dpToPxInt(56));
        // The prompt's bottom is the toolbar height plus the gap plus its own measured height; the
        // field and every later vertical offset chain from this value.
        int titleBottom = Metrics.INSTANCE.dpToPxInt(56) +
                Metrics.INSTANCE.dpToPxInt(16) + this.title.getMeasuredHeight();
        MaterialTextView titleView = this.title;
        // The prompt is centered on the half-width. For example, a 1080 px wide view and a 300 px
        // wide prompt put its edges at 390 and 690.
        int centerX = width / 2;
        titleView.layout(
                centerX - titleView.getMeasuredWidth() / 2,
                Metrics.INSTANCE.dpToPxInt(56) +
                        Metrics.INSTANCE.dpToPxInt(16), centerX +
                        this.title.getMeasuredWidth() / 2, titleBottom);
        OutlinedInputLayout inputLayout = this.emailLayout;
        int inputTop = titleBottom + Metrics.INSTANCE.dpToPxInt(24);
        int inputBottom = this.emailLayout.getMeasuredHeight() + inputTop;
        // The dpToPxInt(24) inset on both sides matches the width of dpToPxInt(48) less than the
        // parent that onMeasure gave the field.
        inputLayout.layout(Metrics.INSTANCE.dpToPxInt(24), inputTop, width - Metrics.INSTANCE.dpToPxInt(24), inputBottom);
        // The button is positioned from this view's own height (bottom - top), not from the
        // content above, so it stays at the same distance from the bottom whatever height the
        // prompt and field take.
        int buttonTop = bottom - top -
                Metrics.INSTANCE.dpToPxInt(22) - this.sendCodeButton.getMeasuredHeight();
        int buttonBottom = bottom - top - Metrics.INSTANCE.dpToPxInt(22);
        this.sendCodeButton.layout(Metrics.INSTANCE.dpToPxInt(24), buttonTop, width - Metrics.INSTANCE.dpToPxInt(24), buttonBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass call sets this view's own size from the incoming specs first. The
        // children measured below therefore do not affect this view's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        this.toolbar.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        // The prompt is measured with no size limit, so it keeps its natural single-pass width and
        // onLayout can center it on that width.
        this.title.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.emailLayout.measure(
                MeasureSpecs.exactlySpec(width - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        this.sendCodeButton.measure(
                MeasureSpecs.exactlySpec(width - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
    }
}
