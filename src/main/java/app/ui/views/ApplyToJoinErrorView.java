/*
 * Builds a fixed error panel: a centered title with a warning icon above its text, then 16dp below
 * it a centered explanation, both in the theme's primary text color. onMeasure sizes both text
 * views against the parent width minus 32dp and sets the panel height from their heights plus the
 * 16dp gap. onLayout then stacks them from the top using those measured sizes, so it relies on a
 * measure pass having run first. Callers reach the two text views through the getters to change
 * their content.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;

public final class ApplyToJoinErrorView extends ViewGroup {
    private final MaterialTextView titleView, bodyView;

    public ApplyToJoinErrorView(Context context) {
        super(context);
        this.titleView = new MaterialTextView(getContext());
        this.titleView.setText(R.string.apply_to_join_error_title);
        TextViewKt.setCompoundDrawablesRes(this.titleView, 0, R.drawable.ic_round_warning_72, 0, 0, 13, null);
        this.titleView.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(24));
        this.titleView.setGravity(Gravity.CENTER);
        TextViewKt.setTextColorRes(this.titleView, android.R.attr.textColorPrimary);
        TextViewKt.setFont(this.titleView, R.font.font_medium);
        TextViewKt.setTextSizeSp(this.titleView, 20);
        this.bodyView = new MaterialTextView(getContext());
        this.bodyView.setText(R.string.apply_to_join_error_exp);
        TextViewKt.setFont(this.bodyView, R.font.font_regular);
        TextViewKt.setTextColorRes(this.bodyView, android.R.attr.textColorPrimary);
        this.bodyView.setGravity(Gravity.CENTER);
        addView(this.titleView);
        addView(this.bodyView);
    }

    public MaterialTextView getTvErrorExp() {
        return this.bodyView;
    }

    public MaterialTextView getTvErrorTitle() {
        return this.titleView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Width of this view; the title spans it with a 16dp inset on each side, which matches the
        // exact width of width minus 32dp given to it in onMeasure.
        int l = right - left;
        int titleMargin = 0 + this.titleView.getMeasuredHeight();
        this.titleView.layout(Metrics.instance.dpToPxInt(16), 0, l - Metrics.instance.dpToPxInt(16), titleMargin);
        int bodyMarginTop = titleMargin + Metrics.instance.dpToPxInt(16);

        View view = this.bodyView;
        // The body is measured at most the inner width, so it can be narrower than the title;
        // centering it on the midpoint keeps a short explanation centered as a block.
        view.layout(l / 2 - view.getMeasuredWidth() / 2,
                bodyMarginTop,
                l / 2 + view.getMeasuredWidth() / 2,
                bodyMarginTop + view.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        this.titleView.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        this.bodyView.measure(MeasureSpecs.atMostSpec(width - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        // The incoming height spec is ignored: the height is title height plus body height plus
        // 16dp, which is exactly where the body's bottom lands in onLayout, so nothing is left
        // below it.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(
                this.titleView.getMeasuredHeight() +
                this.bodyView.getMeasuredHeight() +
                Metrics.instance.dpToPxInt(16)));
    }
}
