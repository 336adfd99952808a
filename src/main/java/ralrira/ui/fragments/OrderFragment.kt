/*
 * Shows two ordering pages in a tabbed ViewPager2, displays the coin balance, and handles a
 * returning purchase URI by opening a success sheet, switching tabs, or jumping to the Coin tab.
 * Both view models are scoped to the home navigation graph, so their state is shared with other
 * fragments in that graph. The companion flags are process-wide, are set from outside, and are
 * read and cleared once in onViewCreated. Animation observers are registered in onCreate and
 * removed in onDestroy, so they span the whole fragment lifetime and not just the view's.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import app.extensions.applyToTextViews
import app.extensions.setFont
import app.locale.forceLtr
import app.locale.formatNumber
import gram.members.android.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import ralrira.data.local.PreferencesRepo
import app.ui.views.OrderView as OrderLayout
import ralrira.utilities.extensions.launchInFragment
import ralrira.viewModels.OrderMemberViewModel
import ralrira.viewModels.OrderViewViewModel
import org.telegram.messenger.NotificationCenter

class OrderFragment : Fragment(), NotificationCenter.NotificationCenterDelegate {

    /**
     * Lives as long as the home_nav_graph back stack entry, so it outlives this fragment's view.
     */
    private val orderMemberViewModel: OrderMemberViewModel by navGraphViewModels(R.id.home_nav_graph) {
        defaultViewModelProviderFactory
    }

    private val orderViewViewModel: OrderViewViewModel by navGraphViewModels(R.id.home_nav_graph) {
        defaultViewModelProviderFactory
    }

    companion object {
        /**
         * Read and reset in onViewCreated, and forces the Coin jump even after coinNavDone is set.
         */
        private var pendingCoinNav = false

        // Set once the Coin tab has been opened automatically for this process.
        private var coinNavDone = false

        // Requests that the next created view switches to the Coin tab.
        fun setPendingCoinNav(value: Boolean) {
            pendingCoinNav = value
        }

        // Set from a notification; the next created view loads both bundle lists again.
        private var refreshRequested = false

        /**
         * Has no effect on an existing view; it is read only by the next onViewCreated.
         */
        fun setRefreshRequested(value: Boolean) {
            refreshRequested = value
        }
    }

    // Waits until the fragment is attached, then selects the Coin tab.
    private fun navigateToCoinFragment() = launchInFragment {
        // Polls every 100 ms because mainFragment walks the parent chain, which needs the fragment
        // to be attached.
        while (context == null) delay(100)
        mainFragment.binding.bnvMain.selectedItemId = R.id.coin_nav_graph
    }

    /**
     * Valid only between onCreateView and onDestroyView, because requireView throws outside that
     * window.
     */
    private val layout: OrderLayout
        get() = requireView() as OrderLayout

    /**
     * Walks up two parents and throws ClassCastException if the grandparent is not MainFragment.
     */
    private val mainFragment: MainFragment
        get() = requireParentFragment().requireParentFragment() as MainFragment

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return OrderLayout(requireContext())
    }

    override fun onDestroy() {
        // Uses instance 0 and the same two ids as onCreate, so each registration is removed.
        NotificationCenter.getInstance(0)
            .removeObserver(this, NotificationCenter.successfulOrderMemberAnim)
        NotificationCenter.getInstance(0)
            .removeObserver(this, NotificationCenter.successfulOrderViewAnim)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the pager from keeping an adapter bound to the lifecycle of the destroyed view.
        layout.viewPager.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // For example, preferencesInt 1, coinNavDone false and no intent data trigger the jump
        // once, while a pending request triggers it regardless.
        if (
            (orderMemberViewModel.preferencesInt == 1
                && !coinNavDone
                && requireActivity().intent.data == null) ||
            pendingCoinNav
        ) {
            // Flags are updated before navigating, so a recreated view does not jump again.
            coinNavDone = true
            pendingCoinNav = false
            navigateToCoinFragment()
        }
        if (refreshRequested) {
            refreshRequested = false
            orderMemberViewModel.getMemberBundles()
            orderViewViewModel.loadViewBundles()
        }
        layout.viewPager.also {
            // A new adapter is built for each view, using childFragmentManager and the view
            // lifecycle so pages follow this view.
            it.adapter = OrderPagerAdapter(
                this.childFragmentManager,
                this.viewLifecycleOwner.lifecycle
            )

            // Titles must cover exactly the adapter's two positions, and any other position
            // throws.
            TabLayoutMediator(layout.tabLayout, layout.viewPager) { tab, position ->
                tab.setText(
                    when (position) {
                        0 -> R.string.member
                        1 -> R.string.view_
                        else -> throw IllegalStateException()
                    }
                )
            }.attach()

            // Icons are set after attach because the mediator creates the tabs, and getTabAt
            // returns null before that.
            layout.tabLayout.getTabAt(0)?.setIcon(R.drawable.ic_person_filled_24)
            layout.tabLayout.getTabAt(1)?.setIcon(R.drawable.ic_view_24)

            layout.tabLayout.applyToTextViews {
                isAllCaps = false
                letterSpacing = 0f
                setFont(R.font.font_medium)
            }

            launchInFragment {
                orderMemberViewModel.settingsFlow.collectLatest {
                    // collectLatest drops unfinished work for an older value, so the label always
                    // shows the latest emission.
                    layout.coinCount.tvCoinsNumber.text = formatNumber(it).forceLtr()
                }
            }

            val intentUri = requireActivity().intent.data
            // Only runs when the launching URI contains this text, and the bundle type saved
            // before purchase picks the branch.
            if (intentUri != null && intentUri.toString().contains("shop.example")) {
                val lastPurchasedBundleType =
                    PreferencesRepo.invoke(-1).lastPurchasedBundleType
                // A missing status gives null, which leads to the non-success branch.
                if (intentUri.getQueryParameter("status") == "success") {
                    // Type 1 opens the member success sheet, type 0 opens the Coin tab, and any
                    // other value opens the view tab with the view success sheet.
                    when (lastPurchasedBundleType) {
                        1 -> {
                            AnalyticsEvents.logEvent60()
                            // Navigates through MainFragment's controller because the sheet is a
                            // MainNavDirections destination.
                            mainFragment.findNavController().navigate(
                                MainNavDirections.successfulOrderBottomSheet(
                                    false,
                                    orderMemberViewModel.cachedUserToken.orEmpty(),
                                    orderMemberViewModel.parseSavedOrder().memberBundle.member_count,
                                    0
                                )
                            )
                            // Clearing the URI stops a recreated view from showing the sheet
                            // again, and it lets the auto-jump condition pass later.
                            requireActivity().intent.data = null
                        }

                        0 -> navigateToCoinFragment()
                        else -> {
                            // Switches to the view tab without animation so the sheet opens over
                            // the matching page.
                            layout.viewPager.setCurrentItem(1, false)
                            mainFragment.findNavController().navigate(
                                MainNavDirections.successfulOrderBottomSheet(
                                    true,
                                    orderViewViewModel.cachedUsername.orEmpty(),
                                    orderViewViewModel.parseSavedViewOrder().viewBundle.view_count,
                                    orderViewViewModel.parseSavedViewOrder().viewBundle.count_post
                                )
                            )
                            requireActivity().intent.data = null
                        }
                    }
                } else {
                    when (lastPurchasedBundleType) {
                        1 -> layout.viewPager.setCurrentItem(0, false)
                        0 -> navigateToCoinFragment()
                        else -> layout.viewPager.setCurrentItem(1, false)
                    }
                    // Every non-success status ends by clearing the URI, whatever the bundle type.
                    requireActivity().intent.data = null
                }
            }
        }
    }

    override fun didReceivedNotification(id: Int, account: Int, vararg args: Any?) {
        // Observers outlive the view, and layout throws when no view exists, so a notification
        // arriving then is silently dropped.
        try {
            when (id) {
                NotificationCenter.successfulOrderMemberAnim -> {
                    // The member animation uses the first firework view with the member model's
                    // count.
                    layout.firework.show(1, orderMemberViewModel.preferencesCount)
                }

                NotificationCenter.successfulOrderViewAnim -> {
                    // The view animation uses the second firework view with the view model's post
                    // count.
                    layout.firework2.show(2, orderViewViewModel.postCount)
                }
            }
        } catch (_: Exception) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here rather than with the view, which is why the handler guards against a
        // missing view.
        NotificationCenter.getInstance(0)
            .addObserver(this, NotificationCenter.successfulOrderMemberAnim)
        NotificationCenter.getInstance(0)
            .addObserver(this, NotificationCenter.successfulOrderViewAnim)
    }

    class OrderPagerAdapter(
        manager: FragmentManager, lifecycle: Lifecycle
    ) : FragmentStateAdapter(manager, lifecycle) {
        /**
         * Positions match the tab titles: 0 is the member page and 1 is the view page.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> OrderMemberFragment()
                1 -> OrderViewFragment()
                else -> throw Exception()
            }
        }

        override fun getItemCount(): Int {
            // Must stay in step with the mediator's when branches, or tab setup throws.
            return 2
        }
    }
}
