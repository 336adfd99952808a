/*
 * Stacks a vertical RecyclerView above a footer view pinned to the bottom edge. onMeasure measures
 * the footer first because the list gets exactly the height that remains. onLayout splits the
 * space the same way, using the footer's measured height.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gram.members.android.R;

import app.locale.MeasureSpecs;

public final class ProfileListView extends ViewGroup {
    private final RecyclerView recyclerView;
    private final AppFooterView versionItem;

    public ProfileListView(Context context) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.rvProfile);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Tells RecyclerView that adapter content changes do not change its own size.
        recyclerView.setHasFixedSize(true);
        // The value 2 is View.OVER_SCROLL_NEVER, so no overscroll effect is shown.
        recyclerView.setOverScrollMode(2);
        this.recyclerView = recyclerView;
        this.versionItem = new AppFooterView(context);
        addView(this.recyclerView);
        addView(this.versionItem);
    }
    public final RecyclerView getRv() {
        return recyclerView;
    }

    public final AppFooterView getVersionItem() {
        return versionItem;
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int width = right - left;
        recyclerView.layout(0, 0, width, height - versionItem.getMeasuredHeight());
        versionItem.layout(0, height - versionItem.getMeasuredHeight(), width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // The footer takes whatever height it needs, and the list gets the rest. For example, an
        // 800px height with a 60px footer leaves 740px for the list.
        versionItem.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        recyclerView.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(height - versionItem.getMeasuredHeight()));
        // This view's own size comes from the incoming specs through the default measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
