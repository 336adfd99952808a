/*
 * Shows the user's paged list of order channels, with filter chips above it and one shared error
 * view that covers loading, failed-refresh and empty-result cases. The view model supplies both
 * the chip list and the paging stream, and the fragment collects each into its adapter. A
 * load-state listener on the paging adapter toggles the progress bar, list and error view, then
 * switches the error view into empty or connection-error mode. The `loadingInitial` flag, set by
 * that listener, tells the error view's button whether to open the main screen or retry loading.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.ui.decorations.SpacingItemDecoration
import app.extensions.setCompoundDrawablesRes
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.ui.adapters.PagingFooterAdapter
import ralrira.ui.customViews.ErrorView
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchOnViewLifecycle
import androidx.fragment.app.viewModels
import ralrira.viewModels.MyViewOrdersViewModel
import app.orders.ChannelsAdapter
import app.orders.ChipsAdapter

class MyViewOrdersFragment : Fragment(R.layout.my_view_orders_fragment) {
    lateinit var rvMyOrders: RecyclerView
    lateinit var rvChips: RecyclerView
    lateinit var pbSearching: ProgressBar
    lateinit var errorView: ErrorView
    private val pagingAdapter = ChannelsAdapter()
    private val chipsAdapter = ChipsAdapter()
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Set to true when a refresh finishes with no items and false when a refresh fails;
     * `onErrorActionClick` uses it to choose between navigating and retrying.
     */
    var loadingInitial = false
    private val viewModel by viewModels<MyViewOrdersViewModel>()

    private fun showEmptyState() {
        rvMyOrders.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_market_72)
        // The `!!` requires exactly this: at least one chip in the view model's list must be
        // selected, or this throws.
        val selectedChip = viewModel.chips.value.find { it.isSelected }!!

        // Titles are matched against localized strings, so a chip title matching none of them
        // leaves whatever title text the error view already had.
        when (selectedChip.title) {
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
        // The order button is shown only under the "all" filter.
        errorView.btnErrorAction.visibility = if (selectedChip.title == requireContext().getString(R.string.all)) View.VISIBLE else View.GONE
    }

    private fun showConnectionError() {
        rvMyOrders.visibility = View.GONE
        when (ConnectionUtil.isNetworkDisconnected) {
            true -> {
                errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_round_wifi_off_72)
                errorView.tvErrorTitle.text = getString(R.string.internet_error)
            }
            false -> {
                errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_server_error_72)
                errorView.tvErrorTitle.text = getString(R.string.server_error)
            }
        }
        errorView.apply {
            btnErrorAction.visibility = View.VISIBLE
            btnErrorAction.setText(R.string.try_again)
        }
    }

    private fun updateVisibility(states: CombinedLoadStates) {
        // Each view's visibility depends only on the source refresh state: the progress bar while
        // loading, the error view on error, and the list only when refresh is NotLoading.
        pbSearching.visibility = when (states.source.refresh) {
            is LoadState.Loading -> View.VISIBLE
            else -> View.GONE
        }
        rvMyOrders.visibility = when (states.source.refresh) {
            is LoadState.NotLoading -> when (states.source.refresh) {
                is LoadState.Error -> View.GONE
                else -> View.VISIBLE
            }
            else -> View.GONE
        }
        errorView.visibility = when (states.source.refresh) {
            is LoadState.Error -> View.VISIBLE
            else -> View.GONE
        }
    }

    // The empty state leads to placing an order; the error state retries loading
    private fun onErrorActionClick(view: View?) {
        // True only after the listener has shown the empty state.
        if (loadingInitial) {
            AnalyticsEvents.logEvent226()
            AnalyticsEvents.logEvent195()
            findNavController().navigate(MainNavDirections.goToMainFragment(false))
        } else {
            // The title text set by `showConnectionError` selects the analytics event; any other
            // text logs nothing but still retries.
            when (errorView.tvErrorTitle.text) {
                getString(R.string.internet_error) -> {
                    AnalyticsEvents.logEvent33()
                }
                getString(R.string.server_error) -> {
                    AnalyticsEvents.logEvent35()
                }
            }
            pagingAdapter.retry()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvMyOrders = ViewCompat.requireViewById(view, R.id.rvMyOrdersView)
        rvChips = ViewCompat.requireViewById(view, R.id.rvViewChips)
        pbSearching = ViewCompat.requireViewById(view, R.id.myViewOrdersPb)
        errorView = ViewCompat.requireViewById(view, R.id.myViewOrdersEv)

        // With no item animator, the list redraws paging updates without change animations.
        rvMyOrders.itemAnimator = null
        // The footer shows append load state below the items, and its retry goes to the same
        // paging adapter.
        rvMyOrders.adapter = pagingAdapter.withLoadStateFooter(footer = PagingFooterAdapter { pagingAdapter.retry() })
        rvChips.adapter = chipsAdapter
        rvMyOrders.addItemDecoration(SpacingItemDecoration(requireContext(), spacingTop = Metrics.dpToPx(80), spacingBottom = Metrics.dpToPx(0)))

        launchOnViewLifecycle {
            // `collectLatest` cancels an unfinished `submitData` when a newer `PagingData`
            // arrives, so only the latest stream feeds the list.
            viewModel.chips.collectLatest {
                chipsAdapter.submitList(it)
            }
        }
        launchOnViewLifecycle {
            viewModel.orderChannels.collectLatest {
                pagingAdapter.submitData(it)
            }
        }

        // `updateVisibility` runs first, and the empty or error handling after it then overrides
        // those visibilities. For example, a finished refresh with zero items first makes the list
        // visible, then `showEmptyState` hides it again.
        val listener: (CombinedLoadStates) -> Unit = {
            updateVisibility(it)
            if (it.source.refresh is LoadState.NotLoading) {
                // Empty means no more pages to append and an item count of zero.
                if (it.append.endOfPaginationReached && pagingAdapter.itemCount < 1) {
                    loadingInitial = true
                    showEmptyState()
                }
            }
            if (it.source.refresh is LoadState.Error) {
                showConnectionError()
                loadingInitial = false
            }
        }
        // The listener is kept so `onDestroyView` can remove this exact instance.
        loadStateListener = listener
        pagingAdapter.addLoadStateListener(listener)
        pagingAdapter.setOnClick { channel ->
            findNavController().navigate(
                MainNavDirections.goToChannelViewOrder(
                    title = channel.title,
                    chatInviteLink = channel.userName,
                    chatId = channel.chatId
                )
            )
        }
        chipsAdapter.setOnChipsSelected { category, position ->
            viewModel.handleSelectedChips(category, position)
        }

        errorView.btnErrorAction.setOnClickListener(::onErrorActionClick)
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so the listener, which reaches
        // the view fields, must be detached here.
        loadStateListener?.let { pagingAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }
}
