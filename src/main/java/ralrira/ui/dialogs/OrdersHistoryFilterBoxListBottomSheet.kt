/*
 * Shows a bottom sheet list of box items supplied by a view model and passes the user's choice
 * back to the caller as a fragment result. The click handler is set in onCreate, before any view
 * exists. onViewCreated attaches the adapter and keeps it fed from the view model's item stream. A
 * click records the position in the view model, sends that item's titleRes under
 * OnBoxItemSelected, and closes the sheet.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.orders.BoxListAdapter
import app.ui.views.BottomSheetListLayout
import ralrira.ui.dialogs.BaseBottomSheet
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.fragment.app.viewModels
import ralrira.viewModels.OrdersHistoryFilterBoxListViewModel

class OrdersHistoryFilterBoxListBottomSheet : BaseBottomSheet() {
    private val viewModel: OrdersHistoryFilterBoxListViewModel by viewModels()

    private val adapter = BoxListAdapter()

    private val boxListLayout get() = requireView() as BottomSheetListLayout

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        return BottomSheetListLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        boxListLayout.recyclerView.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // The collector runs in the view lifecycle scope, so it stops when the view is
            // destroyed, and collectLatest drops an unfinished update when a newer list arrives.
            viewModel.boxListItems.collectLatest { boxList -> adapter.setItems(boxList) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter.setOnItemClick { position ->
            viewModel.selectItem(position)
            // The position indexes the view model's current list value, so it must match what the
            // adapter shows.
            setFragmentResult(OnBoxItemSelected, bundleOf("selected_query" to viewModel.boxListItems.value[position].titleRes))

            this.dismiss()
        }
    }

    companion object {
        const val OnBoxItemSelected = "on_box_item_selected"
    }
}
