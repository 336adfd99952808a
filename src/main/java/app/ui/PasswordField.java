/*
 * Combines an outlined text-input layout holding a password edit text with a separate
 * visibility-toggle icon floated over the layout's top right. onMeasure gives the layout the
 * parent's width and an unconstrained height, forces the toggle to 48 dp square and fixes the
 * group at 90 dp tall; onLayout stretches the layout over the whole group and pins the toggle near
 * its right edge. The toggle starts GONE, and all three children are reached through the getters.
 */
package app.ui;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputEditText;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ralrira.utilities.Metrics;

public final class PasswordField extends ViewGroup {

    private final OutlinedInputLayout layout;
    private final TextInputEditText editText;
    private final AppCompatImageView toggle;

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        layout.layout(0, 0, width, height);
        // Example at one px per dp in a 300 px wide group: efRight = 296, efLeft = 248, efBottom =
        // 9 + 48 = 57.
        int efTop = Metrics.instance.dpToPxInt(9);
        int efRight = width - Metrics.instance.dpToPxInt(4);
        int efLeft = efRight - toggle.getMeasuredWidth();
        int efBottom = efTop + toggle.getMeasuredHeight();
        toggle.layout(efLeft, efTop, efRight, efBottom);
    }
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        layout.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        toggle.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(90)));
    }

    public PasswordField(Context context, boolean isConfirmPassword) {
        super(context);
        // Layout direction and the edit text's text direction are both forced to LTR, so the right
        // edge where the toggle is placed does not flip in right-to-left locales.
        OutlinedInputLayout layout = new OutlinedInputLayout(context, null, R.attr.outlineTil);
        (layout).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        layout.setErrorIconDrawable(null);
        this.layout = layout;
        TextInputEditText editText = new TextInputEditText((layout).getContext());
        (editText).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        (editText).setHint(isConfirmPassword ? R.string.confirm_new_password : R.string.password);
        (editText).setHintTextColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(editText, R.font.font_regular);
        TextViewKt.setTextSizeSp(editText, 14);
        (editText).setTextDirection(View.TEXT_DIRECTION_LTR);
        this.editText = editText;
        AppCompatImageView align = new AppCompatImageView(context);
        align.setBackground(ContextExtensions.getThemeDrawable(context, android.R.attr.selectableItemBackgroundBorderless));
        align.setImageResource(R.drawable.visibilitypassword2);
        align.setVisibility(View.GONE);
        // 12 dp padding on every side leaves a 24 dp image area inside the 48 dp square measured
        // for it.
        align.setPadding(Metrics.instance.dpToPxInt(12), Metrics.instance.dpToPxInt(12),
                Metrics.instance.dpToPxInt(12), Metrics.instance.dpToPxInt(12));
        this.toggle = align;
        (layout).addView(editText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        // The layout is added before the toggle, so the toggle draws on top where they overlap.
        addView(layout);
        addView(align);
    }

    public final AppCompatImageView getBToggle() {
        return toggle;
    }
    public final TextInputEditText getTietPassword() {
        return editText;
    }
    public final OutlinedInputLayout getTilPassword() {
        return layout;
    }

    // Default-argument constructor: bit 2 of the mask selects the default for isConfirmPassword
    public PasswordField(Context context, boolean isConfirmPassword, int mask, DefaultConstructorMarker marker) {
        // A set mask bit gives false, so the hint falls back to R.string.password.
        this(context, (mask & 2) != 0 ? false : isConfirmPassword);
    }

}
