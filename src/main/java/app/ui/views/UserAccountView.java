/*
 * Shows a list under a toolbar. The toolbar always occupies a 56dp band at the top. The list
 * starts below that band when the toolbar is VISIBLE, and at the top edge otherwise. Callers reach
 * both children through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import gram.members.android.R;

import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;

public final class UserAccountView extends ViewGroup {
    private final RecyclerView recyclerView;
    private final MaterialToolbar toolbar;

    public UserAccountView(Context context) {
        super(context);
        // The ContextThemeWrapper applies ToolbarTheme to the toolbar alone, leaving the theme of
        // the rest of the view unchanged.
        MaterialToolbar materialToolbar = new MaterialToolbar(new ContextThemeWrapper(context, R.style.ToolbarTheme));
        materialToolbar.setContentInsetStartWithNavigation(0);
        materialToolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        this.toolbar = materialToolbar;

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.rvUserAccount);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // setHasFixedSize(true) tells the list that adapter changes never alter its own size, so
        // it can skip resizing itself.
        recyclerView.setHasFixedSize(true);
        // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll effect.
        recyclerView.setOverScrollMode(2);
        this.recyclerView = recyclerView;

        addView(materialToolbar);
        addView(recyclerView);
    }

    public final RecyclerView getRvUserAccount() {
        return recyclerView;
    }

    public final MaterialToolbar getToolbarUserAccount() {
        return toolbar;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int width = r - l;
        toolbar.layout(0, 0, width, Metrics.INSTANCE.dpToPxInt(56));
        
        // Any visibility other than VISIBLE, including INVISIBLE, starts the list at 0, so the
        // list covers the band of an invisible toolbar.
        int recyclerTop = toolbar.getVisibility() == View.VISIBLE ? Metrics.INSTANCE.dpToPxInt(56) : 0;
        recyclerView.layout(0, recyclerTop, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        toolbar.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        // The list is measured with an unbounded height, but onLayout sizes it from this view's
        // bounds rather than from that measurement.
        recyclerView.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
