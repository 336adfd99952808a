/*
 * Builds a password entry screen in code: a toolbar, a centered explanatory text, a PasswordField
 * and a round next button. onMeasure fixes the toolbar at 56dp tall, gives the text and the field
 * the width minus 24dp per side, and makes the button a 56dp square. onLayout then stacks the
 * toolbar, text and field from the top and pins the button near the bottom. Callers reach all four
 * children through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.PasswordField;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class PasswordEntryView extends ViewGroup {

    private final MaterialToolbar toolbar;
    private final MaterialTextView tvTitle;
    private final PasswordField tilPassword;
    private final ExtendedFloatingActionButton bNext;

    public final ExtendedFloatingActionButton getBNext() {
        return bNext;
    }

    public final PasswordField getTilPassword() {
        return tilPassword;
    }

    public final MaterialToolbar getToolbar() {
        return toolbar;
    }

    public final MaterialTextView getTvTitle() {
        return tvTitle;
    }

    public PasswordEntryView(Context context) {
        super(context);
        MaterialToolbar materialToolbar = new MaterialToolbar(context);
        materialToolbar.setContentInsetStartWithNavigation(0);
        materialToolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        this.toolbar = materialToolbar;

        MaterialTextView title = new MaterialTextView(context);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(title, 14);
        TextViewKt.setFont(title, R.font.font_regular);
        title.setText(R.string.enter_telegram_password_exp);
        title.setGravity(Gravity.CENTER);
        this.tvTitle = title;

        this.tilPassword = new PasswordField(context, false, 2, null);

        ExtendedFloatingActionButton button = new ExtendedFloatingActionButton(context);
        button.setCornerRadius(Metrics.INSTANCE.dpToPxInt(100));
        button.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_main));
        button.setIconResource(R.drawable.ic_arrow_forward_24);
        button.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.background)));
        this.bNext = button;

        addView(this.toolbar);
        addView(this.tvTitle);
        addView(this.tilPassword);
        addView(this.bNext);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = r - l;
        Metrics instance = Metrics.INSTANCE;
        // The toolbar is placed at a fixed 56dp height rather than at its measured height; the two
        // agree because onMeasure forces exactly 56dp.
        this.toolbar.layout(0, 0, parentWidth, instance.dpToPxInt(56));
        // The text starts 24dp below the toolbar and the field 32dp below the text, both inset
        // 24dp on each side, matching the 48dp subtracted from their widths in onMeasure.
        int offset = instance.dpToPxInt(56) + instance.dpToPxInt(24);
        int offset2 = this.tvTitle.getMeasuredHeight() + offset;
        this.tvTitle.layout(instance.dpToPxInt(24), offset, parentWidth - instance.dpToPxInt(24), offset2);
        int offset3 = offset2 + instance.dpToPxInt(32);
        int offset4 = this.tilPassword.getMeasuredHeight() + offset3;
        this.tilPassword.layout(instance.dpToPxInt(24), offset3, parentWidth - instance.dpToPxInt(24), offset4);
        // The next button sits in the bottom end corner.
        int buttonBottom = b - t - instance.dpToPxInt(24);
        // Example at density 3 with width 1080 and height 1920: 24dp is 72 and 56dp is 168, so the
        // button spans 1680 to 1848 vertically, and the horizontal edges passed are 240 (72 + 168
        // from the left) and 1008 (72 in from the right), each one button width from a 24dp
        // margin.
        int buttonTop = buttonBottom - this.bNext.getMeasuredHeight();
        int buttonStartEdge = instance.dpToPxInt(24) + this.bNext.getMeasuredWidth();
        int buttonEndEdge = parentWidth - instance.dpToPxInt(24);
        MeasureSpecs.layoutRtlAware(this.bNext, buttonStartEdge, buttonEndEdge, buttonTop, buttonBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first and takes the incoming specs as this view's own size, so the
        // children measured below never change how big the screen is.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        Metrics instance = Metrics.INSTANCE;
        this.toolbar.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(instance.dpToPxInt(56)));
        this.tvTitle.measure(MeasureSpecs.exactlySpec(parentWidth - instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        this.tilPassword.measure(MeasureSpecs.exactlySpec(parentWidth - instance.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());
        this.bNext.measure(MeasureSpecs.exactlySpec(instance.dpToPxInt(56)), MeasureSpecs.exactlySpec(instance.dpToPxInt(56)));
    }

}
