/*
 * Builds the order screen and places its children top to bottom inside onLayout, measuring each
 * one right before it is positioned. A running top offset moves past the toolbar and then past the
 * tab row and divider, but only while they are visible. The pager takes exactly the height left
 * down to the bottom edge. Both overlays are sized to the whole view last, independent of that
 * offset.
 */
package app.ui.views;

import static app.locale.MeasureSpecs.exactlySpec;
import static app.locale.MeasureSpecs.unspecifiedSpec;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.extensions.ContextExtensions;
import app.ui.ColorView;

import gram.members.android.R;

import ralrira.utilities.Metrics;

import org.telegram.ui.Components.FireworksOverlay;

/**
 * Stack of a toolbar holding the coin count, an optional tab row and divider, and a pager that
 * fills the rest. The two FireworksOverlay children are added last, so they come last in child order.
 */
public final class OrderView extends ViewGroup {
    private final MaterialToolbar toolbar;
    private final CoinCountView coinCount;
    private final TabLayout tabLayout;
    private final ColorView divider;
    private final ViewPager2 viewPager;
    private final FireworksOverlay firework;
    private final FireworksOverlay secondFirework;

    public OrderView(Context context) {
        super(context);
        toolbar = new MaterialToolbar(context);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(context, R.style.TitleTextAppearanceProductSans);
        // The toolbar and the tab row share one background colour, so they read as a single header
        // block.
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_background2));
        coinCount = new CoinCountView(context);
        tabLayout = new TabLayout(context);
        tabLayout.setId(R.id.tlOrder);
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.setInlineLabel(true);
        tabLayout.setSelectedTabIndicator(R.drawable.tab_indicator);
        tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_background2));
        tabLayout.setTabTextColors(
                ContextExtensions.getThemeColor(context, android.R.attr.textColorSecondary),
                ContextCompat.getColor(context, R.color.blue_text_on_background2)
        );
        tabLayout.setSelectedTabIndicatorColor(
                ContextCompat.getColor(context, R.color.blue_text_on_background2)
        );
        tabLayout.setTabIconTint(ContextCompat.getColorStateList(context, R.color.order_tab_icon_selector));
        divider = new ColorView(context);
        viewPager = new ViewPager2(context);
        viewPager.setId(R.id.vpOrder);
        // Swiping is turned off, so the pager changes page only through code such as
        // setCurrentItem.
        viewPager.setUserInputEnabled(false);
        firework = new FireworksOverlay(context);
        secondFirework = new FireworksOverlay(context);
        // The coin count goes into the toolbar with Toolbar layout params spanning its width. The
        // toolbar, not this view, then measures and positions it.
        toolbar.addView(coinCount, new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toolbar);
        addView(tabLayout);
        addView(divider);
        addView(viewPager);
        addView(firework);
        addView(secondFirework);
    }

    public final CoinCountView getCoinCount() {
        return coinCount;
    }

    public final ColorView getDivider() {
        return divider;
    }

    public final FireworksOverlay getFirework() {
        return firework;
    }

    public final FireworksOverlay getFirework2() {
        return secondFirework;
    }

    public final TabLayout getTabLayout() {
        return tabLayout;
    }

    public final MaterialToolbar getToolbarOrderMember() {
        return toolbar;
    }

    public final ViewPager2 getViewPager() {
        return viewPager;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This shifts to local coordinates: r and b become width and height, and l and t become
        // zero.
        r -= l; b -= t; l = 0; t = 0;
        int top;
        {
            // The toolbar is measured with an unlimited height, so its own content decides how
            // tall the header is.
            toolbar.measure(exactlySpec(r), unspecifiedSpec());
            top = t + toolbar.getMeasuredHeight();
            toolbar.layout(l, t, r, top);
        }
        {
            // A tab row that is INVISIBLE or GONE is not measured or laid out, takes no vertical
            // space and keeps its previous bounds.
            if (tabLayout.getVisibility() == VISIBLE) {
                tabLayout.measure(exactlySpec(r), exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
                final int bottom = top + tabLayout.getMeasuredHeight();
                tabLayout.layout(l, top, r, bottom);
                top = bottom;
            }
        }
        {
            if (divider.getVisibility() == VISIBLE) {
                // The divider gets the full width and the height it measures to on its own.
                divider.measure(exactlySpec(r), unspecifiedSpec());
                final int bottom = top + divider.getMeasuredHeight();
                divider.layout(l, top, r, bottom);
                top = bottom;
            }
        }
        {
            // The pager gets exactly the remaining height. For example, with b at 1600, a 112px
            // toolbar, 96px tabs and a 2px divider, it spans 210 to 1600.
            viewPager.measure(exactlySpec(r), exactlySpec(b - top));
            final int bottom = top + viewPager.getMeasuredHeight();
            viewPager.layout(l, top, r, bottom);
        }
        // The firework overlays cover the whole view
        {
            // The overlays are measured to the full view and placed from 0,0. A ViewGroup draws
            // children in index order by default, so they paint over the pager.
            firework.measure(exactlySpec(r), exactlySpec(b));
            firework.layout(l, t, r, b);
        }
        {
            secondFirework.measure(exactlySpec(r), exactlySpec(b));
            secondFirework.layout(l, t, r, b);
        }
    }
}
