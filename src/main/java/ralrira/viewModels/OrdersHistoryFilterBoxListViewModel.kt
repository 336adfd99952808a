/*
 * Holds the options of the orders-history filter box as a single-choice list. The list is built
 * once, at construction, from OrdersHistoryViewModel's shared statusKey, stateFilter and
 * typeFilter. When statusKey is "status" it holds five status options; otherwise it holds three
 * order-type options. selectItem changes only the selection flags.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import gram.members.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.data.models.BoxListItem

class OrdersHistoryFilterBoxListViewModel : UserSpecificViewModel() {
    /**
     * Each option starts selected when the stored filter string equals its key, for example
     * stateFilter "done" preselects id 2. Changes to those shared values after construction do not
     * update this list.
     */
    val boxListItems = MutableStateFlow(
        if (OrdersHistoryViewModel.statusKey == "status")
            listOf(
                BoxListItem(0, R.string.all_statuses, 0, OrdersHistoryViewModel.stateFilter == "all"),
                BoxListItem(1, R.string.in_process, R.drawable.ic_in_process_blue_20, OrdersHistoryViewModel.stateFilter == "inprocess"),
                BoxListItem(2, R.string.done, R.drawable.ic_done_blue_20, OrdersHistoryViewModel.stateFilter == "done"),
                BoxListItem(3, R.string.stop, R.drawable.ic_stopped_blue_20, OrdersHistoryViewModel.stateFilter == "stop"),
                BoxListItem(4, R.string.report, R.drawable.ic_report_blue_20, OrdersHistoryViewModel.stateFilter == "report")
            )
        else
            listOf(
                BoxListItem(0, R.string.all_types, 0, OrdersHistoryViewModel.typeFilter == "all"),
                BoxListItem(1, R.string.member, R.drawable.ic_member_blue_20, OrdersHistoryViewModel.typeFilter == "member"),
                BoxListItem(2, R.string.view2, R.drawable.ic_view_blue_20, OrdersHistoryViewModel.typeFilter == "view")
            )
    )

    /**
     * Ids run from 0 upward in list order, so selectItem(3) in status mode selects the "stop"
     * option. first() on a StateFlow returns its current value at once.
     */
    fun selectItem(id: Int) = viewModelScope.launch {
        // Only the matching item stays selected, as in a single-choice list.
        boxListItems.emit(boxListItems.first().map { it.copy(it.id, it.titleRes, it.drawablesRes, id == it.id) })
    }
}
