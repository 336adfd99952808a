/*
 * Builds a search-results screen from standard framework layouts rather than custom measuring. The
 * frame holds a vertical column with a 56 dp toolbar and a coordinator area, and over that column
 * a progress bar and an error view, both centered. Inside the coordinator, an app bar holds a
 * horizontal row of chips, and the results list uses a scrolling-view behavior so the coordinator
 * places it below the app bar. The getters expose the toolbar, both lists, the progress bar and
 * the error view to whatever fills and toggles them.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import gram.members.android.R;

import ralrira.ui.customViews.ErrorView;
import ralrira.utilities.Metrics;

import app.ui.decorations.SpacingItemDecoration;

public final class SearchResultsView extends FrameLayout {

    @NonNull
    private final MaterialToolbar toolbar;

    @NonNull
    private final RecyclerView rvChips;

    @NonNull
    private final RecyclerView rvTransaction;

    @NonNull
    private final ErrorView errorView;

    @NonNull
    private final ProgressBar pbSearching;

    @NonNull
    private final LinearLayout container;

    @NonNull
    private final CoordinatorLayout coordinatorLayout;

    @NonNull
    private final AppBarLayout appBarLayout;

    public SearchResultsView(@NonNull Context context) {
        super(context);

        // The error view and the progress bar both wrap their content and are centered in the
        // frame. They are added after the column, so they draw over it.
        errorView = new ErrorView(context);
        FrameLayout.LayoutParams params = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        errorView.setLayoutParams(params);

        pbSearching = new ProgressBar(context);
        FrameLayout.LayoutParams params2 = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params2.gravity = Gravity.CENTER;
        pbSearching.setLayoutParams(params2);

        // The column fills the frame, so the toolbar and coordinator area take up the whole view
        // beneath the overlays.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ));
        container = linearLayout;

        MaterialToolbar toolbarView = new MaterialToolbar(context);
        toolbarView.setContentInsetStartWithNavigation(0);
        toolbarView.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        // The toolbar has a fixed 56 dp height, and the coordinator below takes what remains of
        // the column.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            Metrics.INSTANCE.dpToPxInt(56)
        );
        toolbarView.setLayoutParams(layoutParams1);
        this.toolbar = toolbarView;

        CoordinatorLayout coordinatorLayout = new CoordinatorLayout(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        coordinatorLayout.setLayoutParams(layoutParams2);
        this.coordinatorLayout = coordinatorLayout;

        AppBarLayout appBarLayout = new AppBarLayout(context);
        FrameLayout.LayoutParams layoutParams3 = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        appBarLayout.setLayoutParams(layoutParams3);
        // Clearing the background and the outline provider leaves the app bar with nothing to draw
        // and no outline to cast a shadow from, so the chips appear directly on the screen's
        // background.
        appBarLayout.setBackground(null);
        appBarLayout.setOutlineProvider(null);
        this.appBarLayout = appBarLayout;

        RecyclerView recyclerView = new RecyclerView(context);
        // A horizontal list for the chips, with no item animations and 8 dp of top padding.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setItemAnimator(null);
        recyclerView.setPadding(0, Metrics.INSTANCE.dpToPxInt(8), 0, 0);
        recyclerView.addItemDecoration(new SpacingItemDecoration(
            Metrics.INSTANCE.dpToPxInt(12),
            0,
            0,
            0,
            0,
            0,
            Metrics.INSTANCE.dpToPxInt(12),
            0,
            190,
            null
        ));
        this.rvChips = recyclerView;

        RecyclerView recyclerView2 = new RecyclerView(context);
        recyclerView2.setId(R.id.rvOrderMemberBundles);
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        // The scrolling-view behavior is what makes the coordinator position the results list
        // below the app bar instead of under it.
        CoordinatorLayout.LayoutParams layoutManager = new CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutManager.gravity = Gravity.CENTER;
        layoutManager.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        recyclerView2.setLayoutParams(layoutManager);
        recyclerView2.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Tells RecyclerView that changes to the adapter's contents do not change the list's own
        // size, so such changes do not force the list to re-measure.
        recyclerView2.setHasFixedSize(true);
        this.rvTransaction = recyclerView2;

        // Builds the nesting bottom-up: chips go into the app bar, the app bar and the results
        // list go into the coordinator, the toolbar and the coordinator go into the column, and
        // finally the column, the error view and the progress bar go into this frame, the last two
        // drawing on top.
        appBarLayout.addView(rvChips);
        coordinatorLayout.addView(appBarLayout);
        coordinatorLayout.addView(rvTransaction);
        container.addView(toolbar);
        container.addView(coordinatorLayout);
        addView(container);
        addView(errorView);
        addView(pbSearching);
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
    public final RecyclerView getRvChips() {
        return this.rvChips;
    }

    @NonNull
    public final RecyclerView getRvTransaction() {
        return this.rvTransaction;
    }

    @NonNull
    public final MaterialToolbar getToolbar() {
        return this.toolbar;
    }
}
