/*
 * Builds the email entry screen: a toolbar, a centred prompt, an outlined email field and a
 * progress button. The constructor creates and styles every child and nests the edit text inside
 * the input layout. onMeasure gives each child its size, with the field and button spanning the
 * width minus 48dp. onLayout stacks the toolbar, prompt and field from the top and pins the button
 * 22dp above the bottom. onLayout only reads measured sizes, so it relies on onMeasure having run
 * first.
 */
package app.ui.views;

import static app.locale.MeasureSpecs.exactlySpec;
import static app.locale.MeasureSpecs.unspecifiedSpec;

import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.ui.OutlinedInputLayout;
import app.ui.ProgressButton;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class EmailView extends ViewGroup {
    private final MaterialToolbar toolbar;
    private final MaterialTextView title;
    private final OutlinedInputLayout tilEmail;
    private final TextInputEditText tietEmail;
    private final ProgressButton bNext;

    public EmailView(Context context) {
        super(context);
        toolbar = new MaterialToolbar(context);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        title = new MaterialTextView(context);
        title.setText(R.string.enter_email);
        TextViewKt.setFont(title, R.font.font_regular);
        TextViewKt.setTextSizeSp(title, 14);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        tilEmail = new OutlinedInputLayout(context, null, R.attr.outlineTil);
        // The field is forced to left-to-right layout, so it keeps that direction even under
        // right-to-left locales.
        tilEmail.setLayoutDirection(ViewGroup.LAYOUT_DIRECTION_LTR);
        tietEmail = new TextInputEditText(tilEmail.getContext());
        // The text class combined with the email-address variation asks the keyboard for an email
        // layout.
        tietEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        tietEmail.setHint(R.string.email);
        tietEmail.setHintTextColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(tietEmail, R.font.font_regular);
        TextViewKt.setTextSizeSp(tietEmail, 14);
        bNext = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton button = bNext.getButton();
        button.setText(R.string.next);
        TextViewKt.setFont(button, R.font.font_medium);
        TextViewKt.setTextSizeSp(button, 16);
        button.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        button.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        addView(toolbar);
        addView(title);
        // The edit text is added to the input layout with match-parent width, not to this view. It
        // is therefore not one of this view's direct children and is sized by the input layout.
        tilEmail.addView(tietEmail, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tilEmail);
        addView(bNext);
    }

    public final ProgressButton getBnext() {
        return bNext;
    }

    public final TextInputEditText getTietEmail() {
        return tietEmail;
    }

    public final OutlinedInputLayout getTilEmail() {
        return tilEmail;
    }

    public final MaterialToolbar getToolbar() {
        return toolbar;
    }

    public final MaterialTextView getTvTitle() {
        return title;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The size is read from the view's own bounds rather than the arguments. At this point
        // both give the same width and height.
        final int width = getRight() - getLeft();
        final int height = getBottom() - getTop();
        // The toolbar takes the top 56dp, which matches the exact height it was measured with in
        // onMeasure.
        toolbar.layout(0, 0, width, Metrics.INSTANCE.dpToPxInt(56));
        final int titleTop = Metrics.INSTANCE.dpToPxInt(56) + Metrics.INSTANCE.dpToPxInt(16);
        final int titleBottom = titleTop + title.getMeasuredHeight();
        // The title is centred by half widths. For example, with a width of 1080 and a 300px
        // title, it spans 390 to 690.
        title.layout(
                width / 2 - title.getMeasuredWidth() / 2,
                titleTop,
                width / 2 + title.getMeasuredWidth() / 2,
                titleBottom
        );
        // The field starts 24dp below the title's bottom, so its position depends on the title's
        // measured height.
        final int tilTop = titleBottom + Metrics.INSTANCE.dpToPxInt(24);
        final int tilBottom = tilTop + tilEmail.getMeasuredHeight();
        // The field has a 24dp inset on each side, which gives the same w − 48dp width that
        // onMeasure measured it with.
        tilEmail.layout(
                Metrics.INSTANCE.dpToPxInt(24),
                tilTop,
                width - Metrics.INSTANCE.dpToPxInt(24),
                tilBottom
        );
        // The button is anchored 22dp above the bottom edge, and its position does not depend on
        // the stacked content above it. With a 1600px height and 22dp as 44px, it ends at 1556.
        final int bottom = height - Metrics.INSTANCE.dpToPxInt(22);
        final int top = bottom - bNext.getMeasuredHeight();
        bNext.layout(
                Metrics.INSTANCE.dpToPxInt(24),
                top,
                width - Metrics.INSTANCE.dpToPxInt(24),
                bottom
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own size from the incoming specs. The default pass does
        // not measure children, so each one is measured explicitly below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        // The toolbar takes the parent's width spec unchanged and an exact 56dp height.
        toolbar.measure(widthMeasureSpec, exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        title.measure(unspecifiedSpec(), unspecifiedSpec());
        // An unspecified height lets the input layout pick its own height, which onLayout uses to
        // find the field's bottom.
        tilEmail.measure(exactlySpec(w - Metrics.INSTANCE.dpToPxInt(48)), unspecifiedSpec());
        bNext.measure(
                exactlySpec(w - Metrics.INSTANCE.dpToPxInt(48)),
                exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
    }
}
