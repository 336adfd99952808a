/*
 * Shows a two-column grid of member bundles with a country chip filter, loading, error and
 * tutorial states, and sends purchase outcomes to bottom sheets. In onViewCreated, the view
 * model's state, bundle, filter and event flows drive the views. The click handlers set up in
 * onCreate call back into the view model or navigate. Purchase results come by two paths: the view
 * model's event channel, and NotificationCenter messages on account 0, observed from onCreate
 * until onDestroy. Both paths send code 205 to the pending dialog, -205 to a pending-payment sheet
 * and any other failure to an unsuccessful-payment sheet, all through MainFragment three parent
 * levels up.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import app.analytics.PaymentGateway
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.orders.ChipsAdapter
import app.extensions.disableItemAnimations
import app.extensions.sendEmail
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import gram.members.android.R
import com.google.gson.Gson as JsonSerializer
import kotlinx.coroutines.flow.first
import app.locale.LocaleUtils
import ralrira.ui.adapters.OrderRvAdapter
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInFragment
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.OrderMemberViewModel
import app.model.ChatBundlesListModel
import app.model.ChipItem
import app.model.OrderMemberResult as ErrorResultModel
import org.telegram.messenger.NotificationCenter
import ralrira.data.remote.ApiCallState
import app.ui.views.OrderMemberBundlesView

class OrderMemberFragment : Fragment() , NotificationCenter.NotificationCenterDelegate{

    /**
     * Scoped to home_nav_graph, so every destination in that graph shares this instance and it
     * outlives this fragment's view.
     */
    private val viewModel by navGraphViewModels<OrderMemberViewModel>(R.id.home_nav_graph) {
        defaultViewModelProviderFactory
    }

    private val bundlesAdapter = OrderRvAdapter()
    /**
     * Assigned only together with lastSelectedIndex in the bundle click handler, so onResume,
     * which first checks the index, never reads it uninitialised.
     */
    private lateinit var lastSelectedBundle: ChatBundlesListModel
    /**
     * -1 means no bundle has yet been sent to the notice screen.
     */
    private var lastSelectedIndex = -1
    private val countryAdapter = ChipsAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = OrderMemberBundlesView(requireContext()).apply {
        // Only the initial value; the stateFlow collector later shows the tutorial only while the
        // state is Success.
        linearLayoutTutorial.isVisible = viewModel.isPreferenceFlagSet
    }

    override fun onDestroy() {
        // Removal is paired with the registration in onCreate rather than the view lifecycle, so
        // notifications can still arrive while no view exists.
        NotificationCenter.getInstance(0).removeObserver(this, NotificationCenter.onSuccessfulOrderMember)
        NotificationCenter.getInstance(0).removeObserver(this, NotificationCenter.onFailedOrderMember)
        NotificationCenter.getInstance(0).removeObserver(this, NotificationCenter.onUserPhoneChanged)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Repeat the last bundle selection once MemberNoticeFragment has been shown
        if (MemberNoticeFragment.isShown && lastSelectedIndex != -1) {
            // Cleared before replaying so a later resume does not replay the selection again. The
            // replay reruns the full click handler, including the coin check and the
            // stored-confirmation check.
            MemberNoticeFragment.isShown = false
            bundlesAdapter.onBundleSelected?.invoke(lastSelectedBundle, lastSelectedIndex)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(view as OrderMemberBundlesView) {
            rvOrderMemberBundles.adapter = bundlesAdapter
            rvCountryList.adapter = countryAdapter

            // Two spans per row. With the span lookup below, two view-type-7 items sit side by
            // side and every other item fills a whole row.
            rvOrderMemberBundles.layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Items of view type 7 take one column, all others the full row
                    override fun getSpanSize(position: Int) =
                        if (rvOrderMemberBundles.adapter?.getItemViewType(position) == 7) 1 else 2
                }
            }

            rvOrderMemberBundles.disableItemAnimations()

            errorView.btnErrorAction.setOnClickAction {

                // Connectivity is read at click time only to pick the analytics event; the refresh
                // runs either way.
                if (ConnectionUtil.isNetworkDisconnected) {
                    AnalyticsEvents.logRetryOffline()
                } else {
                    AnalyticsEvents.logRetryOnline()
                }

                viewModel.refreshMemberBundles()
            }

            ibCloseTutorial.setOnClickListener {
                AnalyticsEvents.logCloseTutorialClicked()

                with(viewModel) {
                    // Stores the flag as false so the tutorial stays hidden on later visits, and
                    // hides it at once without waiting for a new state.
                    setPreferenceFlag(false)
                    linearLayoutTutorial.visibility = View.GONE
                }
            }

            launchInFragment {
                viewModel.stateFlow.collect {
                    pbLoadingOrderMemberBundles.isVisible = it is ApiCallState.Loading
                    linearLayoutTutorial.isVisible =
                        it is ApiCallState.Success && viewModel.isPreferenceFlagSet

                    // A failure whose message contains "applyToJoin" swaps the generic title and
                    // retry button for applyToJoinErrorView. The next line is equivalent to Failed
                    // && contains. For example, Failed("applyToJoin…") shows only
                    // applyToJoinErrorView, and Failed("timeout") shows only the title and button.
                    errorView.tvErrorTitle.isVisible = it is ApiCallState.Failed && !it.message.contains("applyToJoin")
                    errorView.btnErrorAction.isVisible = it is ApiCallState.Failed && !it.message.contains("applyToJoin")
                    applyToJoinErrorView.isVisible = !(it !is ApiCallState.Failed || !it.message.contains("applyToJoin"))

                    if (it is ApiCallState.Failed) {
                        val errorIconRes: Int
                        val errorMsg: Int

                        // The icon and text depend on connectivity at the moment the failure is
                        // collected, not on the failure's message.
                        if (ConnectionUtil.isNetworkDisconnected) {
                            errorIconRes = R.drawable.ic_round_wifi_off_72
                            errorMsg = R.string.internet_error
                        } else {
                            errorIconRes = R.drawable.ic_server_error_72
                            errorMsg = R.string.server_error
                        }

                        errorView.tvErrorTitle.setCompoundDrawablesRes(
                            top = errorIconRes
                        )

                        errorView.tvErrorTitle.setText(errorMsg)
                    }
                }
            }

            launchInFragment {
                viewModel.bundlesFlow.collect {
                    bundlesAdapter.setBundles(it)
                }
            }

            launchInFragment {
                viewModel.postCountFiltersAndSelectedFlow.collect {
                    // Builds one chip per filter; it is marked selected when it equals the pair's
                    // second value, and its label is nameFa under an RTL locale, otherwise name.
                    val items = it.first.map { filter ->
                        filter.run {
                            ChipItem(
                                if (LocaleUtils.isRtlLocale()) nameFa else name,
                                filter == it.second,
                                flag,
                                flagEmoji
                            )
                        }
                    }
                    // The chip row is hidden entirely when there are no filters.
                    rvCountryList.isVisible = items.isNotEmpty()
                    countryAdapter.submitList(items)
                }
            }

            launchInFragment {
                viewModel.eventChannel.collect {

                    // On success, the member count comes from the saved order, and a missing
                    // cached token is passed as an empty string.
                    if (it is ApiCallState.Success) {
                        mainFragment.findNavController().navigate(
                            MainNavDirections.successfulOrderBottomSheet(
                                false,
                                viewModel.cachedUserToken ?: "",
                                viewModel.parseSavedOrder().bundle.member_count,
                                0
                            )
                        )
                        return@collect
                    }

                    if (it !is ApiCallState.Failed) return@collect
                    // A Failed state with no result model falls back to the generic
                    // unsuccessful-payment sheet.
                    val errorResultModel = it.result as ErrorResultModel?
                        ?: run {
                            mainFragment.findNavController().navigate(
                                MainNavDirections.simpleErrorBottomSheet(
                                    requireContext().getString(R.string.unsuccessful_payment),
                                    ""
                                )
                            )
                            return@collect
                        }

                    // 205 opens the pending dialog. -205 shows the pending-payment title with its
                    // explanation, and any other code shows the unsuccessful-payment title with an
                    // empty description.
                    if (errorResultModel.code == 205) {
                        mainFragment.findNavController().navigate(R.id.pendingPurchaseDialog)

                    } else {
                        val errorMsg: String
                        val errorDesc: String

                        if (errorResultModel.code == -205) {
                            errorMsg = requireContext().getString(R.string.pending_payment)
                            errorDesc = requireContext().getString(R.string.pending_payment_ongoing_exp)
                        } else {
                            errorMsg = requireContext().getString(R.string.unsuccessful_payment)
                            errorDesc = ""
                        }

                        mainFragment.findNavController().navigate(
                            MainNavDirections.simpleErrorBottomSheet(
                                errorMsg, errorDesc
                            )
                        )
                    }
                }
            }
        }
    }

    override fun didReceivedNotification(
        id: Int,
        account: Int,
        vararg args: Any
    ) {
        // Success notifications carry the token in args[0] and the member count in args[1];
        // failure notifications carry the code in args[2].
        if (id == NotificationCenter.onSuccessfulOrderMember) {
            // Navigation is posted to the main looper 200 ms later. Any exception it throws is
            // caught and ignored, so that sheet is simply not shown.
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    mainFragment.findNavController().navigate(
                        MainNavDirections.successfulOrderBottomSheet(
                            false,
                            args[0] as String,
                            args[1] as Int,
                            0
                        )
                    )
                } catch (e: Exception) {
                }
            }, 200)

        } else if (id == NotificationCenter.onFailedOrderMember) {
            Handler(Looper.getMainLooper()).postDelayed({
                val code = args[2] as Int
                try {
                    when (code) {
                        205 -> mainFragment.findNavController().navigate(R.id.pendingPurchaseDialog)
                        -205 -> mainFragment.findNavController().navigate(
                            MainNavDirections.simpleErrorBottomSheet(
                                requireContext().getString(R.string.pending_payment),
                                requireContext().getString(R.string.pending_payment_ongoing_exp)
                            )
                        )
                        else -> mainFragment.findNavController().navigate(
                            MainNavDirections.simpleErrorBottomSheet(
                                requireContext().getString(R.string.unsuccessful_payment),
                                ""
                            )
                        )
                    }
                } catch (e: Exception) {
                }
            }, 200)
        } else if (id == NotificationCenter.onUserPhoneChanged) {
            // A phone change reloads the bundle list.
            viewModel.getMemberBundles()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists, so purchase results are received even
        // while the view is being rebuilt.
        NotificationCenter.getInstance(0).addObserver(
            this,
            NotificationCenter.onSuccessfulOrderMember
        )
        NotificationCenter.getInstance(0).addObserver(
            this,
            NotificationCenter.onFailedOrderMember
        )

        NotificationCenter.getInstance(0).addObserver(
            this,
            NotificationCenter.onUserPhoneChanged
        )

        bundlesAdapter.apply {
            setOnBundleClick { bundle, i ->
                val member = if (bundle is ChatBundlesListModel.Item) bundle.bundle
                else (bundle as ChatBundlesListModel.DailyItem).bundle
                // The clicked bundle is serialised to JSON with Gson and cached before the coin
                // and confirmation checks run.
                viewModel.setCachedUserValue(JsonSerializer().toJson(bundle))

                launchInFragment {
                    // A coin-priced bundle needs its coin price to be no more than the first value
                    // from settingsFlow. For example, coin 50 against 30 opens the
                    // not-enough-coins sheet and stops.
                    if (member.by_coin && member.coin > viewModel.settingsFlow.first()) {
                        mainFragment.findNavController().navigate(R.id.notEnoughCoinsBottomSheet)
                        return@launchInFragment
                    }
                    // With a stored confirmation, the flow goes straight to ID entry. Otherwise
                    // the selection is remembered so onResume can replay it after the notice
                    // screen.
                    if (viewModel.hasStoredConfirmation()) {
                        mainFragment.findNavController().navigate(MainNavDirections.orderEnterId(1))
                    } else {
                        lastSelectedIndex = i
                        lastSelectedBundle = bundle
                        mainFragment.findNavController().navigate(R.id.goToMemberNoticeFragment)
                    }
                }
            }

            setOnResendClick {
                AnalyticsEvents.logResendTokenClicked()
                viewModel.resendToken()
            }

            setOnDetailsClick {
                AnalyticsEvents.logOrderDetailsClicked()

                // The email body lists sku, token and order id. The token comes from
                // viewModel.preferenceString when the gateway is "direct", and from the item
                // itself otherwise.
                val message = "sku: ${it.sku}" +
                        "\ntoken: ${
                            if (PaymentGateway.getPaymentGateway() == "direct")
                                viewModel.preferenceString
                            else
                                it.token
                        }" +
                        "\norder id: ${it.orderId}" +
                        "\n\n"

                requireContext().sendEmail(message)
            }
        }

        countryAdapter
            .setOnChipsSelected { _, i ->
                if (viewModel.filterIndex == 0) {
                    AnalyticsEvents.logCountryFilterChanged()
                }
                viewModel.setFilterIndex(i)
                viewModel.setSelectedFilter(i)
            }
    }

    /**
     * Requires this fragment to be nested exactly three levels under MainFragment.
     * requireParentFragment throws IllegalStateException if a level is missing, and the cast
     * throws if the top one is not MainFragment.
     */
    private val mainFragment
        get() = requireParentFragment().requireParentFragment().requireParentFragment() as MainFragment
}
