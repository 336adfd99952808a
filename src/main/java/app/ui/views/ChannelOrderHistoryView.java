/*
 * Lays out an order-history screen by hand: a toolbar across the top, a divider under it, a
 * vertical list filling the rest, and a progress bar and error view placed over the list. The
 * constructor builds and adds the children once, and the getters expose them so the list, progress
 * bar and error view can be driven from outside. The class does no work in onMeasure; each child
 * is measured inside onLayout just before it is placed, so its size always comes from the bounds
 * of the current layout pass.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import gram.members.android.R;

import ralrira.ui.customViews.ErrorView;
import ralrira.utilities.Metrics;

import app.locale.MeasureSpecs;
import app.ui.ColorView;

public final class ChannelOrderHistoryView extends ViewGroup {

    @NonNull
    private final MaterialToolbar toolbar;

    @NonNull
    private final ColorView divider;

    @NonNull
    private final RecyclerView rv;

    @NonNull
    private final ErrorView errorView;

    @NonNull
    private final ProgressBar pbSearching;

    public ChannelOrderHistoryView(@NonNull Context context) {
        super(context);

        MaterialToolbar toolbarView = new MaterialToolbar(context);
        toolbarView.setContentInsetStartWithNavigation(0);
        toolbarView.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        this.toolbar = toolbarView;

        this.divider = new ColorView(context, 0, 2, null);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.rvChannelOrderHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        this.rv = recyclerView;

        ProgressBar progressBar = new ProgressBar(context);
        // The progress bar starts hidden and shows only when something outside makes it visible.
        progressBar.setVisibility(GONE);
        this.pbSearching = progressBar;

        this.errorView = new ErrorView(context);

        // Children draw in the order they are added, so the progress bar and error view, added
        // last, paint over the list where they overlap.
        addView(toolbar);
        addView(divider);
        addView(rv);
        addView(pbSearching);
        addView(errorView);
    }

    @NonNull
    public final ColorView getDivider() {
        return this.divider;
    }

    @NonNull
    public final ErrorView getErrorView() {
        return this.errorView;
    }

    @NonNull
    public final ProgressBar getPbSearching() {
        return this.pbSearching;
    }

    @NonNull
    public final RecyclerView getRv() {
        return this.rv;
    }

    @NonNull
    public final MaterialToolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    protected void onLayout(
        boolean changed,
        int l,
        int t,
        int r,
        int b
    ) {
        int height = b - t;
        int width = r - l;

        // The toolbar is forced to the full width and to exactly 56 dp tall, which matches the
        // band it is laid into next.
        toolbar.measure(
            MeasureSpecs.exactlySpec(width),
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56))
        );

        toolbar.layout(
            0,
            0,
            width,
            Metrics.INSTANCE.dpToPxInt(56)
        );

        // The width is fixed but the height is left open, so the divider's own measured height
        // decides how far down the list starts.
        divider.measure(
            MeasureSpecs.exactlySpec(width),
            MeasureSpecs.unspecifiedSpec()
        );

        // top and bottom both mark the divider's lower edge; if 56 dp is 112 px and the divider
        // measures 2 px, the list starts at 114.
        int top = Metrics.INSTANCE.dpToPxInt(56) + divider.getMeasuredHeight();
        int bottom = top;

        divider.layout(
            0,
            Metrics.INSTANCE.dpToPxInt(56),
            width,
            bottom
        );

        // The list is given exactly the height left below the divider, so it reaches the view's
        // bottom edge.
        rv.measure(
            MeasureSpecs.exactlySpec(width),
            MeasureSpecs.exactlySpec(height - bottom)
        );

        rv.layout(
            0,
            top,
            width,
            height
        );

        errorView.measure(
            MeasureSpecs.exactlySpec(width),
            MeasureSpecs.unspecifiedSpec()
        );

        // The error view is centered on the whole height and then shifted down by the toolbar
        // height; for example, a height of 1000 with an error view 200 tall and 56 dp = 112 px
        // gives 500 - 100 + 112 = 512.
        int top2 = (height / 2) - (errorView.getMeasuredHeight() / 2) + Metrics.INSTANCE.dpToPxInt(56);
        int bottom2 = top2 + errorView.getMeasuredHeight();

        errorView.layout(
            0,
            top2,
            width,
            bottom2
        );

        pbSearching.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
        );

        // The progress bar is centered on the whole view, toolbar included, without the toolbar
        // offset that the error view gets.
        int middle = width / 2;
        int middle2 = height / 2;

        pbSearching.layout(
            middle - (pbSearching.getMeasuredWidth() / 2),
            middle2 - (pbSearching.getMeasuredHeight() / 2),
            middle + (pbSearching.getMeasuredWidth() / 2),
            middle2 + (pbSearching.getMeasuredHeight() / 2)
        );
    }
}
