/*
 * Shows the paged orders of one channel, filtered by selectable chips, with a progress bar, a
 * swipe-to-refresh list, an empty state and an error state. onViewCreated gives the username
 * argument to the view model, binds the views, and starts collecting three flows: order pages into
 * ordersAdapter, chip states into chipsAdapter, and stop-reason text into a bottom sheet. One
 * Paging load-state listener maps each refresh state onto the progress bar, list and error view,
 * and picks the empty or error content. The swipe flag lives in the companion object, so every
 * instance shares it until onDestroyView clears it.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsEvents
import app.extensions.addItem
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import app.orders.ChannelViewOrdersAdapter
import app.orders.ChipsAdapter
import app.ui.args.ChannelViewOrdersFragmentArgs
import com.google.android.material.appbar.MaterialToolbar
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.ui.adapters.PagingFooterAdapter
import ralrira.ui.customViews.ErrorView
import ralrira.ui.layouts.MyOrdersChannelsListItem
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInScope
import androidx.fragment.app.viewModels
import ralrira.viewModels.ChannelViewOrdersViewModel
import org.telegram.messenger.MessagesController
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.TLRPC.Chat
import org.telegram.tgnet.TLRPC.TL_channel as PlaceholderChat

class ChannelViewOrdersFragment : Fragment(R.layout.channel_member_orders_fragment) {

    private val args by navArgs<ChannelViewOrdersFragmentArgs>()
    private val viewModel by viewModels<ChannelViewOrdersViewModel>()
    private val ordersAdapter = ChannelViewOrdersAdapter()
    private val chipsAdapter = ChipsAdapter()
    /**
     * Holds the exact lambda that was registered, so onDestroyView can remove it from the adapter,
     * which belongs to the fragment and outlives its view.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    lateinit var pbSearching: ProgressBar
    lateinit var errorView: ErrorView
    lateinit var channelInfo: MyOrdersChannelsListItem
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Reads and writes the companion's pendingRefresh, so the value is shared by all instances and
     * is not reset when the view is recreated.
     */
    private var refreshPending
        get() = isRefreshPending()
        set(value) { pendingRefresh = value }
    /**
     * Set while the empty state shows: the error button then navigates up instead of retrying. A
     * failed load clears it.
     */
    var isLoadedOnce = false
    lateinit var toolbar: MaterialToolbar
    lateinit var rv: RecyclerView
    lateinit var rvChips: RecyclerView

    /**
     * Assumes at least one chip is selected, or the !! throws. The title comes from matching the
     * selected chip's key against localized strings, and a key matching none of the four leaves
     * the previous title. The order button appears only under the all chip.
     */
    private fun showNoOrdersState() {
        rv.isVisible = false
        errorView.isVisible = true
        errorView.apply {
            tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_market_72)

            val chipList = viewModel.chipStates.value
            val selectedChip = chipList.firstOrNull { it.isSelected }!!
            val selectedChipTitle = selectedChip.key

            when (selectedChipTitle) {
                requireContext().getString(R.string.all) -> {
                    tvErrorTitle.setText(R.string.no_orders_registered)
                }

                requireContext().getString(R.string.in_progress) -> {
                    tvErrorTitle.setText(R.string.no_in_progress_orders_registered)
                }

                requireContext().getString(R.string.stopped) -> {
                    tvErrorTitle.setText(R.string.no_stopped_orders_registered)
                }

                requireContext().getString(R.string.reported) -> {
                    tvErrorTitle.setText(R.string.no_reported_orders_registered)
                }
            }

            btnErrorAction.apply {
                setText(R.string.order_now)
                isVisible = selectedChip.key == requireContext().getString(R.string.all)
            }
        }
    }

    /**
     * Does not make errorView visible itself, because applyLoadStates already shows it whenever
     * refresh is an Error. Clearing isLoadedOnce makes the button retry instead of navigating up.
     */
    private fun showNetworkError() {
        isLoadedOnce = false
        rv.isVisible = false
        errorView.apply {
            val isInternetError = ConnectionUtil.isNetworkDisconnected()
            if (isInternetError) {
                tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_round_wifi_off_72)
                tvErrorTitle.text = getString(R.string.internet_error)
            } else if (!isInternetError) {
                tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_server_error_72)
                tvErrorTitle.text = getString(R.string.server_error)
            }
            btnErrorAction.apply {
                isVisible = true
                setText(R.string.try_again)
            }
        }
    }

    /**
     * Hides the progress bar during a swipe refresh, since SwipeRefreshLayout shows its own
     * spinner. For example, a swipe sets refreshPending, refresh becomes Loading, and pbSearching
     * stays hidden. The list shows only when refresh is NotLoading, and the error view only when
     * it is Error.
     */
    private fun applyLoadStates(loadStates: CombinedLoadStates) = with(loadStates) {
        pbSearching.isVisible =
            source.refresh is LoadState.Loading && !refreshPending
        rv.isVisible =
            source.refresh is LoadState.NotLoading && source.refresh !is LoadState.Error
        errorView.isVisible = source.refresh is LoadState.Error

        if (rv.isVisible && ChannelViewOrdersViewModel.shouldScrollOnLoad()) {
            rv.scrollToPosition(0)
        }
    }

    /**
     * The flag is set before refresh() so that the first Loading state the listener sees already
     * counts as a swipe.
     */
    private fun onRefreshRequested() {
        refreshPending = true
        ordersAdapter.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before orderPages is collected below, so the first pages are requested with this
        // channel's username.
        viewModel.setUsername(args.username)

        toolbar = ViewCompat.requireViewById(view, R.id.toolbarChannelOrder)
        rv = ViewCompat.requireViewById(view, R.id.rvChannelOrdersMember)
        rvChips = ViewCompat.requireViewById(view, R.id.rvChips)
        pbSearching = ViewCompat.requireViewById(view, R.id.channelMembersOrdersPb)
        errorView = ViewCompat.requireViewById(view, R.id.channelMembersOrdersEv)
        channelInfo = ViewCompat.requireViewById(view, R.id.channelItem)
        swipeRefreshLayout = ViewCompat.requireViewById(view, R.id.memberSwipeRefresh)
        swipeRefreshLayout.setOnRefreshListener {
            onRefreshRequested()
        }

        toolbar.setupWithNavController(findNavController())
        toolbar.contentInsetStartWithNavigation = 0

        toolbar.setTitleTextAppearance(toolbar.context, R.style.TitleTextAppearance)

        rv.itemAnimator = null

        // Fall back to a minimal chat built from the arguments when it is not cached
        val chat: Chat = MessagesController.getInstance(UserConfig.selectedAccount).getChat(args.channelId)
            ?: PlaceholderChat().apply {
                id = args.channelId
                title = args.title
            }

        channelInfo.apply {
            isInToolbar = true
            isClickable = false
            isFocusable = false
            tvChannelTitle.text = args.title
            tvSubtitle.text = args.username
            addItem(ivChannelPhoto, chat)
        }

        rvChips.adapter = chipsAdapter
        // Passes the chip's title and index on, and the redrawn chip list comes back through
        // chipStates, which is collected below.
        chipsAdapter.setOnChipsSelected { selectedChipTitle, selectedChipIndex ->
            viewModel.applySelectedChips(selectedChipTitle, selectedChipIndex)
        }

        launchInScope {
            // collectLatest cancels a submitData that is still running when a newer PagingData
            // arrives, for example after a chip change.
            viewModel.orderPages
                .collectLatest { ordersAdapter.submitData(it) }
        }

        rv.apply {
            // The footer's retry button re-runs only the failed page load through the adapter.
            adapter = ordersAdapter.withLoadStateFooter(PagingFooterAdapter { ordersAdapter.retry() })
            itemAnimator = null
        }

        launchInScope {
            viewModel.chipStates.collectLatest { chips -> chipsAdapter.submitList(chips) }
        }

        // The order matters: applyLoadStates hides errorView whenever refresh is not an Error, and
        // the empty check then shows it again. If a filter returns zero rows, refresh is
        // NotLoading, append has reached its end and itemCount is 0, so the empty state appears.
        val listener: (CombinedLoadStates) -> Unit = { loadState ->
            applyLoadStates(loadState)

            if (loadState.source.refresh is LoadState.Error) {
                showNetworkError()
            }

            val allLoaded = loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached
            if (allLoaded && ordersAdapter.itemCount < 1) {
                isLoadedOnce = true
                showNoOrdersState()
            }

            if (loadState.source.refresh !is LoadState.Loading && refreshPending) {
                refreshPending = false
                swipeRefreshLayout.isRefreshing = false
                rv.scrollToPosition(0)
            }
        }
        ordersAdapter.addLoadStateListener(listener)
        loadStateListener = listener

        // Logs the event, then asks the view model for the reason. The text comes back through
        // stopChannel, collected at the end of onViewCreated.
        ordersAdapter.setOnStopReasonSelected {
            AnalyticsEvents.logStopReasonOpened()
            viewModel.loadStopReason(it)
        }

        // Opens the same fixed explanation sheet for any item, passing the literal 14 through
        // unchanged.
        ordersAdapter.setOnItemAction {
            val title = requireContext().getString(R.string.order_processing)
            val expl = requireContext().getString(R.string.order_processing_exp)
            val dest = ChannelViewOrdersFragmentDirections
                .actionGlobalToSimpleErrorBottomSheet(title, expl, 14)
            findNavController().navigate(dest)
        }


        // The button plays two roles: after an empty load it leaves the screen, and after a failed
        // load it retries the failed load.
        errorView.btnErrorAction.setOnClickAction {
            if (isLoadedOnce) {
                findNavController().navigateUp()
            } else {
                ordersAdapter.retry()
            }
        }

        launchInScope {
            viewModel.stopChannel.collectLatest {
                // Empty strings are skipped, so no bottom sheet opens for them.
                if (it.isNotEmpty()) {
                    val msgTitle = requireContext().getString(R.string.order_stop_reasons)
                    val action = ChannelViewOrdersFragmentDirections
                        .actionGlobalToSimpleErrorBottomSheet(
                            msgTitle,
                            it
                        )
                    findNavController().navigate(action)
                }
            }
        }
    }


    override fun onDestroyView() {
        // Stops callbacks that would touch the views of a destroyed layout. Resetting the shared
        // flag keeps a new view's first load from hiding its progress bar.
        loadStateListener?.let { ordersAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        refreshPending = false
        super.onDestroyView()
    }

    /**
     * These fields are static, so every instance of this fragment sees the same values.
     */
    companion object {
        private var firstLoad = false

        fun isFirstLoad(): Boolean = firstLoad

        /** A swipe refresh is in flight: the data source then reloads from the first page. */
        private var pendingRefresh = false

        fun isRefreshPending(): Boolean = pendingRefresh
    }
}
