/*
 * Builds the screen for entering an emailed verification code: a toolbar, a centred prompt, an
 * outlined numeric field and a progress confirm button. The constructor nests the edit text in the
 * input layout. onMeasure measures every child. onLayout places them from those sizes, stacking
 * the toolbar, prompt and field downward and pinning the button 22dp above the bottom. onLayout
 * has no sizing logic of its own, so it depends on the preceding measure pass.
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

public final class VerificationCodeView extends ViewGroup {
    private final MaterialToolbar toolbar;
    private final MaterialTextView title;
    private final OutlinedInputLayout tilCode;
    private final TextInputEditText tietCode;
    private final ProgressButton button;

    public VerificationCodeView(Context context) {
        super(context);
        toolbar = new MaterialToolbar(context);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        title = new MaterialTextView(context);
        title.setText(R.string.enter_email_verification_code);
        TextViewKt.setFont(title, R.font.font_regular);
        TextViewKt.setTextSizeSp(title, 14);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        tilCode = new OutlinedInputLayout(context, null, R.attr.outlineTil);
        // The field is forced to left-to-right layout, so it keeps that direction under
        // right-to-left locales.
        tilCode.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        tietCode = new TextInputEditText(tilCode.getContext());
        // The edit text gets a fixed resource id, which Android needs to save and restore its text
        // when the screen is recreated.
        tietCode.setId(R.id.textInputEditTextEmailLogin);
        // The number input class brings up a numeric keyboard for the code.
        tietCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        tietCode.setHint(R.string.verification_code);
        tietCode.setHintTextColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(tietCode, R.font.font_regular);
        TextViewKt.setTextSizeSp(tietCode, 14);
        button = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton b = button.getButton();
        b.setText(R.string.confirmation);
        TextViewKt.setFont(b, R.font.font_medium);
        TextViewKt.setTextSizeSp(b, 16);
        b.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        b.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        addView(toolbar);
        addView(title);
        // The edit text is nested in the input layout with match-parent width, so only the input
        // layout is a direct child here.
        tilCode.addView(tietCode, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tilCode);
        addView(button);
    }

    public final ProgressButton getB() {
        return button;
    }

    public final TextInputEditText getTietCode() {
        return tietCode;
    }

    public final OutlinedInputLayout getTilCode() {
        return tilCode;
    }

    public final MaterialToolbar getToolbar() {
        return toolbar;
    }

    public final MaterialTextView getTvTitle() {
        return title;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the width is stored; the height is derived from b and t where the button is placed.
        final int width = r - l;
        toolbar.layout(0, 0, width, Metrics.INSTANCE.dpToPxInt(56));
        final int titleTop = Metrics.INSTANCE.dpToPxInt(56) + Metrics.INSTANCE.dpToPxInt(16);
        final int titleBottom = titleTop + title.getMeasuredHeight();
        // The prompt is centred by half its measured width on each side of the midpoint.
        title.layout(
                width / 2 - title.getMeasuredWidth() / 2,
                titleTop,
                width / 2 + title.getMeasuredWidth() / 2,
                titleBottom
        );
        // The field starts 24dp below the prompt, so a taller prompt pushes it down.
        final int tilTop = titleBottom + Metrics.INSTANCE.dpToPxInt(24);
        final int tilBottom = tilTop + tilCode.getMeasuredHeight();
        tilCode.layout(
                Metrics.INSTANCE.dpToPxInt(24),
                tilTop,
                width - Metrics.INSTANCE.dpToPxInt(24),
                tilBottom
        );
        // b − t is this view's height, and the button's bottom sits 22dp above it. With a height
        // of 1600 and 22dp as 44px, the button ends at 1556 and, at 96px tall, starts at 1460.
        final int bottom = b - t - Metrics.INSTANCE.dpToPxInt(22);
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
        // super.onMeasure sets this view's own size from the specs. Each child is then measured
        // explicitly.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        toolbar.measure(widthMeasureSpec, exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        title.measure(unspecifiedSpec(), unspecifiedSpec());
        // With w at 1080 and 48dp as 96px, the field is 984px wide, matching its 24dp insets in
        // onLayout.
        tilCode.measure(exactlySpec(w - Metrics.INSTANCE.dpToPxInt(48)), unspecifiedSpec());
        // The button gets an exact 48dp height, which onLayout subtracts from the bottom anchor to
        // get its top.
        button.measure(
                exactlySpec(w - Metrics.INSTANCE.dpToPxInt(48)),
                exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
    }
}
