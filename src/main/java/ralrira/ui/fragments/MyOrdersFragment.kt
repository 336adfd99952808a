/*
 * Hosts two order pages, members and views, in a ViewPager2 with matching tabs. The toolbar is
 * bound to the navigation controller, and its menu clicks are routed to onOptionsItemSelected,
 * whose search item opens the order-search graph. TabLayoutMediator links tab labels and icons to
 * pager positions through configureTab.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.widget.ViewPager2
import app.extensions.applyToTextViews
import app.extensions.setFont
import app.orders.MyOrdersPagerAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import gram.members.android.R

class MyOrdersFragment : Fragment(R.layout.my_orders_fragment) {

    lateinit var vp: ViewPager2
    lateinit var tl: TabLayout
    lateinit var toolbar: MaterialToolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vp = ViewCompat.requireViewById(view, R.id.vpMyOrder)
        tl = ViewCompat.requireViewById(view, R.id.tlMyOrder)
        toolbar = ViewCompat.requireViewById(view, R.id.toolbarMyOrder)

        setHasOptionsMenu(true)

        toolbar.apply {
            setupWithNavController(findNavController())
            // Toolbar clicks go straight to onOptionsItemSelected, so the search item works
            // through this toolbar.
            setOnMenuItemClickListener { onOptionsItemSelected(it) }
            contentInsetStartWithNavigation = 0

            setTitleTextAppearance(context, R.style.TitleTextAppearance)
            title = getString(R.string.my_orders)
        }

        // With only two pages, a limit of 1 keeps the page that is not shown attached as well.
        vp.offscreenPageLimit = 1
        vp.adapter = MyOrdersPagerAdapter(this)

        tl.isTabIndicatorFullWidth = false
        tl.setSelectedTabIndicator(R.drawable.tab_indicator)

        // The mediator calls configureTab once for each pager position. It needs the adapter set
        // first, which the line above does.
        TabLayoutMediator(tl, vp) { tab, position ->
            configureTab(tab, position)
        }.attach()

        // Runs after attach so the tab text views already exist to restyle.
        tl.applyToTextViews {
            isAllCaps = false
            letterSpacing = 0f
            setFont(R.font.font_medium)
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Any position past 1 throws, so the pager adapter must provide no more than two pages.
        when(position) {
            0 -> {
                tab.setIcon(R.drawable.channel_order_person_selector)
                tab.setText(R.string.members)
            }
            1 -> {
                tab.setIcon(R.drawable.channel_order_view_selector)
                tab.setText(R.string.view2)
            }
            else -> throw IllegalStateException()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true only for the search item, which it has handled; any other item returns
        // false.
        return when(item.itemId) {
            R.id.searchOrderNavGraph -> {
                findNavController().navigate(R.id.searchOrderNavGraph)
                true
            }
            else -> false
        }
    }
}
