/*
 * Shows a paged list of transactions with filter chips above it, and switches between a progress
 * bar, the list, an empty message and an error view based on Paging load states. The view model
 * supplies two flows: chip lists go to the chips adapter and paging data goes to the list adapter,
 * while chip taps go back to the view model. A load-state listener added in onViewCreated sets
 * visibility first and then may show the empty or error screen. The listener is kept in a field so
 * onDestroyView can detach it.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import app.orders.ChipsAdapter
import app.orders.TransactionListAdapter
import app.analytics.AnalyticsEvents
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction

import gram.members.android.R

import kotlinx.coroutines.flow.collectLatest

import ralrira.ui.adapters.PagingFooterAdapter
import app.ui.views.SearchResultsView as TransactionsLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInFragment
import androidx.fragment.app.viewModels
import ralrira.viewModels.TransactionsViewModel

class TransactionsFragment : Fragment(R.layout.transaction_fragment) {

    /**
     * Casts the root view on each access, so it works only while a view exists; requireView throws
     * before onCreateView or after onDestroyView.
     */
    private val layout: TransactionsLayout get() = requireView() as TransactionsLayout

    /**
     * Lives as long as the fragment, not the view, which is why the load-state listener must be
     * removed when the view is destroyed.
     */
    private val pagingAdapter = TransactionListAdapter()

    /**
     * Holds the exact lambda instance, because removeLoadStateListener needs the same reference
     * that was added.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    private val chipAdapter = ChipsAdapter()
    private val viewModelLazy = viewModels<TransactionsViewModel>()
    private val viewModel: TransactionsViewModel get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        // Builds the view in code, so the layout id given to the Fragment constructor is not
        // inflated.
        return TransactionsLayout(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.toolbar.setupWithNavController(navController = findNavController())
        layout.toolbar.title = getString(R.string.payments)

        // The footer gets a lambda that refreshes the whole list.
        layout.rvTransaction.adapter =
            pagingAdapter.withLoadStateFooter(PagingFooterAdapter { pagingAdapter.refresh() })
        layout.rvTransaction.itemAnimator = null

        layout.rvChips.adapter = chipAdapter.apply {
            // Title and index arrive untyped and are cast, so a value of another type throws
            // ClassCastException.
            setOnChipsSelected { title, index ->
                viewModel.handleSelectedChips(title as String, index as Int)
            }
        }

        launchInFragment {
            viewModel.chipsFlow
                .collectLatest { chipAdapter.submitList(it) }
        }

        launchInFragment {
            viewModel.resultsFlow.collectLatest { pagingAdapter.submitData(it) }
        }

        // applyToLayout runs first so the empty check can override it. Example: refresh
        // NotLoading, end of pagination reached and zero items makes applyToLayout show the list,
        // then showEmptyState hides it again.
        val listener: (CombinedLoadStates) -> Unit = { state: CombinedLoadStates ->
            state.applyToLayout()
            if (state.source.refresh is LoadState.NotLoading && state.append.endOfPaginationReached && pagingAdapter.itemCount < 1) {
                showEmptyState()
            }
            if (state.source.refresh is LoadState.Error) showConnectionError()
        }
        loadStateListener = listener
        pagingAdapter.addLoadStateListener(listener)

        layout.errorView.btnErrorAction.setOnClickAction {
            // Finds the error type by comparing the shown title with the two error strings; any
            // other text logs nothing but still refreshes.
            when (layout.errorView.tvErrorTitle.text) {
                getString(R.string.internet_error) -> AnalyticsEvents.logInternetErrorRetry()
                getString(R.string.server_error) -> AnalyticsEvents.logServerErrorRetry()
            }
            pagingAdapter.refresh()
        }
    }


    override fun onDestroyView() {
        loadStateListener?.let { pagingAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

    // Shows the empty message that matches the currently selected chip.
    private fun showEmptyState() {
        layout.rvTransaction.isGone = true
        layout.errorView.apply {
            isVisible = true
            tvErrorTitle.isVisible = true
            tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_market_72)

            // Needs a selected chip, since !! throws when none is selected; a title matching none
            // of the four strings leaves the previous text.
            when (viewModel.chipsFlow.value.firstOrNull { it.isSelected }!!.title) {
                requireContext().getString(R.string.all) -> tvErrorTitle.setText(R.string.no_transaction)
                requireContext().getString(R.string.coin) -> tvErrorTitle.setText(R.string.no_coin_transaction)
                requireContext().getString(R.string.members) -> tvErrorTitle.setText(R.string.no_member_transaction)
                requireContext().getString(R.string.view2) -> tvErrorTitle.setText(R.string.no_view_transaction)
            }
            btnErrorAction.isGone = true
        }
    }

    private fun showConnectionError() {
        layout.rvTransaction.isGone = true
        if (ConnectionUtil.isNetworkDisconnected()) {
            layout.errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_round_wifi_off_72)
            layout.errorView.tvErrorTitle.setText(R.string.internet_error)
        } else {
            layout.errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_server_error_72)
            layout.errorView.tvErrorTitle.setText(R.string.server_error)
        }
        // Shows the retry button again, because showEmptyState hides it.
        layout.errorView.btnErrorAction.isGone = false
    }


    private fun CombinedLoadStates.applyToLayout() {
        layout.pbSearching.isVisible = source.refresh is LoadState.Loading
        // The list shows only after a refresh finishes without error, so it stays hidden while
        // loading.
        layout.rvTransaction.isVisible =
            source.refresh is LoadState.NotLoading && source.refresh !is LoadState.Error
        layout.errorView.isVisible = source.refresh is LoadState.Error
    }
}
