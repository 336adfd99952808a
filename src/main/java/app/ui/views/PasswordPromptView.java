/*
 * Shows a prompt for a previous password as a ViewGroup that builds its own toolbar, centred
 * message, password field and next button in code. onMeasure sizes each child from the offered
 * width. onLayout then reads those measured sizes: it stacks the toolbar, message and field from
 * the top and pins the button near the bottom, so measure must come first.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.PasswordField;
import app.ui.ProgressButton;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class PasswordPromptView extends ViewGroup {
    private final MaterialToolbar toolbar;
    private final MaterialTextView tvTitle;
    private final PasswordField tilPassword;
    private final ProgressButton bNext;

    public PasswordPromptView(Context context) {
        super(context);
        MaterialToolbar toolbarView = new MaterialToolbar(context);
        toolbarView.setContentInsetStartWithNavigation(0);
        toolbarView.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        toolbar = toolbarView;
        MaterialTextView tvTitleView = new MaterialTextView(context);
        tvTitleView.setText(R.string.enter_previous_password);
        TextViewKt.setFont(tvTitleView, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvTitleView, 14);
        TextViewKt.setTextColorAttr(tvTitleView, android.R.attr.textColorPrimary);
        tvTitle = tvTitleView;
        // Same field construction and arguments as the login screen's password field.
        tilPassword = new PasswordField(context, false, 2, null);
        ProgressButton bNextView = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton materialButton = bNextView.getButton();
        materialButton.setText(R.string.next);
        TextViewKt.setFont(materialButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(materialButton, 16);
        materialButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        materialButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        bNext = bNextView;
        addView(toolbar);
        addView(tvTitle);
        addView(tilPassword);
        addView(bNextView);
    }

    public final ProgressButton getB() {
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

    /**
     * super.onMeasure takes this view's size from the parent's specs alone, and the children
     * measured afterwards never change it. The field and the button get the width minus 48dp, e.g.
     * 1080 - 144 = 936 px at density 3. The button also gets a fixed 48dp height, while the field
     * keeps its natural height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        toolbar.measure(widthMeasureSpec,
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        // Measured unspecified both ways, so the message keeps its natural single-run width.
        tvTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        tilPassword.measure(
                MeasureSpecs.exactlySpec(maxWidth - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.unspecifiedSpec()
        );

        bNext.measure(
                MeasureSpecs.exactlySpec(maxWidth - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );
    }

    /**
     * The field's top is the 56dp toolbar, plus 16dp, plus the title height, plus 24dp. At density
     * 3 with a 57 px title, that is 168 + 48 + 57 + 72 = 345 px.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = r - l;
        toolbar.layout(0, 0, parentWidth, Metrics.INSTANCE.dpToPxInt(56));

        int titleTop = Metrics.INSTANCE.dpToPxInt(56) + Metrics.INSTANCE.dpToPxInt(16);
        int titleBottom = titleTop + tvTitle.getMeasuredHeight();
        // Integer halves centre the message horizontally on the view's middle.
        tvTitle.layout(parentWidth / 2 - tvTitle.getMeasuredWidth() / 2, titleTop,
                parentWidth / 2 + tvTitle.getMeasuredWidth() / 2, titleBottom);
        int passwordTop = titleBottom + Metrics.INSTANCE.dpToPxInt(24);
        int passwordBottom = passwordTop + tilPassword.getMeasuredHeight();
        tilPassword.layout(Metrics.INSTANCE.dpToPxInt(24), passwordTop,
                parentWidth - Metrics.INSTANCE.dpToPxInt(24), passwordBottom);

        // b - t is this view's own height, so the button's bottom sits 22dp above its lower edge
        // however much space the stack above takes.
        int nextButtonBottom = b - t - Metrics.INSTANCE.dpToPxInt(22);
        int nextButtonTop = nextButtonBottom - bNext.getMeasuredHeight();
        bNext.layout(Metrics.INSTANCE.dpToPxInt(24), nextButtonTop, parentWidth - Metrics.INSTANCE.dpToPxInt(24), nextButtonBottom);
    }
}
