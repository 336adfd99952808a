/*
 * Shows a paged order history for one user, whose username is read from a JSON navigation
 * argument. onCreate starts the view model's search for that username and listens for filter picks
 * from a bottom sheet. onViewCreated wires the adapter's row callbacks, pushes the view model's
 * paging data into the adapter, and adds a load-state listener that switches between the progress
 * bar, the list and the error view. The static OrdersHistoryViewModel.statusKey is shared state:
 * it is set just before the filter sheet opens and read when its result arrives, to decide whether
 * the pick is a status or a type filter.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.ui.args.ChannelOrdersHistoryFragmentArgs
import com.google.gson.Gson
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.locale.LocaleUtils
import ralrira.data.local.RoomRepo
import ralrira.ui.adapters.ChannelOrdersHistoryAdapter
import app.ui.views.ChannelOrderHistoryView as ChannelOrderHistoryLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInFragment
import androidx.fragment.app.viewModels
import ralrira.viewModels.OrdersHistoryViewModel
import app.model2.OrderHistory

class ChannelOrdersHistoryFragment : Fragment() {

    private val ordersHistoryViewModel: OrdersHistoryViewModel by viewModels()

    /**
     * The adapter lives as long as the fragment, not the view, so anything it holds that touches
     * the view must be removed in onDestroyView.
     */
    private val adapter = ChannelOrdersHistoryAdapter()
    /**
     * Keeps the exact lambda passed to addLoadStateListener, because removeLoadStateListener needs
     * that same instance.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    private val navArgs by navArgs<ChannelOrdersHistoryFragmentArgs>()

    /**
     * Usable only between onCreateView and onDestroyView, since requireView throws outside that
     * window. The cast holds because onCreateView returns this layout type.
     */
    private val layoutView: ChannelOrderHistoryLayout
        get() = requireView() as ChannelOrderHistoryLayout

    /**
     * Builds a new Gson and parses the argument again on every access, so each read returns a
     * fresh OrderHistory.
     */
    private val userInfo: OrderHistory
        get() = Gson().fromJson(navArgs.orderHistory, OrderHistory::class.java)

    /**
     * Empty state: the retry button is hidden because a successful load with no orders has nothing
     * to retry.
     */
    private fun showNoOrders(){
        layoutView.errorView.apply {
            visibility = View.VISIBLE
            tvErrorTitle.visibility = View.VISIBLE
            tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_market_72)
            tvErrorTitle.setText(R.string.no_order)
            btnErrorAction.visibility = View.GONE
        }
    }

    /**
     * Icon and message are picked from connectivity at the moment of failure, and the retry button
     * is shown in both cases.
     */
    private fun showLoadError(){
        layoutView.rv.visibility = View.GONE
        val disconnected = ConnectionUtil.isNetworkDisconnected()
        if (disconnected) {
            layoutView.errorView.tvErrorTitle.setCompoundDrawablesRes(
                top = R.drawable.ic_round_wifi_off_72
            )
            layoutView.errorView.tvErrorTitle.setText(R.string.internet_error)

        }else if (!disconnected){
            layoutView.errorView.tvErrorTitle.setCompoundDrawablesRes(
                top = R.drawable.ic_server_error_72
            )
            layoutView.errorView.tvErrorTitle.setText(R.string.server_error)
        }
        layoutView.errorView.btnErrorAction.visibility = View.VISIBLE
    }

    /**
     * Only the source refresh state drives these views, so append or prepend failures do not hide
     * the list.
     */
    private fun applyLoadState(combinedLoadStates: CombinedLoadStates){
        layoutView.pbSearching.isVisible = combinedLoadStates.source.refresh is LoadState.Loading
        layoutView.rv.isVisible =
            combinedLoadStates.source.refresh is LoadState.NotLoading &&
                    combinedLoadStates.source.refresh !is LoadState.Error

        layoutView.errorView.isVisible = combinedLoadStates.source.refresh is LoadState.Error
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is built in code and not inflated, which is why the layoutView cast succeeds.
        return ChannelOrderHistoryLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layoutView.toolbar.apply {
            setupWithNavController(findNavController())
            title = userInfo.username
        }

        layoutView.rv.apply {
            this@ChannelOrdersHistoryFragment.adapter.apply {
                setOnStatusClickedListener {
                    // Records which filter the shared sheet is serving, for the result listener
                    // registered in onCreate.
                    OrdersHistoryViewModel.statusKey = "status"
                    findNavController().navigate(R.id.channelOrdersHistoryFilterBoxListBottomSheet)
                }

                setOnTypeClickedListener {
                    OrdersHistoryViewModel.statusKey = "type"
                    findNavController().navigate(R.id.channelOrdersHistoryFilterBoxListBottomSheet)
                }

                setOnStoppedReasonClickedListener { reasonId ->
                    AnalyticsEvents.logStopReasonClicked()
                    // A reasonId of 0 is looked up as 3, and any other id as given (5 stays 5).
                    // The Persian or English description is then chosen by the current locale.
                    launchInFragment {
                        val errorTitle = requireActivity().getString(R.string.order_stop_reasons)
                        val reason = RoomRepo.getInstance(-1)
                            .getWalletBalance(if (reasonId == 0) 3 else reasonId)
                        val errorExplanation =
                            if (LocaleUtils.isPersianLocale()) reason.descriptionFa
                                                           else reason.descriptionEn

                        findNavController().navigate(MainNavDirections
                            .simpleErrorBottomSheet(errorTitle, errorExplanation))
                    }
                }

                setOnInProcessClickedListener {
                    AnalyticsEvents.logInProcessClicked()
                    val errorTitle =
                        requireContext().getString(R.string.order_processing)
                    val errorExplanation =
                        requireContext().getString(R.string.order_processing_exp)
                    // Uses the same sheet as the stop-reason dialog, but with a text size of 14.
                    findNavController().navigate(MainNavDirections.simpleErrorBottomSheet(
                            errorTitle, errorExplanation,
                            textSize = 14
                        )
                    )
                }

                // Inside this apply, this is the adapter, so the assignment attaches it to the
                // RecyclerView.
                adapter = this
            }
        }

        launchInFragment {
            // collectLatest drops a pending submitData when a new PagingData arrives, such as
            // after a filter change.
            ordersHistoryViewModel.ordersFlow.collectLatest {
                adapter.submitData(it)
            }
        }

        // The empty state needs a finished refresh, no more pages to append and fewer than 2
        // items, so a list of 0 or 1 items shows it.
        val listener: (CombinedLoadStates) -> Unit = { loadStates ->
            applyLoadState(loadStates)

            if (loadStates.source.refresh is LoadState.NotLoading
                && loadStates.append.endOfPaginationReached
                && adapter.itemCount < 2){
                showNoOrders()
            }

            if (loadStates.source.refresh is LoadState.Error){
                showLoadError()
            }

            if (loadStates.source.refresh is LoadState.NotLoading
                && loadStates.source.refresh !is LoadState.Error
                && ordersHistoryViewModel.searching){
                // The flag is cleared first so the scroll to top happens once per search, after
                // its refresh has loaded.
                ordersHistoryViewModel.searching = false
                layoutView.rv.scrollToPosition(0)
            }
        }
        loadStateListener = listener
        adapter.addLoadStateListener(listener)

        // retry re-runs only the paging loads that failed.
        layoutView.errorView.btnErrorAction.setOnClickAction { adapter.retry() }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so without removal the old listener would keep calling
        // requireView after the view is gone.
        loadStateListener?.let { adapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The search starts in onCreate, which runs once per fragment instance, so it is not
        // restarted each time the view is recreated.
        ordersHistoryViewModel.searchUsername(userInfo.username)
        setFragmentResultListener("on_box_item_selected") { _, bundle ->
            val selectedQuery = bundle.getInt("selected_query")

            if (OrdersHistoryViewModel.statusKey == "status"){
                // Maps the string resource id of the picked label to a filter value. Any id not
                // listed becomes "report".
                val stateFilter = when (selectedQuery){
                    R.string.all_statuses -> "all"
                    R.string.done -> "done"
                    R.string.in_process -> "inprocess"
                    R.string.stop -> "stop"
                    else -> "report"
                }
                OrdersHistoryViewModel.setStateFilter(stateFilter)
            }else{
                // Any id other than all_types or member becomes "view".
                val typeFilter = if (selectedQuery == R.string.all_types)
                                        "all"
                                    else if (selectedQuery == R.string.member)
                                        "member"
                                    else "view"
                OrdersHistoryViewModel.setTypeFilter(typeFilter)
            }
            // Runs after the static filter has been updated, so the query uses the new value.
            ordersHistoryViewModel.filterOrders()
        }
    }
}
