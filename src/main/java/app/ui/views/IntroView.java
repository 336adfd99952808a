/*
 * Lays out the intro screen: a language button at the top left, a pager of intro pages, a page-dot
 * indicator and three full-width buttons. There is no onMeasure override, so the view takes its
 * own size from the default measure. Each child is measured inside onLayout just before it is
 * placed. Buttons stack upward from the bottom and the indicator sits above the topmost one. The
 * pager receives whatever height is left between the language button and the indicator.
 */
package app.ui.views;

import static app.locale.MeasureSpecs.exactlySpec;
import static app.locale.MeasureSpecs.unspecifiedSpec;

import android.content.Context;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import app.extensions.TextViewKt;
import app.ui.PageDotsView;
import app.ui.ProgressButton;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class IntroView extends ViewGroup {
    private final MaterialButton bChangeLanguage;
    private final ViewPager2 vpIntro;
    private final PageDotsView piIntro;
    private final ProgressButton bGoogle;
    private final MaterialButton bLogin;
    private final MaterialButton bRegister;

    public IntroView(Context context) {
        super(context);
        bChangeLanguage = new MaterialButton(context, null, R.attr.textButton);
        bChangeLanguage.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(8));
        bChangeLanguage.setText(R.string.language);
        bChangeLanguage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_language_24, 0, 0, 0);
        TextViewKt.setFont(bChangeLanguage, R.font.font_bold);
        vpIntro = new ViewPager2(context);
        // The pager gets a fixed id, which Android uses to save and restore its state.
        vpIntro.setId(R.id.vpIntro);
        piIntro = new PageDotsView(context);
        bGoogle = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton button = bGoogle.getButton();
        button.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        button.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        button.setIconPadding(Metrics.INSTANCE.dpToPxInt(8));
        button.setIconResource(R.drawable.ic_google_24);
        button.setText(R.string.continue_with_google);
        TextViewKt.setTextSizeSp(button, 16);
        TextViewKt.setFont(button, R.font.font_medium);
        bLogin = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        bLogin.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        bLogin.setText(R.string.login);
        TextViewKt.setTextSizeSp(bLogin, 16);
        TextViewKt.setFont(bLogin, R.font.font_medium);
        bRegister = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        bRegister.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        bRegister.setText(R.string.register);
        TextViewKt.setTextSizeSp(bRegister, 16);
        TextViewKt.setFont(bRegister, R.font.font_medium);
        addView(bChangeLanguage);
        addView(vpIntro);
        addView(piIntro);
        addView(bGoogle);
        addView(bLogin);
        addView(bRegister);
    }

    public final MaterialButton getBChangeLanguage() {
        return bChangeLanguage;
    }

    public final ProgressButton getBGoogle() {
        return bGoogle;
    }

    public final MaterialButton getBLogin() {
        return bLogin;
    }

    public final MaterialButton getBRegister() {
        return bRegister;
    }

    public final PageDotsView getPiIntro() {
        return piIntro;
    }

    public final ViewPager2 getVpIntro() {
        return vpIntro;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This shifts to local coordinates: r and b become width and height, and l and t become
        // zero. Every position below is relative to this view.
        r -= l; b -= t; l = 0; t = 0;
        // The language button gets an exact 48dp height, and its width wraps its text and icon.
        bChangeLanguage.measure(unspecifiedSpec(), exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        final int topChangeLanguageButton = t;
        final int bottomChangeLanguageButton = t + bChangeLanguage.getMeasuredHeight();
        bChangeLanguage.layout(
                Metrics.INSTANCE.dpToPxInt(8),
                topChangeLanguageButton,
                Metrics.INSTANCE.dpToPxInt(8) + bChangeLanguage.getMeasuredWidth(),
                bottomChangeLanguageButton
        );
        // Buttons are stacked upwards from the bottom edge
        bGoogle.measure(
                exactlySpec(r - Metrics.INSTANCE.dpToPxInt(24) * 2),
                exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        // As an example, if 22dp, 48dp and 16dp come to 44, 96 and 32px and b is 1600, the Google
        // button spans 1460 to 1556. The login button then spans 1332 to 1428, and the register
        // button spans 1204 to 1300.
        final int bottomGoogleButton = b - Metrics.INSTANCE.dpToPxInt(22);
        final int topGoogleButton = bottomGoogleButton - bGoogle.getMeasuredHeight();
        // All three big buttons span the width less 24dp on each side, matching the exact width
        // they were measured with.
        bGoogle.layout(
                Metrics.INSTANCE.dpToPxInt(24),
                topGoogleButton,
                r - Metrics.INSTANCE.dpToPxInt(24),
                bottomGoogleButton
        );
        // The login button is measured and laid out even when hidden. Only the register button's
        // position reacts to its visibility.
        bLogin.measure(
                exactlySpec(r - Metrics.INSTANCE.dpToPxInt(24) * 2),
                exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        final int bottomLoginButton = topGoogleButton - Metrics.INSTANCE.dpToPxInt(16);
        final int topLoginButton = bottomLoginButton - bLogin.getMeasuredHeight();
        bLogin.layout(
                Metrics.INSTANCE.dpToPxInt(24),
                topLoginButton,
                r - Metrics.INSTANCE.dpToPxInt(24),
                bottomLoginButton
        );
        bRegister.measure(
                exactlySpec(r - Metrics.INSTANCE.dpToPxInt(24) * 2),
                exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
        // The register button sits directly above the Google button when login is hidden
        final int bottomRegisterButton = bLogin.getVisibility() == VISIBLE ?
                topLoginButton - Metrics.INSTANCE.dpToPxInt(16) :
                topGoogleButton - Metrics.INSTANCE.dpToPxInt(16);
        // The register button's top follows from its exact 48dp measured height.
        final int topRegisterButton = bottomRegisterButton - bRegister.getMeasuredHeight();
        bRegister.layout(
                Metrics.INSTANCE.dpToPxInt(24),
                topRegisterButton,
                r - Metrics.INSTANCE.dpToPxInt(24),
                bottomRegisterButton
        );
        piIntro.measure(
                unspecifiedSpec(),
                unspecifiedSpec()
        );
        // The indicator sits 37dp above the register button. Continuing the example with 37dp as
        // 74px, its bottom is 1204 − 74 = 1130.
        final int bottomPageIndicator = topRegisterButton - Metrics.INSTANCE.dpToPxInt(37);
        final int topPageIndicator = bottomPageIndicator - piIntro.getMeasuredHeight();
        // The indicator is centred horizontally at its natural measured size.
        piIntro.layout(
                r / 2 - piIntro.getMeasuredWidth() / 2,
                topPageIndicator,
                r / 2 + piIntro.getMeasuredWidth() / 2,
                bottomPageIndicator
        );
        // The pager fills the space between the language button and the page indicator
        vpIntro.measure(
                exactlySpec(r),
                exactlySpec(topPageIndicator - bottomChangeLanguageButton)
        );
        // The pager spans the full width from the language button's bottom to the indicator's top,
        // matching the exact height it was just measured with.
        vpIntro.layout(
                l,
                bottomChangeLanguageButton,
                r,
                topPageIndicator
        );
    }
}
