/*
 * Hosts a search screen: a toolbar holding a single-line search field, a divider under it, and a
 * results list filling the rest, with a progress bar and a no-results message centered over the
 * list area. There is no onMeasure override, so this view's own size comes from View's default
 * handling of the parent's specs. Every child is measured inside onLayout from the final bounds,
 * then placed. Callers reach the children through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ColorView;
import kotlin.collections.CollectionsKt;
import app.ui.decorations.SpacingItemDecoration;

import ralrira.utilities.Metrics;

public final class SearchLayout extends ViewGroup {
    private final MaterialToolbar toolbar;
    private final AppCompatEditText searchField;
    private final ColorView divider;
    private final ProgressBar progressBar;
    private final MaterialTextView tvNoSearchResult;
    private final RecyclerView searchResults;

    public SearchLayout(Context context) {
        super(context);
        toolbar = new MaterialToolbar(context);
        toolbar.setContentInsetStartWithNavigation(0);
        searchField = new AppCompatEditText(context);
        // Fixed ids let the framework save and restore the field's and the list's state, and let
        // other code find them by id.
        searchField.setId(R.id.etSearch);
        searchField.setBackground(null);
        searchField.setSingleLine(true);
        searchField.setHint(R.string.search_channel_id);
        TextViewKt.setTextSizeSp(searchField, 16);
        TextViewKt.setFont(searchField, R.font.font_regular);
        divider = new ColorView(context);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);

        tvNoSearchResult = new MaterialTextView(context);
        tvNoSearchResult.setText(R.string.no_search_result);
        TextViewKt.setTextColorRes(tvNoSearchResult, android.R.attr.textColorPrimary);
        TextViewKt.setFont(tvNoSearchResult, R.font.font_medium);

        searchResults = new RecyclerView(context);
        searchResults.setId(R.id.rvSearch);
        searchResults.setLayoutManager(new LinearLayoutManager(context));
        // Fixed size tells RecyclerView that adapter changes do not alter its own size; here
        // onLayout always sets that size exactly.
        searchResults.setHasFixedSize(true);
        searchResults.addItemDecoration(new SpacingItemDecoration(context, Metrics.INSTANCE.dpToPxInt(88), 0,
                false, CollectionsKt.listOf(3)));

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the field spans the toolbar's content
        // width.
        toolbar.addView(searchField, new Toolbar.LayoutParams(-1, -2));
        addView(divider);
        addView(toolbar);
        addView(progressBar);
        addView(tvNoSearchResult);
        addView(searchResults);
    }

    public AppCompatEditText getEt() {
        return searchField;
    }

    public ProgressBar getPbSearching() {
        return progressBar;
    }

    public RecyclerView getRvSearch() {
        return searchResults;
    }

    public MaterialToolbar getToolbar() {
        return toolbar;
    }

    public MaterialTextView getTvNoSearchResult() {
        return tvNoSearchResult;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        r -= l;
        b -= t;
        l = 0;
        t = 0;
        // The toolbar is forced to the full width and 56dp tall, and its bottom becomes the
        // divider's top.
        toolbar.measure(
                MeasureSpecs.exactlySpec(r),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56))
        );
        int dividerY = toolbar.getMeasuredHeight();
        toolbar.layout(l, t, r, dividerY);
        // The divider keeps its own measured height; dividerY then moves past it and becomes the
        // top of the content area.
        divider.measure(MeasureSpecs.exactlySpec(r), MeasureSpecs.unspecifiedSpec());
        dividerY += divider.getMeasuredHeight();
        divider.layout(l, dividerY - divider.getMeasuredHeight(), r, dividerY);
        progressBar.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The progress bar and the empty-state text are centered in the area between dividerY and
        // the bottom. For example, a 1000px height with dividerY at 113 gives a center y of 556.
        progressBar.layout(r / 2 - progressBar.getMeasuredWidth() / 2, ((b + dividerY) / 2) - progressBar.getMeasuredHeight() / 2,
                r / 2 + progressBar.getMeasuredWidth() / 2, ((b + dividerY) / 2) + progressBar.getMeasuredHeight() / 2);
        tvNoSearchResult.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        tvNoSearchResult.layout(r / 2 - tvNoSearchResult.getMeasuredWidth() / 2, ((b + dividerY) / 2) - tvNoSearchResult.getMeasuredHeight() / 2,
                r / 2 + tvNoSearchResult.getMeasuredWidth() / 2, ((b + dividerY) / 2) + tvNoSearchResult.getMeasuredHeight() / 2);
        // The list fills exactly the remaining area. Measuring it with those exact specs right
        // before layout keeps its measured and laid-out sizes equal.
        searchResults.measure(MeasureSpecs.exactlySpec(r), MeasureSpecs.exactlySpec(b - dividerY));
        searchResults.layout(l, dividerY, r, b);
    }
}
