/*
 * Runs a search screen for orders. Each edit of the text field sends a trimmed query to a view
 * model scoped to the navigation graph, and the paged results it emits are handed to the adapter.
 * The adapter's load states then switch the progress bar, the result list and the empty-result
 * label. A tap saves the order to history and opens it. A long press stores the order and opens a
 * dialog. The load-state listener is kept in a field so `onDestroyView` can detach it from the
 * adapter.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.ui.decorations.SpacingItemDecoration
import app.extensions.disableItemAnimations
import app.extensions.getTrimmedText
import app.locale.hideKeyboard
import app.locale.showKeyboard
import app.orders.ChatSearchAdapter
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.SearchLayout as SearchOrderLayout
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchInFragment
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.SearchOrdersViewModel

class SearchOrderFragment : Fragment() {
    /**
     * Scoped to `searchOrderNavGraph`, so every destination in that graph gets this same instance,
     * including the dialog opened on long press.
     */
    private val viewModel by navGraphViewModels<SearchOrdersViewModel>(R.id.searchOrderNavGraph)
    /**
     * Created with the fragment rather than the view, so it outlives view recreation. That is why
     * its load-state listener must be removed separately.
     */
    private val adapter = ChatSearchAdapter()
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Valid only between `onCreateView` and `onDestroyView`, because it casts the view built in
     * `onCreateView`.
     */
    private val layout
        get() = view as SearchOrderLayout

    /**
     * During a refresh only the progress bar shows. After a failed refresh both the progress bar
     * and the list are hidden.
     */
    private fun updateLoadStates(states: CombinedLoadStates) {
        layout.pbSearching.isVisible = states.source.refresh is LoadState.Loading
        layout.rvSearch.isVisible =
            states.source.refresh !is LoadState.Loading && states.source.refresh !is LoadState.Error
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = SearchOrderLayout(requireContext())

    /**
     * Clearing the field fires `onTextChanged`, which runs `search("")` and rebuilds the menu.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.miClearSearchField) {
            layout.et.setText("")
            layout.et.showKeyboard()
            return true
        }
        return false
    }

    /**
     * The keyboard is hidden while the layout still exists, before the superclass pause runs.
     */
    override fun onPause() {
        layout.et.hideKeyboard()
        super.onPause()
    }

    /**
     * Without this, the retained adapter would keep calling a listener that reads `layout` after
     * the view is gone.
     */
    override fun onDestroyView() {
        loadStateListener?.let { adapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resizes the window so the list stays above the soft keyboard instead of sitting under
        // it.
        requireActivity().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setHasOptionsMenu(true)
        layout.et.showKeyboard()

        layout.toolbar.setupWithNavController(findNavController())
        layout.rvSearch.disableItemAnimations()
        layout.rvSearch.itemAnimator = null
        layout.rvSearch.addItemDecoration(
            SpacingItemDecoration(
                requireContext(),
                Metrics.dpToPx(80),
                Metrics.dpToPx(0)
            )
        )
        layout.rvSearch.adapter = adapter
        // The order is added to history before navigating away.
        adapter.setOnClick {
            viewModel.addToHistory(it)
            findNavController().navigate(
                MainNavDirections.channelOrder(
                    it.title,
                    it.username,
                    it.id
                )
            )
        }

        adapter.setOnLongClick {
            viewModel.selectedOrder = it
            findNavController().navigate(R.id.clearSearchOrderHistoryDialog)
        }
        adapter.setOnLoadChat { chatId, chatUsername, pos ->
            viewModel.searchChat(pos, chatId, chatUsername)
        }

        // For example, typing "abc" with a refresh that ends as NotLoading, end of pagination
        // reached and zero items makes the label visible.
        val listener: (CombinedLoadStates) -> Unit = {
            // shown only when a finished search for a non-empty query returned no items
            layout.tvNoSearchResult.isInvisible = !(it.source.refresh is LoadState.NotLoading &&
                    it.append.endOfPaginationReached &&
                    !layout.et.text.isNullOrEmpty() && adapter.itemCount < 1)
            updateLoadStates(it)
        }
        loadStateListener = listener
        adapter.addLoadStateListener(listener)
        layout.et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireActivity().invalidateOptionsMenu()
                // An emptied field hides the label at once, without waiting for the next load
                // state.
                if (s?.isEmpty() == true) {
                    layout.tvNoSearchResult.visibility = View.INVISIBLE
                }
                // Null text becomes an empty query, and "  ab " is searched as "ab".
                viewModel.search(s?.toString()?.trim() ?: "")
            }
        })
        launchInFragment {
            // `collectLatest` cancels a `submitData` still running when newer paging data arrives.
            viewModel.finalFlow.collectLatest {
                adapter.submitData(it)
            }
        }
        launchInFragment {
            viewModel.pageChannel.collectLatest {
                // Positions that arrive while the list is scrolling or computing layout are
                // dropped, not queued.
                if (!layout.rvSearch.isComputingLayout && layout.rvSearch.scrollState == RecyclerView.SCROLL_STATE_IDLE) { //listener of scroll stopped
                    adapter.prefetchItem(it)
                }

            }
        }
    }

    /**
     * The clear item is visible only for non-blank trimmed text. The visibility is re-evaluated on
     * every edit through `invalidateOptionsMenu`.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        menu.findItem(R.id.miClearSearchField).isVisible =
            layout.et.getTrimmedText().isNotEmpty()
    }
}
