/*
 * Wraps a MaterialButton that fills the whole group with an indeterminate spinner centred above
 * it, hidden until a caller shows it through getPb. The style attribute passed in sets the
 * button's style, the spinner's size and its tint: filled styles get a custom ripple background,
 * app-background text and a background-colored spinner, others a blue_main spinner. onMeasure
 * takes the group's size from the parent's specs, and onLayout stretches the button over it.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

public final class ProgressButton extends ViewGroup {

    private final MaterialButton button;
    private final ProgressBar pb;

    public final MaterialButton getButton() {
        return button;
    }

    public final ProgressBar getPb() {
        return pb;
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        button.layout(0, 0, w, h);

        View view = pb;
        int i = w / 2;
        int left = i - pb.getMeasuredWidth() / 2;
        int height = h / 2;
        view.layout(left, height - pb.getMeasuredHeight() / 2, i + pb.getMeasuredWidth() / 2, height + pb.getMeasuredHeight() / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The group itself is sized by super.onMeasure from these same specs, and View's default
        // sizing returns the spec size for both AT_MOST and EXACTLY, so the button's measured size
        // does not change the group's.
        button.measure(widthMeasureSpec, heightMeasureSpec);
        int sizeInDp;
        switch (style) {
            case R.attr.filledButton:
            case R.attr.outlinedButton:
            case R.attr.textButton:
                // The value is already in pixels, converted from 24 dp; big styles get 32 dp and
                // any other style falls back to 24.
                sizeInDp = Metrics.instance.dpToPxInt(24);
                break;
            case R.attr.filledButtonBig:
            case R.attr.outlinedButtonBig:
            case R.attr.textButtonBig:
                sizeInDp = Metrics.instance.dpToPxInt(32);
                break;
            default:
                sizeInDp = Metrics.instance.dpToPxInt(24);
                break;
        }
        pb.measure(MeasureSpecs.exactlySpec(sizeInDp), MeasureSpecs.exactlySpec(sizeInDp));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private final int style;

    public ProgressButton(Context context, int style) {
        super(context);
        this.style = style;

        MaterialButton btn = new MaterialButton(context, null, style);
        if (style == R.attr.filledButton || style == R.attr.filledButtonBig) {
            btn.setStateListAnimator(
                    null);
            btn.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
            btn.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_bordered_ripple));
        }
        this.button = btn;

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(style != R.attr.filledButton && style != R.attr.filledButtonBig ? ContextCompat.getColor(context, R.color.blue_main) : ContextCompat.getColor(context, R.color.background)));
        // Elevation 100 puts the spinner above the button in the group's Z-ordered drawing.
        progressBar.setElevation(100.0f);
        progressBar.setVisibility(View.GONE);
        this.pb = progressBar;

        this.addView(btn);
        this.addView(progressBar);
    }
}
