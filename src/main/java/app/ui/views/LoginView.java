/*
 * Builds a login screen as a single custom ViewGroup that creates, styles and positions its own
 * children in code rather than inflating a layout. The constructor builds a toolbar, a centred
 * prompt, an email field, a password field, a forgot-password link and a progress button, then
 * adds them. The getters hand those children to outside code for listeners and state. onMeasure
 * sizes every child from the offered width. onLayout reads the stored measured sizes, so measure
 * must run before layout: it stacks the rows under the toolbar and pins the button to the bottom
 * edge.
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

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.OutlinedInputLayout;
import app.ui.PasswordField;
import app.ui.ProgressButton;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class LoginView extends ViewGroup {
    private final MaterialToolbar toolbar;
    private final MaterialTextView tvTitle;
    private final OutlinedInputLayout tilEmail;
    private final PasswordField tilPassword;
    private final TextInputEditText tietEmail;
    private final MaterialTextView tvForgotPassword;
    private final ProgressButton bLogin;

    public LoginView(Context context) {
        super(context);
        MaterialToolbar toolbarView = new MaterialToolbar(context);
        // A zero inset lets the title sit right beside the navigation icon instead of after the
        // toolbar's default start inset.
        toolbarView.setContentInsetStartWithNavigation(0);
        toolbarView.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        toolbar = toolbarView;
        MaterialTextView tvTitleView = new MaterialTextView(context);
        tvTitleView.setText(R.string.enter_email_password);
        TextViewKt.setFont(tvTitleView, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvTitleView, 14);
        TextViewKt.setTextColorAttr(tvTitleView, android.R.attr.textColorPrimary);
        tvTitle = tvTitleView;
        OutlinedInputLayout tilEmailView = new OutlinedInputLayout(context, null, R.attr.outlineTil);
        // The email field keeps left-to-right layout even when the rest of the screen follows a
        // right-to-left locale.
        tilEmailView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        tilEmail = tilEmailView;
        PasswordField tilPasswordView = new PasswordField(context, false, 2, null);
        tilPassword = tilPasswordView;
        // The edit text is built from the input layout's context, so it picks up whatever theme
        // that context carries instead of the plain screen context.
        TextInputEditText tietEmailView = new TextInputEditText(tilEmailView.getContext());
        tietEmailView.setId(R.id.textInputEditTextEmailLogin);
        // Text class with the email-address variation lets keyboards offer an address-friendly
        // layout.
        tietEmailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        tietEmailView.setHint(R.string.email);
        tietEmailView.setHintTextColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(tietEmailView, R.font.font_regular);
        TextViewKt.setTextSizeSp(tietEmailView, 14);
        tietEmail = tietEmailView;
        MaterialTextView tvForgotPasswordView = new MaterialTextView(context);
        TextViewKt.setFont(tvForgotPasswordView, R.font.font_medium);
        TextViewKt.setTextSizeSp(tvForgotPasswordView, 14);
        TextViewKt.setTextColorAttr(tvForgotPasswordView, R.attr.colorPrimary);
        tvForgotPasswordView.setText(R.string.forgot_password);
        tvForgotPasswordView.setBackground(ContextExtensions.getThemeDrawable(context, android.R.attr.selectableItemBackground));
        tvForgotPasswordView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvForgotPassword = tvForgotPasswordView;
        ProgressButton bLoginView = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton materialButton = bLoginView.getButton();
        materialButton.setText(R.string.login);
        TextViewKt.setFont(materialButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(materialButton, 16);
        // A 24dp corner radius on a button that onMeasure forces to 48dp tall gives fully rounded
        // ends.
        materialButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        materialButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        bLogin = bLoginView;
        addView(toolbar);
        addView(tvTitle);
        // The edit text goes inside the input layout with width-matching LinearLayout params. Only
        // the wrapper is added to this view, so the edit text is not a direct child and is never
        // measured or placed here.
        tilEmailView.addView(tietEmailView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(tilEmailView);
        addView(tilPasswordView);
        addView(tvForgotPasswordView);
        addView(bLoginView);
    }

    public final ProgressButton getBLogin() {
        return bLogin;
    }

    public final TextInputEditText getTietEmail() {
        return tietEmail;
    }

    public final OutlinedInputLayout getTilEmail() {
        return tilEmail;
    }

    public final PasswordField getTilPassword() {
        return tilPassword;
    }

    public final MaterialToolbar getToolbar() {
        return toolbar;
    }

    public final MaterialTextView getTvForgotPassword() {
        return tvForgotPassword;
    }

    public final MaterialTextView getTvTitle() {
        return tvTitle;
    }

    /**
     * super.onMeasure runs first and takes this view's own size from the parent's specs alone, so
     * children never change it. Full-width rows get the offered width minus 48dp, a 24dp margin on
     * each side: at 1080 px and density 3 that is 1080 - 144 = 936 px. The toolbar gets a fixed
     * 56dp height, and the link and button a fixed 48dp height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        toolbar.measure(widthMeasureSpec,
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        // With both directions unspecified, the prompt is measured at its natural size and is not
        // limited to the screen width.
        tvTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        tilEmail.measure(
                MeasureSpecs.exactlySpec(maxWidth - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.unspecifiedSpec()
        );
        tilPassword.measure(
                MeasureSpecs.exactlySpec(maxWidth - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.unspecifiedSpec()
        );
        tvForgotPassword.measure(MeasureSpecs.unspecifiedSpec(),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        bLogin.measure(
                MeasureSpecs.exactlySpec(maxWidth - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
    }

    /**
     * Rows are chained, each top being the previous row's bottom plus a gap, so a change in one
     * measured height shifts every row below it. At density 3 the toolbar spans 0 to 168 px, the
     * title starts at 168 + 48 = 216 px, and the email field starts 72 px below the title's
     * bottom.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = r - l;
        int parentHeight = b - t;
        toolbar.layout(0, 0, parentWidth, Metrics.INSTANCE.dpToPxInt(56));
        int titleTop = Metrics.INSTANCE.dpToPxInt(56) + Metrics.INSTANCE.dpToPxInt(16);
        int titleBottom = titleTop + tvTitle.getMeasuredHeight();
        // Integer halves centre the title, so an odd measured width such as 201 spans from centre
        // minus 100 to centre plus 100.
        tvTitle.layout(parentWidth / 2 - tvTitle.getMeasuredWidth() / 2, titleTop,
                parentWidth / 2 + tvTitle.getMeasuredWidth() / 2, titleBottom);
        int emailTop = titleBottom + Metrics.INSTANCE.dpToPxInt(24);
        int emailBottom = emailTop + tilEmail.getMeasuredHeight();
        tilEmail.layout(Metrics.INSTANCE.dpToPxInt(24), emailTop,
                parentWidth - Metrics.INSTANCE.dpToPxInt(24), emailBottom);
        int passwordTop = emailBottom + Metrics.INSTANCE.dpToPxInt(8);
        int passwordBottom = passwordTop + tilPassword.getMeasuredHeight();
        tilPassword.layout(Metrics.INSTANCE.dpToPxInt(24), passwordTop,
                parentWidth - Metrics.INSTANCE.dpToPxInt(24), passwordBottom);
        // A zero gap places the link directly on the password field's bottom edge.
        int forgotTop = passwordBottom + Metrics.INSTANCE.dpToPxInt(0);
        int forgotBottom = forgotTop + tvForgotPassword.getMeasuredHeight();
        // The horizontal values passed are a point 32dp in from the right edge and a point 32dp
        // plus the link's width from the left. At 1080 px, density 3 and a 300 px link, these are
        // 984 and 396.
        MeasureSpecs.layoutRtlAware(tvForgotPassword, parentWidth -
                        Metrics.INSTANCE.dpToPxInt(32), Metrics.INSTANCE.dpToPxInt(32) +
                        tvForgotPassword.getMeasuredWidth(),
                forgotTop, forgotBottom);
        // The button is anchored 22dp above the bottom edge, independent of the rows above it.
        // With a height of 2000 px at density 3, it spans 1790 to 1934 px.
        int loginButtonBottom = parentHeight - Metrics.INSTANCE.dpToPxInt(22);
        int loginButtonTop = loginButtonBottom - bLogin.getMeasuredHeight();
        bLogin.layout(Metrics.INSTANCE.dpToPxInt(24), loginButtonTop, parentWidth - Metrics.INSTANCE.dpToPxInt(24), loginButtonBottom);
    }
}
