/*
 * Builds the password change form: a toolbar, a centred prompt, two password fields built with
 * false and true, and a progress save button. onMeasure sizes the children, with the fields and
 * button at the width less 48dp. onLayout places them using those sizes: the toolbar at the top
 * and the prompt 16dp below it. The first field goes 24dp under the prompt and the second 8dp
 * under that. The button is pinned 22dp above the bottom.
 */
package app.ui.views;

import static app.locale.MeasureSpecs.exactlySpec;
import static app.locale.MeasureSpecs.unspecifiedSpec;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.extensions.TextViewKt;
import app.ui.PasswordField;
import app.ui.ProgressButton;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class PasswordChangeView extends ViewGroup {
    private final MaterialToolbar toolbar;
    private final MaterialTextView title;
    private final PasswordField tilPassword;
    private final PasswordField tilNewPassword;
    private final ProgressButton button;

    public PasswordChangeView(Context context) {
        super(context);
        toolbar = new MaterialToolbar(context);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        title = new MaterialTextView(context);
        title.setText(R.string.enter_new_password);
        TextViewKt.setFont(title, R.font.font_regular);
        TextViewKt.setTextSizeSp(title, 14);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        tilPassword = new PasswordField(context, false);
        tilNewPassword = new PasswordField(context, true);
        button = new ProgressButton(context, R.attr.filledButtonBig);
        // Text, font and shape are set on the MaterialButton inside the ProgressButton, not on the
        // wrapper.
        MaterialButton b = button.getButton();
        b.setText(R.string.save);
        TextViewKt.setFont(b, R.font.font_medium);
        TextViewKt.setTextSizeSp(b, 16);
        b.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        b.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        addView(toolbar);
        addView(title);
        addView(tilPassword);
        addView(tilNewPassword);
        addView(button);
    }

    public final ProgressButton getB() {
        return button;
    }

    public final PasswordField getTilNewPassword() {
        return tilNewPassword;
    }

    public final PasswordField getTilPassword() {
        return tilPassword;
    }

    public final MaterialToolbar getToolbar() {
        return toolbar;
    }

    public final MaterialTextView getTvTitle() {
        return title;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Width and height are local, so every position below is measured from this view's own
        // top-left corner.
        final int width = r - l;
        final int height = b - t;
        // The toolbar fills the top 56dp, the same exact height onMeasure gave it.
        toolbar.layout(0, 0, width, Metrics.INSTANCE.dpToPxInt(56));
        final int titleTop = Metrics.INSTANCE.dpToPxInt(56) + Metrics.INSTANCE.dpToPxInt(16);
        final int titleBottom = titleTop + title.getMeasuredHeight();
        // The prompt is centred horizontally by half its measured width on each side of the
        // midpoint.
        title.layout(
                width / 2 - title.getMeasuredWidth() / 2,
                titleTop,
                width / 2 + title.getMeasuredWidth() / 2,
                titleBottom
        );
        // As an example, if 56, 16 and 24dp are 112, 32 and 48px and the title is 40px tall, the
        // title runs 144 to 184. This field then starts at 232.
        final int passwordTop = titleBottom + Metrics.INSTANCE.dpToPxInt(24);
        final int passwordBottom = passwordTop + tilPassword.getMeasuredHeight();
        tilPassword.layout(
                Metrics.INSTANCE.dpToPxInt(24),
                passwordTop,
                width - Metrics.INSTANCE.dpToPxInt(24),
                passwordBottom
        );
        // The second field follows 8dp under the first, so a taller first field pushes it down.
        final int newPasswordTop = passwordBottom + Metrics.INSTANCE.dpToPxInt(8);
        final int newPasswordBottom = newPasswordTop + tilNewPassword.getMeasuredHeight();
        tilNewPassword.layout(
                Metrics.INSTANCE.dpToPxInt(24),
                newPasswordTop,
                width - Metrics.INSTANCE.dpToPxInt(24),
                newPasswordBottom
        );
        // The button is anchored 22dp above the bottom edge, regardless of how far the fields
        // above extend.
        final int bottom = height - Metrics.INSTANCE.dpToPxInt(22);
        final int top = bottom - button.getMeasuredHeight();
        button.layout(
                Metrics.INSTANCE.dpToPxInt(24),
                top,
                width - Metrics.INSTANCE.dpToPxInt(24),
                bottom
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own size from the specs. Children are not measured by
        // it, so each is measured below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        toolbar.measure(widthMeasureSpec, exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        title.measure(unspecifiedSpec(), unspecifiedSpec());
        // Both fields get a width of w − 48dp to match their 24dp side insets in onLayout. An
        // unspecified height lets each field choose its own height.
        tilPassword.measure(exactlySpec(w - Metrics.INSTANCE.dpToPxInt(48)), unspecifiedSpec());
        tilNewPassword.measure(exactlySpec(w - Metrics.INSTANCE.dpToPxInt(48)), unspecifiedSpec());
        // The button gets an exact 48dp height, which onLayout uses to find its top.
        button.measure(
                exactlySpec(w - Metrics.INSTANCE.dpToPxInt(48)),
                exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
    }
}
