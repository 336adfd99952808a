/*
 * Shows the paged orders of one channel, with a row of filter chips and a header built from the
 * navigation arguments. Paging data flows from the view model's orders flow into
 * ChannelOrdersAdapter, and each of the adapter's combined load states passes through one listener
 * that switches between the list, progress bar, error view and empty state. A swipe refresh sets
 * the companion's refreshRequested flag before refreshing the adapter, and the listener clears it
 * once that refresh ends. Item clicks ask the view model for a stop reason, which comes back
 * through its actions flow and opens a bottom sheet.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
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
import app.ui.args.ChannelOrdersFragmentArgs
import com.google.android.material.appbar.MaterialToolbar
import app.extensions.addItem
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import ralrira.ui.adapters.PagingFooterAdapter
import ralrira.ui.customViews.ErrorView
import ralrira.ui.layouts.MyOrdersChannelsListItem
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.abort
import ralrira.utilities.extensions.launchOnLifecycle
import androidx.fragment.app.viewModels
import ralrira.viewModels.ChannelMemberOrdersViewModel
import org.telegram.messenger.MessagesController
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.TLRPC
import org.telegram.tgnet.TLRPC.TL_channel as fn
import app.orders.ChannelOrdersAdapter
import app.orders.ChipsAdapter

/**
 * The adapters are fields, so they outlive each view; onDestroyView detaches the load-state
 * listener so it does not touch views that are gone.
 */
class ChannelOrdersFragment : Fragment(R.layout.channel_member_orders_fragment) {

    private val args by navArgs<ChannelOrdersFragmentArgs>()
    private val viewModel by viewModels<ChannelMemberOrdersViewModel>()

    private val ordersAdapter = ChannelOrdersAdapter()
    private val chipsAdapter = ChipsAdapter()

    var launchedFromChannel = false

    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The orders belong to another account than the selected one
        if (args.phoneNumber.isNotEmpty() &&
            viewModel.findAccountIndex(args.phoneNumber) != UserConfig.selectedAccount
        ) {
            abort()
        }
    }

    lateinit var toolbar: MaterialToolbar
    lateinit var rv: RecyclerView
    lateinit var rvChips: RecyclerView
    lateinit var pbSearching: ProgressBar
    lateinit var errorView: ErrorView
    lateinit var channelInfo: MyOrdersChannelsListItem
    lateinit var swipeRefreshLayout: SwipeRefreshLayout


    /**
     * Runs after updateVisibility in the listener, so setting rv to GONE here overrides the
     * visible list that an empty NotLoading state would otherwise show.
     */
    private fun showEmptyState() {
        rv.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_market_72)

        // The message is picked by comparing the selected chip's title with localized strings. If
        // no title matches, the error text keeps whatever it held before.
        viewModel.chips.value.firstOrNull { it.isSelected }!!.run {
            if (title == resources.getString(R.string.all)) {
                errorView.tvErrorTitle.text = resources.getString(R.string.no_orders_registered)
            } else if (title == resources.getString(R.string.in_progress)) {
                errorView.tvErrorTitle.text =
                    resources.getString(R.string.no_in_progress_orders_registered)
            } else if (title == resources.getString(R.string.stopped)) {
                errorView.tvErrorTitle.text =
                    resources.getString(R.string.no_stopped_orders_registered)
            } else if (title == resources.getString(R.string.reported)) {
                errorView.tvErrorTitle.text =
                    resources.getString(R.string.no_reported_orders_registered)
            }
            errorView.btnErrorAction.setText(R.string.order_now)
            // The "order now" button is shown only under the "all" chip; under the other chips the
            // button is hidden.
            errorView.btnErrorAction.isVisible = title == resources.getString(R.string.all)
        }
    }

    private fun showErrorState() {
        // Clearing this makes the error button retry the load rather than pop the back stack.
        launchedFromChannel = false
        rv.visibility = View.GONE
        // The message depends only on the current connectivity check, not on the kind of error the
        // paging source reported.
        if (ConnectionUtil.isNetworkDisconnected())
            errorView.tvErrorTitle.run {
                setCompoundDrawablesRes(top = R.drawable.ic_round_wifi_off_72)
                text = getString(R.string.internet_error)
            }
        else
            errorView.tvErrorTitle.run {
                setCompoundDrawablesRes(top = R.drawable.ic_server_error_72)
                text = getString(R.string.server_error)
            }
        errorView.run {
            btnErrorAction.visibility = View.VISIBLE
            btnErrorAction.setText(R.string.try_again)
        }
    }

    private fun updateVisibility(loadStates: CombinedLoadStates) {
        val isLoading = loadStates.source.refresh is LoadState.Loading
        // The progress bar is hidden during a swipe refresh because the refresh layout shows its
        // own spinner. For example, a Loading refresh with refreshRequested true leaves the
        // progress bar, list and error view all hidden.
        pbSearching.isVisible = isLoading && !refreshRequested

        val isLoaded = loadStates.source.refresh is LoadState.NotLoading
        val isNotError = loadStates.source.refresh !is LoadState.Error
        rv.isVisible = isLoaded && isNotError

        errorView.isVisible = loadStates.source.refresh is LoadState.Error

        // Scrolling to the top only happens when the view model's static isScrollSupported is set.
        if (rv.isVisible && ChannelMemberOrdersViewModel.isScrollSupported)
            rv.scrollToPosition(0)
    }

    companion object {
        /**
         * Lives in the companion, so every instance shares one flag; onDestroyView resets it so a
         * later view does not start with a stale refresh.
         */
        var refreshRequested = false

        /** The form the data source reads the flag in. */
        fun isRefreshRequested() = refreshRequested
    }


    private fun onRefreshRequested() {
        // The flag is set before refresh() so that it is already true when the new load states
        // arrive.
        refreshRequested = true
        ordersAdapter.refresh()
    }

    override fun onDestroyView() {
        loadStateListener?.let { ordersAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        refreshRequested = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The username is handed to the view model before any of its flows are collected below.
        viewModel.setUsername(args.username)

        toolbar = ViewCompat.requireViewById(view, R.id.toolbarChannelOrder)
        rv = ViewCompat.requireViewById(view, R.id.rvChannelOrdersMember)
        rvChips = ViewCompat.requireViewById(view, R.id.rvChips)
        pbSearching = ViewCompat.requireViewById(view, R.id.channelMembersOrdersPb)
        errorView = ViewCompat.requireViewById(view, R.id.channelMembersOrdersEv)
        channelInfo = ViewCompat.requireViewById(view, R.id.channelItem)

        swipeRefreshLayout = ViewCompat.requireViewById(view, R.id.memberSwipeRefresh)

        swipeRefreshLayout.setOnRefreshListener { onRefreshRequested() }

        toolbar.setupWithNavController(findNavController())
        toolbar.contentInsetStartWithNavigation = 0

        toolbar.setTitleTextAppearance(toolbar.context, R.style.TitleTextAppearance)

        rv.itemAnimator = null

        channelInfo.run {
            isInToolbar = true
            isClickable = false
            isFocusable = false


            tvChannelTitle.text = args.title
            tvSubtitle.text = args.username

            // The chat is looked up in the selected account's MessagesController.
            val accountController = MessagesController.getInstance(UserConfig.selectedAccount)

            val chat: TLRPC.Chat? = accountController.getChat(args.channelId)

            // When that controller has no cached chat, a TL_channel carrying only the id and title
            // is built so the photo view still gets a chat.
            val tlChat = chat ?: fn().apply {
                id = args.channelId
                title = args.title
            }

            ivChannelPhoto.addItem(tlChat)
        }
        rvChips.adapter = chipsAdapter

        // The chosen title and position go to the view model; the chips flow collected below sends
        // the updated list back to chipsAdapter.
        chipsAdapter.setOnChipsSelected { title, position ->
            viewModel.applyChipSelection(title, position)
        }

        launchOnLifecycle {
            // submitData suspends while its list is shown: collectLatest lets a chip's new list replace it.
            viewModel.orders.collectLatest { ordersAdapter.submitData(it) }
        }

        // The footer shows append load states, and its retry goes back to ordersAdapter.retry().
        rv.adapter = ordersAdapter.withLoadStateFooter(
            footer = PagingFooterAdapter { ordersAdapter.retry() }
        )

        rv.itemAnimator = null

        launchOnLifecycle {
            viewModel.chips.collect {
                chipsAdapter.submitList(it)
            }
        }

        // The order of steps matters: updateVisibility sets the defaults first, and the error and
        // empty branches then override them.
        val listener: (CombinedLoadStates) -> Unit = { loadState ->
            updateVisibility(loadState)
            if (loadState.source.refresh is LoadState.Error) {
                // Error wins for any source refresh error, whether from the first load, a chip
                // change or a swipe refresh.
                showErrorState()
            }
            if (loadState.source.refresh is LoadState.NotLoading
                && loadState.append.endOfPaginationReached
                && ordersAdapter.itemCount < 1
            ) {
                // While the empty state shows, the error button pops the back stack instead of
                // retrying; a failed load clears the flag again.
                launchedFromChannel = true
                showEmptyState()
            }

            if (loadState.source.refresh is LoadState.NotLoading || loadState.source.refresh is LoadState.Error) {
                if (refreshRequested) {
                    refreshRequested = false
                    swipeRefreshLayout.isRefreshing = false
                    rv.scrollToPosition(0)
                }
            }
        }
        // The reference is kept so onDestroyView can remove this exact lambda.
        loadStateListener = listener
        ordersAdapter.addLoadStateListener(listener)

        ordersAdapter.setOnItemClick {
            AnalyticsEvents.logEvent231()
            // The result does not come back here; it arrives later through viewModel.actions.
            viewModel.loadStopReason(it)
        }

        ordersAdapter.setOnItemAction {
            // Every item action opens the same "order processing" sheet, whichever item was used.
            findNavController().navigate(
                MainNavDirections.simpleErrorBottomSheet(
                    resources.getString(R.string.order_processing),
                    resources.getString(R.string.order_processing_exp),
                    14
                )
            )
        }

        errorView.btnErrorAction.setOnClickAction {
            // The same button serves both states: it pops back after an empty result and retries
            // after a failure.
            if (launchedFromChannel) {
                findNavController().popBackStack()
            } else ordersAdapter.retry()
        }

        launchOnLifecycle {
            viewModel.actions.collect {
                // Only non-empty values open the stop-reasons sheet; other values emitted on the
                // flow are ignored.
                if (it.isNotEmpty()) {
                    findNavController().navigate(
                        MainNavDirections.simpleErrorBottomSheet(
                            getString(R.string.order_stop_reasons),
                            it
                        )
                    )
                }
            }
        }

    }
}
