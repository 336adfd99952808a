/*
 * Stacks a 56dp toolbar, a 1dp separator line and a vertically scrolling settings list that runs
 * to the bottom edge. onMeasure passes the parent's width spec straight to every child and keeps
 * the parent's height spec for itself. onLayout places the children at fixed dp offsets from the
 * top. Callers configure the toolbar and give the list its adapter through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import gram.members.android.R;

import app.ui.ColorView;
import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

public final class SettingsView extends ViewGroup {
    private final MaterialToolbar toolbarSetting;
    private final ColorView separator;
    private final RecyclerView rvSetting;

    public SettingsView(Context context) {
        super(context);
        MaterialToolbar toolbar = new MaterialToolbar(context);
        // A zero start inset with navigation keeps the title from being pushed further in when a
        // navigation icon is shown.
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        this.toolbarSetting = toolbar;
        this.separator = new ColorView(context, 0, 2, null);
        RecyclerView settingsList = new RecyclerView(context);
        settingsList.setId(R.id.rvSetting);
        settingsList.setLayoutManager(new LinearLayoutManager(context));
        // Declares that adapter content changes do not alter the list's own size, so RecyclerView
        // can skip some relayouts.
        settingsList.setHasFixedSize(true);
        this.rvSetting = settingsList;
        addView(this.toolbarSetting);
        addView(this.separator);
        addView(this.rvSetting);
    }

    public final RecyclerView getRvSetting() {
        return this.rvSetting;
    }

    public final MaterialToolbar getToolbarSetting() {
        return this.toolbarSetting;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        MaterialToolbar materialToolbar = this.toolbarSetting;
        // The toolbar fills the full width from the top to 56dp, matching the exact height it was
        // measured with.
        materialToolbar.layout(0, 0, width, Metrics.instance.dpToPxInt(56));
        // The separator occupies the single dp band from 56dp to 57dp.
        this.separator.layout(0, Metrics.instance.dpToPxInt(56), width, Metrics.instance.dpToPxInt(57));
        // The list runs from 56dp to the view's bottom edge, whatever height it measured.
        this.rvSetting.layout(0, Metrics.instance.dpToPxInt(56), width, b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.toolbarSetting.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56)));
        this.separator.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        // The list is measured with an unspecified height, but it is laid out to the remaining
        // height rather than its measured one.
        this.rvSetting.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
