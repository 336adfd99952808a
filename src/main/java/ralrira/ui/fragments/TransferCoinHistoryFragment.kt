/*
 * Shows a paged list of coin transfers in a custom view, switching between a progress bar, the
 * list, an empty message and an error panel as the Paging load states change. Pages from the view
 * model's flow go into the adapter, and a load-state listener added in onViewCreated drives the
 * visibility helpers. The adapter is created once per fragment while the view can be rebuilt, so
 * onDestroyView removes the listener to stop it reaching a destroyed view. The retry button logs
 * an analytics event chosen from the error text on screen, then retries.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.analytics.AnalyticsEvents
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import app.ui.views.TransferHistoryView as TransferCoinHistoryView
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.ui.adapters.PagingFooterAdapter
import ralrira.ui.adapters.TransferCoinHistoryAdapter
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInFragment
import androidx.fragment.app.viewModels
import ralrira.viewModels.TransferCoinHistoryViewModel

class TransferCoinHistoryFragment: Fragment() {

    private val viewModel: TransferCoinHistoryViewModel by viewModels()
    private val adapter = TransferCoinHistoryAdapter()
    /**
     * Kept so onDestroyView can remove exactly the lambda that was added; each new view registers
     * a fresh one.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Works only while a view exists, since requireView throws before onCreateView returns or
     * after onDestroyView.
     */
    private fun requireLayout() = requireView() as TransferCoinHistoryView

    private fun showEmptyState() {
        requireLayout().rv.visibility = View.GONE
        requireLayout().errorView.visibility = View.VISIBLE
        requireLayout().errorView.tvErrorTitle.visibility = View.VISIBLE
        requireLayout()
            .errorView.tvErrorTitle.setCompoundDrawablesRes(
                top = R.drawable.ic_market_72
            )
        requireLayout()
            .errorView.tvErrorTitle.setText(R.string.no_coin_transfer)
        requireLayout().errorView.btnErrorAction.visibility = View.GONE
    }

    /**
     * The error panel's own visibility comes from updateLoadStates, which runs just before this in
     * the listener; here only the icon and text are chosen, for a network fault if ConnectionUtil
     * reports no connection and a server fault otherwise.
     */
    private fun showErrorState() {
        requireLayout().rv.visibility = View.GONE
        val isNetworkError = ConnectionUtil.isNetworkDisconnected()
        if (isNetworkError) {
            requireLayout()
                .errorView.tvErrorTitle.setCompoundDrawablesRes(
                    top = R.drawable.ic_round_wifi_off_72
                )
            requireLayout()
                .errorView.tvErrorTitle.setText(R.string.internet_error)
        } else {
            requireLayout()
                .errorView.tvErrorTitle.setCompoundDrawablesRes(
                    top = R.drawable.ic_server_error_72
                )
            requireLayout()
                .errorView.tvErrorTitle.setText(R.string.server_error)
        }
        requireLayout().errorView.btnErrorAction.visibility = View.VISIBLE
    }

    private fun updateLoadStates(loadStates: CombinedLoadStates) {
        requireLayout().pbSearching.visibility =
            if (loadStates.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE
        // The second test always holds when the first does, so the list shows only while refresh
        // is NotLoading.
        requireLayout().rv.visibility = if (
            loadStates.source.refresh is LoadState.NotLoading
                    &&
                    loadStates.source.refresh !is LoadState.Error
        ) View.VISIBLE else View.GONE
        requireLayout().errorView.visibility = if (
            loadStates.source.refresh is LoadState.Error
        ) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TransferCoinHistoryView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = requireLayout().toolbar
        toolbar.setupWithNavController(navController = findNavController())
        toolbar.setTitle(getString(R.string.transfer_history))

        launchInFragment {
            viewModel.historyList.collectLatest {
                adapter.submitData(it)
            }
        }

        requireLayout().rv.adapter =
            adapter.withLoadStateFooter(footer = PagingFooterAdapter { adapter.retry() })

        // updateLoadStates runs first so the empty or error helpers can override its choices in
        // the same callback; for example, with refresh NotLoading, append at its end and 0 items,
        // the list is first shown and then hidden by showEmptyState.
        val listener: (CombinedLoadStates) -> Unit = { loadStates ->
            updateLoadStates(loadStates)
            // Refresh finished and nothing more to load, but the list is empty
            if (loadStates.source.refresh is LoadState.NotLoading
                && loadStates.append.endOfPaginationReached
                && adapter.itemCount < 1
            ) {
                showEmptyState()
            }
            if (loadStates.source.refresh is LoadState.Error) {
                showErrorState()
            }
        }
        loadStateListener = listener
        adapter.addLoadStateListener(listener)

        requireLayout().errorView.btnErrorAction.setOnClickAction {
            // Relies on the title text set by showErrorState; after showEmptyState the button is
            // hidden, so neither event fires from there.
            val errorAction = requireLayout().errorView.tvErrorTitle.text
            if (errorAction == getString(R.string.internet_error)) {
                AnalyticsEvents.response33()
            } else if (errorAction == getString(R.string.server_error)) {
                AnalyticsEvents.response35()
            }
            adapter.retry()
        }
    }

    override fun onDestroyView() {
        // Done before super so the adapter no longer calls into this view once it is torn down.
        loadStateListener?.let { adapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

}
