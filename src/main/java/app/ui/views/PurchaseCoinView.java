/*
 * Stacks three children over the same area: a list filling the view, an error view spanning the
 * full width and centred vertically, and a progress bar centred both ways. Every child is laid out
 * on each pass and this class never changes their visibility, so which one shows is decided
 * through the getters. The error view, added last, draws above the other two.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gram.members.android.R;

import app.locale.MeasureSpecs;
import ralrira.ui.customViews.ErrorView;

public final class PurchaseCoinView extends ViewGroup {
    private final RecyclerView recyclerView;
    private final ErrorView errorView;
    private final ProgressBar progressBar;

    public PurchaseCoinView(Context context) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.rvPurchaseCoin);
        // LinearLayoutManager built this way lays out the rows vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.recyclerView = recyclerView;
        this.errorView = new ErrorView(context);
        this.progressBar = new ProgressBar(context);
        addView(recyclerView);
        addView(progressBar);
        addView(errorView);
    }

    public final ErrorView getErrorView() {
        return errorView;
    }

    public final ProgressBar getProgressBarPurchaseCoin() {
        return progressBar;
    }

    public final RecyclerView getRvPurchaseCoin() {
        return recyclerView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int width = r - l;
        recyclerView.layout(0, 0, width, height);
        
        // With a height of 600 and an error view 200 tall, the error view spans 200 to 400.
        int errorTop = (height / 2) - (errorView.getMeasuredHeight() / 2);
        errorView.layout(0, errorTop, width, errorView.getMeasuredHeight() + errorTop);
        
        int top = (height / 2) - (progressBar.getMeasuredHeight() / 2);
        int bottom = progressBar.getMeasuredHeight() + top;
        // The progress bar is centred on both axes using its natural measured size.
        int left = (width / 2) - (progressBar.getMeasuredWidth() / 2);
        int right = progressBar.getMeasuredWidth() + left;
        progressBar.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        // The list is measured to exactly this view's size, matching the full bounds it gets in
        // onLayout.
        recyclerView.measure(MeasureSpecs.exactlySpec(widthSize), MeasureSpecs.exactlySpec(heightSize));
        // The error view keeps the parent's width spec but gets its natural height, which onLayout
        // then centres.
        errorView.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        progressBar.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        
        // This only records this view's own size from the incoming specs; the children were
        // measured above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
