/*
 * Shows the coin screen: a ViewPager2 whose join, buy, transfer and gift tabs are chosen from
 * stored tab settings, plus a balance that follows the coin flow of the parent MainFragment.
 * buildTabs fills the page list and the matching tabKeys list together. Every later lookup of a
 * tab by name or position goes through tabKeys, so buildTabs must run before the mediator, the
 * scroll helpers and the analytics listener. Static companion flags, set from outside the
 * instance, are read and cleared in onViewCreated to reload bundles or jump to a tab. Back presses
 * send the user to the launcher instead of leaving this screen.
 */
package ralrira.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsEvents
import app.extensions.applyToTextViews
import app.extensions.setFont
import app.locale.LocaleUtils
import app.locale.NumberFormatter
import app.model.TopTabSetting
import app.orders.IntroPagerAdapter
import app.ui.args.ErrorFragment
import app.ui.views.CoinsBalanceView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import androidx.navigation.navGraphViewModels
import gram.members.android.R
import ralrira.viewModels.PurchaseCoinViewModel
import ralrira.data.local.PreferencesRepo
import ralrira.utilities.extensions.launchInFragment
import com.google.gson.Gson
import com.google.gson.Gson as e_2
import org.telegram.ui.Components.FireworksOverlay as l20

class CoinFragment : Fragment() {
    /**
     * The flags live in the companion, so they outlive any one fragment instance. Each is read and
     * cleared by the next onViewCreated, which makes it a one-shot request.
     */
    companion object {
        private var scrollToPurchase = false
        private var scrollToJoin = false
        private var scrollToTransfer = false
        fun setScrollToPurchase(value: Boolean) {
            scrollToPurchase = value
        }

        // Set from a notification; the next created view loads the coins and the bundles again.
        private var refreshRequested = false

        fun setRefreshRequested(value: Boolean) {
            refreshRequested = value
        }
    }

    /**
     * Counts failed attempts to open the launcher. It is never reset, so one instance retries at
     * most three times over its whole life.
     */
    private var retryCount = 0

    /**
     * Scoped to the coin_nav_graph back stack entry, so destinations in that graph share this view
     * model instance.
     */
    private val purchaseCoinViewModel: PurchaseCoinViewModel by navGraphViewModels(R.id.coin_nav_graph) {
        defaultViewModelProviderFactory
    }

    /**
     * Starts the home activity, which leaves this app in the background. On any exception it calls
     * itself again at once, up to the limit kept by retryCount, then stops without reporting
     * anything.
     */
    private fun launchHomeScreen() {
        try {
            Intent().apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_HOME)
                requireActivity().startActivity(this)
            }
        } catch (e: Exception) {
            if (retryCount < 3) {
                retryCount++
                launchHomeScreen()
            }
        }
    }

    /**
     * Goes two levels up the fragment tree. It throws if either parent is missing or the
     * grandparent is not a MainFragment.
     */
    private fun findMainFragment() = requireParentFragment().requireParentFragment() as MainFragment
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    lateinit var tvCoinsNumber: MaterialTextView
    lateinit var firework: l20
    lateinit var joinProgress: AppCompatImageView
    /**
     * Holds the tab names in page order, index for index with the list buildTabs returns.
     * configureTab, the scroll helpers and the tab listener all map positions through it.
     */
    private var tabKeys = mutableListOf<String>()

    /**
     * Rebuilds the pages and tabKeys from the stored join, purchase, transfer and gift settings,
     * always in that order. It clears tabKeys first so a rebuilt view keeps no old keys.
     */
    private fun buildTabs(): List<Fragment> {
        tabKeys.clear()
        val tabs = mutableListOf<Fragment>()
        val prefs = PreferencesRepo.invoke(-1)
        // A missing tab setting means the tab is shown normally
        val joinStatus = prefs.joinTabStatus
        // Each setting is JSON parsed into a TopTabSetting. State 0 shows an ErrorFragment
        // carrying that setting, state 1 shows the real page, and any other state leaves out both
        // the tab and its key. For example, purchase at state 2 gives the keys join, transfer,
        // gift.
        val localJoinHome = joinStatus?.let { (e_2().i(it, TopTabSetting::class.java) as TopTabSetting).state } ?: 1
        when (localJoinHome) {
            0 ->{
                tabKeys.add("join")
                // This branch is reached only when the status is non-null, because a null status
                // maps to state 1. The JSON is parsed a second time to hand the whole setting to
                // the error page.
                val status = e_2().i(joinStatus!!, TopTabSetting::class.java) as TopTabSetting
                val fragment = ErrorFragment()
                fragment.setErrorResponse(status)
                tabs.add(fragment)
            }
            1 -> {
                tabKeys.add("join")
                tabs.add(TelegramAccountsFragment())
            }
        }
        val purchaseStatus = prefs.purchaseCoinTabStatus
        val localBuyCoins = purchaseStatus?.let { (e_2().i(it, TopTabSetting::class.java) as TopTabSetting).state } ?: 1
        when (localBuyCoins) {
            0 -> {
                tabKeys.add("purchase")
                val status = e_2().i(purchaseStatus!!, TopTabSetting::class.java) as TopTabSetting
                val fragment = ErrorFragment()
                fragment.setErrorResponse(status)
                tabs.add(fragment)
            }
            1 -> {
                tabKeys.add("purchase")
                tabs.add(PurchaseCoinFragment())
            }
        }
        val transferStatus = prefs.transferTabStatus
        val localTransferHome = transferStatus?.let { (e_2().i(it, TopTabSetting::class.java) as TopTabSetting).state } ?: 1
        when (localTransferHome) {
            0 -> {
                tabKeys.add("transfer")
                val status = e_2().i(transferStatus!!, TopTabSetting::class.java) as TopTabSetting
                val fragment = ErrorFragment()
                fragment.setErrorResponse(status)
                tabs.add(fragment)
            }
            1 -> {
                tabKeys.add("transfer")
                tabs.add(TransferCoinFragment())
            }
        }
        val giftStatus = prefs.giftTabStatus
        val localGiftHome = giftStatus?.let { (e_2().i(it, TopTabSetting::class.java) as TopTabSetting).state } ?: 1
        when (localGiftHome) {
            0 -> {
                tabKeys.add("gift")
                val status = e_2().i(giftStatus!!, TopTabSetting::class.java) as TopTabSetting
                val fragment = ErrorFragment()
                fragment.setErrorResponse(status)
                tabs.add(fragment)
            }
            1 -> {
                tabKeys.add("gift")
                tabs.add(GiftFragment())
            }
        }
        return tabs
    }

    /**
     * Labels a tab by its key rather than its position, so labels stay right when some tabs are
     * left out. A key outside the four throws.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(
            when (tabKeys[position]) {
                "join" -> R.string.free
                "purchase" -> R.string.buy2
                "transfer" -> R.string.transfer
                "gift" -> R.string.gift
                else -> throw IllegalStateException()
            }
        )
    }

    /**
     * indexOf returns -1 when buildTabs left that tab out.
     */
    private fun scrollToPurchaseTab() {
        viewPager.setCurrentItem(tabKeys.indexOf("purchase"), false)
    }

    private fun scrollToJoinTab() {
        viewPager.setCurrentItem(tabKeys.indexOf("join"), false)
    }

    private fun scrollToTransferTab() {
        viewPager.setCurrentItem(tabKeys.indexOf("transfer"), false)
    }

    /**
     * Logs an analytics event for each move between two different tabs. selectedPosition is
     * captured when the listener is attached and updated after each selection, so it holds the tab
     * being left. For example, with keys join, purchase, going from position 1 to 0 logs
     * purchase-to-join. Reselecting a tab logs nothing.
     */
    private fun attachTabListener() {
        var selectedPosition = tabLayout.selectedTabPosition
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    when(tabKeys[selectedPosition]) {
                        "purchase"  -> when(tabKeys[it.position]) {
                            "join"     -> AnalyticsEvents.logPurchaseToJoin()
                            "transfer" -> AnalyticsEvents.logPurchaseToTransfer()
                            "gift"     -> AnalyticsEvents.logPurchaseToGift()
                        }
                        "transfer" -> when(tabKeys[it.position]) {
                            "purchase" -> AnalyticsEvents.logTransferToPurchase()
                            "join"     -> AnalyticsEvents.logTransferToJoin()
                            "gift"     -> AnalyticsEvents.logTransferToGift()
                        }
                        "join" -> when(tabKeys[it.position]) {
                            "purchase" -> AnalyticsEvents.logJoinToPurchase()
                            "transfer" -> AnalyticsEvents.logJoinToTransfer()
                            "gift"     -> AnalyticsEvents.logJoinToGift()
                        }
                        "gift" -> when(tabKeys[it.position]) {
                            "purchase" -> AnalyticsEvents.logGiftToPurchase()
                            "transfer" -> AnalyticsEvents.logGiftToTransfer()
                            "join"     -> AnalyticsEvents.logGiftToJoin()
                        }
                    }
                    selectedPosition = it.position
                }
            }
        })    }

    /**
     * The layout is a CoinsBalanceView built in code. Its child views are kept in the fields above
     * for use after onCreateView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = CoinsBalanceView(requireContext())
        viewPager = view.vpCoin
        tabLayout = view.tlCoin
        tvCoinsNumber = view.tvCoinsNumber
        firework = view.firework
        joinProgress = view.joinProgress
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps one neighbouring page on each side alive.
        viewPager.offscreenPageLimit = 1
        // buildTabs runs here, so tabKeys is filled before the mediator below calls configureTab.
        viewPager.adapter = IntroPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, buildTabs())

        tabLayout.setTabIndicatorFullWidth(false)
        tabLayout.setSelectedTabIndicator(R.drawable.tab_indicator)

        // Attach tab listener after tabs are created
        if (savedInstanceState == null) {
            // Runs only when there is no saved state; after a restore, onViewStateRestored
            // schedules it instead, so each view gets one listener. Because of the one-second
            // delay, tab changes made before it runs, such as the posted jumps below, are not
            // logged. The listener starts from whatever tab is selected by then.
            Handler(Looper.getMainLooper()).postDelayed({
                 attachTabListener()
               }, 1000)
        }

        // Must come after the adapter is set, because the mediator creates its tabs from the
        // adapter's items.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
        // Runs after attach so the tabs already exist to be restyled.
        tabLayout.applyToTextViews {
            isAllCaps = false
            letterSpacing = 0f
            setFont(R.font.font_medium)
        }
        // An activity started with a data URI opens on the purchase tab. This jump is immediate,
        // while the flag-driven jumps below are posted.
        if( requireActivity().intent.data !=null) viewPager.setCurrentItem(tabKeys.indexOf("purchase"), false)

        // Asks the shared view model to load the coin bundles again. The flag is cleared first so
        // the reload happens once.
        if (refreshRequested) {
            refreshRequested = false
            purchaseCoinViewModel.coinBundleLists()
        }
        // Jumps are posted to the pager, so they run after this method returns. If several flags
        // are set, the jumps run in the order purchase, join, transfer, and the last one decides
        // the tab shown.
        if (scrollToPurchase) {
            scrollToPurchase = false
            viewPager.post { scrollToPurchaseTab() }
        }
        if (scrollToJoin) {
            scrollToJoin = false
            viewPager.post { scrollToJoinTab() }

        }
        if (scrollToTransfer) {
            scrollToTransfer = false
            viewPager.post { scrollToTransferTab() }
        }

        // Follows the balance held by the MainFragment view model, formatted as a number and
        // forced left-to-right.
        launchInFragment{
            findMainFragment().viewModel.coinsFlow.collect { p ->
                tvCoinsNumber.text = LocaleUtils.forceLtr(NumberFormatter.formatNumber(p))
            }
        }
        // Registered against the view lifecycle, so it is removed with the view. While enabled, it
        // takes any back press that no later-added callback handles.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                launchHomeScreen()
            }
        })
    }

    /**
     * Pairs with onViewCreated. This path attaches the listener only when state was restored,
     * after the tabs have been rebuilt.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Attach tab listener after tabs are created
        if (savedInstanceState != null) {
            Handler(Looper.getMainLooper()).postDelayed({
                 attachTabListener()
               }, 1000)
        }
    }
}

/** Gson's fromJson under the short name the calls above use. */
private fun Gson.i(json: String, type: Class<*>): Any = fromJson(json, type)
