/*
 * Holds a full-size vertical gift list, a centered progress indicator that starts hidden, and an
 * error view centered vertically over them. The list receives the parent's specs unchanged, the
 * error view takes the full width at its natural height, and the indicator takes its natural size.
 * onLayout stacks all three in the same area, and callers switch between list, loading and error
 * states through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gram.members.android.R;

import ralrira.ui.customViews.ErrorView;
import app.locale.MeasureSpecs;

public final class GiftListView extends ViewGroup {
    private final RecyclerView rvGift;
    private final ErrorView errorView;
    private final ProgressBar pbGift;

    public GiftListView(Context context) {
        super(context);
        RecyclerView rvGift = new RecyclerView(context);
        rvGift.setId(R.id.rvGift);
        rvGift.setLayoutManager(new LinearLayoutManager(context));
        this.rvGift = rvGift;
        this.errorView = new ErrorView(context);
        ProgressBar pbGift = new ProgressBar(context);
        // The value 8 is View.GONE, so the indicator stays hidden until a caller makes it visible.
        pbGift.setVisibility(8);
        this.pbGift = pbGift;
        addView(this.rvGift);
        addView(this.pbGift);
        // The error view is added last, so it draws above the list and the indicator where they
        // overlap.
        addView(this.errorView);
    }

    public final ErrorView getErrorView() {
        return this.errorView;
    }

    public final ProgressBar getPbGift() {
        return this.pbGift;
    }

    public final RecyclerView getRvGift() {
        return this.rvGift;
    }

    @Override // android.view.ViewGroup
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int width = right - left;
        int centerY = height / 2;
        int errorTop = centerY - (this.errorView.getMeasuredHeight() / 2);
        this.errorView.layout(0, errorTop, width, this.errorView.getMeasuredHeight() + errorTop);
        // The list fills the whole view, so the indicator and error view overlap it rather than
        // sharing space.
        this.rvGift.layout(0, 0, width, height);
        int progressTop = centerY - (this.pbGift.getMeasuredHeight() / 2);
        int progressBottom = this.pbGift.getMeasuredHeight() + progressTop;
        // For example, a 48px indicator in a 360px-wide view gets a left edge of 180 - 24 = 156.
        int progressLeft = (width / 2) - (this.pbGift.getMeasuredWidth() / 2);
        this.pbGift.layout(progressLeft, progressTop, this.pbGift.getMeasuredWidth() + progressLeft, progressBottom);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View.MeasureSpec.getSize(widthMeasureSpec);
        this.rvGift.measure(widthMeasureSpec, heightMeasureSpec);
        this.errorView.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        this.pbGift.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The view's own size comes from the parent's specs through the default View measurement,
        // not from the children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
