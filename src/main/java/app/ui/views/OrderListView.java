/*
 * Builds a CoordinatorLayout screen around two RecyclerViews: an app bar holding a horizontal
 * filter list, a vertical main list below it, and a progress bar and error view centred over them.
 * All views and layout params are wired in the constructor, and callers reach the lists, progress
 * bar and error view through getters. No measuring or layout code is added; the CoordinatorLayout
 * and the list's scrolling behaviour do the placement.
 */
package app.ui.views;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import gram.members.android.R;

import ralrira.ui.customViews.ErrorView;
import ralrira.utilities.Metrics;

public final class OrderListView extends CoordinatorLayout {
    private final AppBarLayout appBarLayout;
    private final LinearLayout listContainer;
    private final RecyclerView rvPostNumberFilter;
    private final RecyclerView rvOrderView;
    private final ProgressBar progressBar;
    private final ErrorView errorView;

    public OrderListView(Context context) {
        super(context);
        AppBarLayout appBarLayout = new AppBarLayout(context);
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // With no background and no outline provider, the app bar draws nothing itself and casts
        // no elevation shadow.
        appBarLayout.setBackground(null);
        appBarLayout.setOutlineProvider(null);
        this.appBarLayout = appBarLayout;
        LinearLayout listContainer = new LinearLayout(context);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        this.listContainer = listContainer;
        RecyclerView rvPostNumberFilter = new RecyclerView(context);
        // A horizontal, wrap-content list with 16dp margins at start, end and top. Overscroll glow
        // is turned off.
        rvPostNumberFilter.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvPostNumberFilter.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams rvPostNumberFilterLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rvPostNumberFilterLayoutParams.setMarginEnd(Metrics.instance.dpToPxInt(16));
        rvPostNumberFilterLayoutParams.setMarginStart(Metrics.instance.dpToPxInt(16));
        rvPostNumberFilterLayoutParams.topMargin = Metrics.instance.dpToPxInt(16);
        rvPostNumberFilter.setLayoutParams(rvPostNumberFilterLayoutParams);
        this.rvPostNumberFilter = rvPostNumberFilter;
        RecyclerView rvOrderView = new RecyclerView(context);
        rvOrderView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        rvOrderView.setLayoutManager(new LinearLayoutManager(context));
        CoordinatorLayout.LayoutParams rvOrderViewLayoutParams = new CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        rvOrderViewLayoutParams.gravity = Gravity.CENTER;
        // ScrollingViewBehavior makes the CoordinatorLayout place this list below the app bar and
        // tie its scrolling to it; without it, the list would be laid out over the app bar.
        rvOrderViewLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        rvOrderView.setLayoutParams(rvOrderViewLayoutParams);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself on item changes.
        rvOrderView.setHasFixedSize(true);
        rvOrderView.setContentDescription(context.getString(R.string.view_bundles_list));
        this.rvOrderView = rvOrderView;
        // The progress bar and error view are centred overlays; being added after the list, they
        // draw over it.
        ProgressBar progressBar = new ProgressBar(context);
        CoordinatorLayout.LayoutParams progressBarLayoutParams = new CoordinatorLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        progressBarLayoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarLayoutParams);
        this.progressBar = progressBar;
        ErrorView errorView = new ErrorView(context);
        CoordinatorLayout.LayoutParams errorViewLayoutParams = new CoordinatorLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        errorViewLayoutParams.gravity = Gravity.CENTER;
        errorView.setLayoutParams(errorViewLayoutParams);
        this.errorView = errorView;
        // Nesting: the filter list goes inside listContainer, listContainer inside the app bar,
        // and then the app bar, the main list and the overlays are added to this layout.
        listContainer.addView(this.rvPostNumberFilter);
        appBarLayout.addView(this.listContainer);
        addView(this.appBarLayout);
        addView(this.rvOrderView);
        addView(this.progressBar);
        addView(this.errorView);
    }

    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    public final ErrorView getErrorView() {
        return errorView;
    }

    public final RecyclerView getRvOrderView() {
        return rvOrderView;
    }

    public final RecyclerView getRvPostNumberFilter() {
        return rvPostNumberFilter;
    }
}
