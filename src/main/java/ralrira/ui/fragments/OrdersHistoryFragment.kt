/*
 * Shows a paged order history list with a search bar, status and type filters, and empty, error
 * and loading states. Data flows from the view model's ordersFlow into the adapter, and the
 * adapter's load states then drive the progress, list and error views. The filters live on
 * OrdersHistoryViewModel's companion: adapter callbacks set statusKey before opening the filter
 * sheet, and the fragment result listener reads it to decide which filter the chosen value goes
 * to. Changing a filter or the search text asks the view model to reload, and the next finished
 * refresh scrolls the list back to the top.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.google.gson.Gson
import app.extensions.getThemeColor
import app.extensions.onClick
import app.extensions.setCompoundDrawablesRes
import gram.members.android.R
import app.locale.hideKeyboard
import app.locale.showKeyboard
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.OrderHistoryLayout
import ralrira.ui.adapters.OrdersHistoryAdapter
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInViewLifecycle
import androidx.fragment.app.viewModels
import ralrira.viewModels.OrdersHistoryViewModel

class OrdersHistoryFragment: Fragment() {

    /**
     * Scoped to this fragment, but statusKey, stateFilter, typeFilter, periodFilter and sortFilter
     * are read through the class itself, so those values are shared by every instance.
     */
    private val viewModel: OrdersHistoryViewModel by viewModels()
    /**
     * Created with the fragment rather than the view, so it lives longer than the view; that is
     * why its load-state listener must be removed in onDestroyView.
     */
    private val adapter = OrdersHistoryAdapter()
    /**
     * Kept so the exact same lambda can be passed to removeLoadStateListener.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Goes two fragments up; it throws if either parent is missing or the grandparent is not a
     * MainFragment.
     */
    private fun getMainFragment() = requireParentFragment().requireParentFragment() as MainFragment

    /**
     * Reuses the error view for the empty case and hides the retry button, since retrying cannot
     * produce orders.
     */
    private fun showEmptyView(layout: OrderHistoryLayout) {
        val errorView = layout.errorView
        errorView.visibility = View.VISIBLE
        errorView.tvErrorTitle.visibility = View.VISIBLE
        errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_market_72)
        errorView.tvErrorTitle.setText(R.string.no_order)
        errorView.btnErrorAction.visibility = View.GONE
    }

    /**
     * Chooses the icon and message by connectivity at the moment of the error: offline shows the
     * wifi-off text, otherwise the server error text. The retry button is shown in both cases.
     */
    private fun showErrorView(layout: OrderHistoryLayout) {
        layout.rv.visibility = View.GONE
        when (ConnectionUtil.isDisconnected()) {
            true -> {
                layout.errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_round_wifi_off_72)
                layout.errorView.tvErrorTitle.setText(R.string.internet_error)
            }
            false -> {
                layout.errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_server_error_72)
                layout.errorView.tvErrorTitle.setText(R.string.server_error)
            }
        }
        layout.errorView.btnErrorAction.visibility = View.VISIBLE
    }

    /**
     * Uses only the source refresh state; for example, during Loading the progress bar is visible
     * and both the list and the error view are hidden.
     */
    private fun updateLoadStates(states: CombinedLoadStates, layout: OrderHistoryLayout) {
        layout.pbSearching.visibility = if (states.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE
        layout.rv.visibility =
            if (states.source.refresh is LoadState.NotLoading && states.source.refresh !is LoadState.Error) View.VISIBLE else View.GONE
        layout.errorView.visibility = if (states.source.refresh is LoadState.Error) View.VISIBLE else View.GONE
    }

    /**
     * Registered in onCreate so that it is kept while the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("on_box_item_selected") { _, bundle ->
            val query = bundle.getInt("selected_query")

            // statusKey was set by the status or type callback just before the sheet opened. For
            // example, "status" with R.string.done sets stateFilter to "done", and any unlisted id
            // becomes "report" for status or "view" for type.
            when (OrdersHistoryViewModel.statusKey) {
                "status" -> {
                    OrdersHistoryViewModel.stateFilter = when (query) {
                        R.string.all_statuses -> "all"
                        R.string.in_process -> "inprocess"
                        R.string.done -> "done"
                        R.string.stop -> "stop"
                        else -> "report"
                    }
                }
                else -> {
                    OrdersHistoryViewModel.typeFilter = when (query) {
                        R.string.all_types -> "all"
                        R.string.member -> "member"
                        else -> "view"
                    }
                }
            }
            // Called after either branch so that the list reloads with the new filter.
            viewModel.filterOrders()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is built in code, and onViewCreated casts the view back to this type.
        return OrderHistoryLayout(requireContext())
    }

    /**
     * Detaches the listener before the view goes, so the longer-lived adapter no longer updates
     * views that have been destroyed.
     */
    override fun onDestroyView() {
        loadStateListener?.let { adapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pans the window instead of resizing it when the search keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        view as OrderHistoryLayout
        // Enters search mode by recoloring the status bar and toolbar, swapping the title and
        // search icon for the input and cancel icon, then opening the keyboard.
        view.ivSearch.onClick {
            AnalyticsEvents.logSearchClicked()
            @Suppress("DEPRECATION")
            requireActivity().window.statusBarColor = getThemeColor(requireContext(), android.R.attr.colorBackground)
            view.toolbar.setBackgroundColor(getThemeColor(requireContext(), android.R.attr.colorBackground))
            view.ivCancel.visibility = View.VISIBLE
            view.divider.visibility = View.VISIBLE
            view.etSearch.visibility = View. VISIBLE
            view.ivSearch.visibility = View.GONE
            view.ivTitle.visibility = View.GONE
            view.etSearch.showKeyboard()
        }

        // Undoes search mode, restores the blue colors, and clears both the text and the active
        // search.
        view.ivCancel.onClick {
            @Suppress("DEPRECATION")
            requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.blue_background2)
            view.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue_background2))
            view.ivCancel.visibility = View.GONE
            view.divider.visibility = View.GONE
            view.etSearch.visibility = View. GONE
            view.ivSearch.visibility = View.VISIBLE
            view.ivTitle.visibility = View.VISIBLE
            view.etSearch.hideKeyboard()
            view.etSearch.setText("")
            viewModel.searchUsername("")
        }

        view.etSearch.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Queries shorter than three characters search with an empty string: "ab" searches
                // "", while "abc" searches "abc".
                if (p0.isNullOrEmpty() || p0.toString().length < 3 ) viewModel.searchUsername("")
                else viewModel.searchUsername(p0.toString())
            }

            override fun afterTextChanged(p0: Editable?) { }

        })

       view.rv.also { recyclerView ->
            adapter.run {

                // statusKey must be set before navigating, because the result listener reads it
                // when the sheet returns a choice.
                setOnStatusClicked {
                    AnalyticsEvents.logOrderStatusClicked()
                    OrdersHistoryViewModel.statusKey = "status"
                    findNavController().navigate(R.id.ordersHistoryFilterBoxListBottomSheet)
                }

                setOnTypeClicked {
                    AnalyticsEvents.logOrderTypeClicked()
                    OrdersHistoryViewModel.statusKey = "type"
                    findNavController().navigate(R.id.ordersHistoryFilterBoxListBottomSheet)
                }

                // The order is passed to the details screen as JSON through the parent
                // MainFragment's NavController. Setting loading makes the next finished refresh
                // scroll to the top.
                setOnOrderHistoryClicked {
                    AnalyticsEvents.logOrderClicked()
                    val orderJson = Gson().toJson(it)
                    viewModel.searchUsername("")
                    viewModel.loading = true
                    OrdersHistoryViewModel.periodFilter = OrdersHistoryViewModel.typeFilter
                    OrdersHistoryViewModel.sortFilter = OrdersHistoryViewModel.stateFilter
                    getMainFragment().findNavController().navigate(MainNavDirections.actionOrderDetails(orderJson))
                }
            }

            recyclerView.adapter = adapter

            // collectLatest drops a submitData call still in progress when newer PagingData
            // arrives.
            launchInViewLifecycle {
                viewModel.ordersFlow.collectLatest {
                    adapter.submitData(it)
                }
            }

            // updateLoadStates runs first, and the empty and error views then override it. Empty
            // means refresh is done, appending has reached the end, and the adapter holds fewer
            // than two items, so zero or one item counts as empty.
            val listener: (CombinedLoadStates) -> Unit = { states ->
                updateLoadStates(states, view)

                //Empty View
                if (states.source.refresh is LoadState.NotLoading && states.append.endOfPaginationReached && adapter.itemCount < 2)
                    showEmptyView(view)

                //Error View
                if (states.source.refresh is LoadState.Error) showErrorView(view)

                //Scroll Filter Or Search
                if (states.source.refresh is LoadState.NotLoading && states.source.refresh !is LoadState.Error && (viewModel.filtering || viewModel.loading)) {
                    // Both flags are cleared so that the scroll to top happens once per filter
                    // change or return from details, not on every later load.
                    viewModel.filtering = false
                    viewModel.loading = false
                    recyclerView.scrollToPosition(0)
                }
            }
            loadStateListener = listener
            adapter.addLoadStateListener(listener)

        }

        // Retries the failed load through the adapter.
        view.errorView.btnErrorAction.onClick {
            adapter.retry()
        }

        //Back press sends the app to the home screen
        try {
            // Tied to viewLifecycleOwner, so the callback is removed with the view. While it is
            // active, back opens the home screen instead of leaving this screen.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true){
                override fun handleOnBackPressed() {
                    requireActivity().startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
                }
            })
        }catch (e: Exception) { }

    }

}
