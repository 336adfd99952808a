/*
 * Stacks a toolbar above a vertically scrolling list in a fixed two-row layout. The constructor
 * builds both children and adds them, onMeasure gives the toolbar an exact 56 dp height and the
 * list the parent's width with no height limit, and onLayout pins the toolbar to the top and gives
 * the list everything below it. Callers reach both children through the getters to set titles,
 * navigation and adapters.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.locale.MeasureSpecs;
import gram.members.android.R;
import ralrira.utilities.Metrics;

public final class AccountStatusGuideView extends ViewGroup {
    private final RecyclerView rvAccountStatusGuide;
    private final MaterialToolbar toolbar;

    public AccountStatusGuideView(Context context) {
        super(context);
        MaterialToolbar materialToolbar = new MaterialToolbar(context);
        materialToolbar.setContentInsetStartWithNavigation(0);
        materialToolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        this.toolbar = materialToolbar;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.rvAccountStatusGuide);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        this.rvAccountStatusGuide = recyclerView;
        addView(this.toolbar);
        addView(recyclerView);
    }

    public final RecyclerView getRvAccountStatusGuide() {
        return this.rvAccountStatusGuide;
    }

    public final MaterialToolbar getToolbarAccountStatusGuide() {
        return this.toolbar;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed in this view's own coordinates, so only the width and height derived
        // from the parent's bounds matter.
        int width = right - left;
        this.toolbar.layout(0, 0, width, Metrics.INSTANCE.dpToPxInt(56));
        // The list's bounds run from the toolbar's bottom to this view's bottom whatever height it
        // measured to; at 3 px per dp in a 1920 px tall view it spans 168 to 1920 px.
        this.rvAccountStatusGuide.layout(0, Metrics.INSTANCE.dpToPxInt(56), width, bottom - top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.toolbar.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        this.rvAccountStatusGuide.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        // Passing the parent's specs on makes this view take the size the parent offers under
        // exact and at-most specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
