/*
 * Builds a password entry screen from a toolbar, a centred title, a password field, a
 * forgot-password link and a login button, each exposed through a getter so callers can attach
 * text and listeners. onMeasure sizes every child. onLayout then stacks the first four from the
 * top and pins the button to the bottom edge, using only those measured sizes. The 24dp side
 * insets and the 48dp and 56dp heights in onMeasure must match the offsets in onLayout, or
 * children are placed at widths they were not measured for.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.PasswordField;
import app.ui.ProgressButton;
import ralrira.utilities.Metrics;

public final class PasswordView extends ViewGroup {

    private final PasswordField tilPassword;

    @NonNull
    public final PasswordField getTilPassword() {
        return this.tilPassword;
    }

    private final ProgressButton bLogin;

    @NonNull
    public final ProgressButton getBLogin() {
        return this.bLogin;
    }

    private final MaterialToolbar toolbar;

    @NonNull
    public final MaterialToolbar getToolbar() {
        return this.toolbar;
    }

    private final MaterialTextView tvForgotPassword;

    @NonNull
    public final MaterialTextView getTvForgotPassword() {
        return this.tvForgotPassword;
    }

    private final MaterialTextView tvTitle;

    @NonNull
    public final MaterialTextView getTvTitle() {
        return this.tvTitle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // All placement uses the view's own coordinates from 0, so only width and height are kept
        // from the bounds.
        int width = right - left;
        int height = bottom - top;
        // The toolbar fills the top 56dp, the same height it is measured at.
        this.toolbar.layout(0, 0, width, Metrics.instance.dpToPxInt(56));
        int titleTop = Metrics.instance.dpToPxInt(56) + Metrics.instance.dpToPxInt(16);
        int titleBottom = this.tvTitle.getMeasuredHeight() + titleTop;
        // The title keeps its natural width and is centred. At width 1080 and title width 300 it
        // spans 390 to 690.
        this.tvTitle.layout(width / 2 - this.tvTitle.getMeasuredWidth() / 2, titleTop, width / 2 + this.tvTitle.getMeasuredWidth() / 2, titleBottom);
        int passwordTop = titleBottom + Metrics.instance.dpToPxInt(32);
        int passwordBottom = this.tilPassword.getMeasuredHeight() + passwordTop;
        // The field spans the width minus 24dp on each side, matching the 48dp taken off its
        // measured width.
        this.tilPassword.layout(Metrics.instance.dpToPxInt(24), passwordTop, width - Metrics.instance.dpToPxInt(24), passwordBottom);
        // The link sits directly under the field with no gap.
        int forgotPasswordTop = passwordBottom + Metrics.instance.dpToPxInt(0);
        int forgotPasswordBottom = this.tvForgotPassword.getMeasuredHeight() + forgotPasswordTop;
        // Both horizontal values sit 32dp from an edge. If 32dp converts to 96px, a width of 1080
        // gives 984 and 96 plus the link's width, and MeasureSpecs.layoutRtlAware places the link
        // from these.
        MeasureSpecs.layoutRtlAware(this.tvForgotPassword, width - Metrics.instance.dpToPxInt(32), Metrics.instance.dpToPxInt(32) + this.tvForgotPassword.getMeasuredWidth(), forgotPasswordTop, forgotPasswordBottom);
        // The button is anchored 22dp above the bottom, independent of the stack above it, so on a
        // short view it can overlap the link or the field.
        int buttonBottom = height - Metrics.instance.dpToPxInt(22);
        this.bLogin.layout(Metrics.instance.dpToPxInt(24), buttonBottom - this.bLogin.getMeasuredHeight(), width - Metrics.instance.dpToPxInt(24), buttonBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The inherited measure sets this view's own size from the incoming specs before any child
        // is measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        this.toolbar.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56)));
        this.tvTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The 48dp is the two 24dp side insets that onLayout leaves around the field.
        this.tilPassword.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        // The link gets its natural width and a fixed 48dp height, which the centred gravity set
        // in the constructor spreads its text within.
        this.tvForgotPassword.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        this.bLogin.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
    }

    public PasswordView(@NonNull Context context) {
        super(context);
        this.toolbar = new MaterialToolbar(context);
        this.tvTitle = new MaterialTextView(context);
        this.tilPassword = new PasswordField(context, false, 2, null);
        this.tvForgotPassword = new MaterialTextView(context);
        this.bLogin = new ProgressButton(context, R.attr.filledButtonBig);
        this.toolbar.setContentInsetStartWithNavigation(0);
        this.toolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        this.tvTitle.setText(R.string.enter_password);
        TextViewKt.setFont(this.tvTitle, R.font.font_regular);
        MaterialTextView tvTitle = this.tvTitle;
        TextViewKt.setTextSizeSp(tvTitle, 14);
        TextViewKt.setTextColorRes(this.tvTitle, android.R.attr.textColorPrimary);
        TextViewKt.setFont(this.tvForgotPassword, R.font.font_medium);
        MaterialTextView tvForgotPassword = this.tvForgotPassword;
        TextViewKt.setTextSizeSp(tvForgotPassword, 14);
        TextViewKt.setTextColorRes(this.tvForgotPassword, R.attr.colorPrimary);
        this.tvForgotPassword.setText(R.string.forgot_password);
        MaterialTextView tvForgotPassword1 = this.tvForgotPassword;
        // The theme's selectableItemBackground gives the link the touch feedback used by other
        // clickable items.
        Drawable themeDrawable = ContextExtensions.getThemeDrawable(context, android.R.attr.selectableItemBackground);
        tvForgotPassword1.setBackground(themeDrawable);
        // Centres the text inside the 48dp-high link.
        this.tvForgotPassword.setGravity(Gravity.CENTER);
        MaterialButton button = this.bLogin.getButton();
        button.setText(R.string.register2);
        TextViewKt.setFont(button, R.font.font_medium);
        TextViewKt.setTextSizeSp(button, 16);
        // A 24dp radius on a 48dp-high button rounds both ends fully.
        button.setCornerRadius(Metrics.instance.dpToPxInt(24));
        // MaterialButton icon gravity 2 is ICON_GRAVITY_TEXT_START, which keeps any icon beside
        // the start of the text.
        button.setIconGravity(2);
        // Add order is drawing order, and the button comes last, so it draws over anything it
        // overlaps.
        addView(this.toolbar);
        addView(this.tvTitle);
        addView(this.tilPassword);
        addView(this.tvForgotPassword);
        addView(this.bLogin);
    }
}
