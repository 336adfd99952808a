/*
 * Shows the user's member orders as a paged list with filter chips above it. Chip lists and paging
 * data come from the view model and are collected only while the fragment is started. One
 * load-state listener drives which of the progress bar, list and error view is visible, and picks
 * between an empty-state message and a connection-error message. The emptyState flag is shared
 * between that listener and the error button: it decides whether the button opens the main screen
 * or retries paging.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.ui.decorations.SpacingItemDecoration
import app.extensions.setCompoundDrawablesRes
import app.orders.ChipsAdapter
import app.orders.MyOrdersChannelsAdapter
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.ui.adapters.PagingFooterAdapter
import ralrira.ui.customViews.ErrorView
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchWhenStarted
import androidx.fragment.app.viewModels
import ralrira.viewModels.MyMemberOrdersViewModel

class MyMemberOrdersFragment: Fragment(R.layout.my_member_orders_fragment) {

    lateinit var rvMyOrders: RecyclerView
    lateinit var rvChips: RecyclerView
    lateinit var pbSearching: ProgressBar
    lateinit var errorView: ErrorView

    /**
     * Set by the load-state listener and read by onRetryClick: true sends the error button to the
     * main screen, false makes it retry the adapter.
     */
    var emptyState: Boolean = false

    /**
     * The adapters belong to the fragment, not the view, so they survive view recreation; that is
     * why the load-state listener is removed in onDestroyView.
     */
    private val pagingAdapter = MyOrdersChannelsAdapter()
    private val chipsAdapter = ChipsAdapter()
    private val viewModel by viewModels<MyMemberOrdersViewModel>()
    /**
     * Kept so onDestroyView can remove the same lambda instance that was added.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvMyOrders = ViewCompat.requireViewById(view, R.id.rvMyOrdersMember)
        rvChips = ViewCompat.requireViewById(view, R.id.rvMemberChips)
        pbSearching = ViewCompat.requireViewById(view, R.id.myMembersOrdersPb)
        errorView = ViewCompat.requireViewById(view, R.id.myMembersOrdersEv)

        rvMyOrders.itemAnimator = null
        // The footer reflects the append load state and retries through the same paging adapter.
        rvMyOrders.adapter = pagingAdapter.withLoadStateFooter(PagingFooterAdapter { pagingAdapter.retry() })
        rvChips.adapter = chipsAdapter

        val spacing = Metrics.dpToPxInt(80)
        val topSpacing = Metrics.dpToPxInt(0)
        rvMyOrders.addItemDecoration(SpacingItemDecoration(requireContext(), spacing, topSpacing))

        // collectLatest cancels a pending submitData or submitList when a newer value arrives, so
        // only the latest chip list or paging data is applied.
        launchWhenStarted { viewModel.chipsFlow.collectLatest { chipsAdapter.submitList(it) } }
        launchWhenStarted { viewModel.channelsFlow.collectLatest { pagingAdapter.submitData(it) } }

        // updateLoadStates runs first and sets the default visibility; the checks below may then
        // override it.
        val listener: (CombinedLoadStates) -> Unit = { loadStates ->

            updateLoadStates(loadStates)

            // loading finished with nothing to show
            if (loadStates.source.refresh is LoadState.NotLoading && loadStates.append.endOfPaginationReached && pagingAdapter.itemCount < 1) {
                // Example: the selected chip is stopped, refresh finishes, append reports its end
                // and itemCount is 0, so the stopped-orders message is shown even though
                // updateLoadStates just hid the error view.
                emptyState = true
                showEmptyState()
            }

            if (loadStates.source.refresh is LoadState.Error) {
                showConnectionError()
                // Cleared so the error button retries loading instead of navigating.
                emptyState = false
            }
        }
        loadStateListener = listener
        pagingAdapter.addLoadStateListener(listener)

        pagingAdapter.setOnClick { order ->
            findNavController().navigate(MainNavDirections.channelOrder(order.title, order.username, order.tgChannelId))
        }

        chipsAdapter.setOnChipsSelected { title, position ->
            viewModel.handleSelectedChips(title, position)
        }

        errorView.btnErrorAction.setOnClickListener { onRetryClick() }

    }

    override fun onDestroyView() {
        // Without this, the adapter would keep calling a listener that touches views from the
        // destroyed layout.
        loadStateListener?.let { pagingAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

    private fun showEmptyState() {
        // hide adapter show empty state
        rvMyOrders.isVisible = false
        errorView.isVisible = true
        errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_market_72)
        // Expects at least one selected chip; with none, the !! throws.
        val selectedChip = viewModel.chipsFlow.value.firstOrNull { it.isSelected }!!
        // Chip titles are compared with localized strings. A title that matches none of them
        // leaves the previous title text in place.
        when(selectedChip.title) {
            requireContext().getString(R.string.all) -> {
                errorView.tvErrorTitle.setText(R.string.no_orders_registered)
            }
            requireContext().getString(R.string.in_progress) -> {
                errorView.tvErrorTitle.setText(R.string.no_in_progress_orders_registered)
            }
            requireContext().getString(R.string.stopped) -> {
                errorView.tvErrorTitle.setText(R.string.no_stopped_orders_registered)
            }
            requireContext().getString(R.string.reported) -> {
                errorView.tvErrorTitle.setText(R.string.no_reported_orders_registered)
            }
        }
        errorView.btnErrorAction.setText(R.string.order_now)
        // The order-now button appears only under the all chip.
        errorView.btnErrorAction.isVisible = selectedChip.title == requireContext().getString(R.string.all)
    }

    private fun showConnectionError() {
        rvMyOrders.isVisible = false

        val isNetworkDisconnect = ConnectionUtil.isNetworkDisconnected()

        if (isNetworkDisconnect) {
            errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_round_wifi_off_72)
            // onRetryClick matches on this exact text to choose its analytics event.
            errorView.tvErrorTitle.text = getString(R.string.internet_error)
        } else if (!isNetworkDisconnect) {
            errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_server_error_72)
            errorView.tvErrorTitle.text = getString(R.string.server_error)
        }

        errorView.btnErrorAction.isVisible = true
        errorView.btnErrorAction.setText(R.string.try_again)
    }

    private fun updateLoadStates(loadStates: CombinedLoadStates) {
        // The list shows only after a refresh finishes without error. For example, while
        // refreshing, only the progress bar is visible, and after a failed refresh, only the error
        // view is visible.
        pbSearching.isVisible = loadStates.source.refresh is LoadState.Loading
        rvMyOrders.isVisible = loadStates.source.refresh is LoadState.NotLoading && loadStates.source.refresh !is LoadState.Error
        errorView.isVisible = loadStates.source.refresh is LoadState.Error
    }

    private fun onRetryClick() {
        if (emptyState) {
            AnalyticsEvents.logOrderNowClick()
            AnalyticsEvents.logEmptyOrdersActionClick()
            findNavController().navigate(MainNavDirections.goToMainFragment(false))
        } else {
            // Matches the title text that showConnectionError set to log which kind of error the
            // retry came from.
            when(errorView.tvErrorTitle.text) {
                getString(R.string.internet_error) -> AnalyticsEvents.logInternetErrorRetryClick()
                getString(R.string.server_error) -> AnalyticsEvents.logServerErrorRetryClick()
            }
            pagingAdapter.retry()
        }
    }
}
