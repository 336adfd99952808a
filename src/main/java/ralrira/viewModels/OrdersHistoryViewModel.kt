/*
 * Pages the order history for display and rebuilds the pager whenever the filter pair or the
 * search text changes. filterOrders pushes the companion's type and state filters into
 * _filterState, and searchUsername pushes text into _searchQuery. combine joins the two, and
 * flatMapLatest drops the previous pager and starts a new OrdersHistoryDataSource. Each page
 * becomes list models headed by a filter row, and cachedIn keeps the result in viewModelScope.
 */
package ralrira.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import app.model.OrderListModel
import app.model2.OrderHistory
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ralrira.data.remote.dataSources.OrdersHistoryDataSource

class OrdersHistoryViewModel : ViewModel() {

    // Filter selections shared between the orders history screens
    companion object{
        var statusKey = "status"
        var typeFilter = "all"
        var stateFilter = "all"
        var periodFilter = "all"
        var sortFilter = "all"

        /**
         * The JVM name avoids a clash with the setter that the stateFilter property already
         * generates.
         */
        @JvmName("setStateFilterValue")
        fun setStateFilter(value: String) { stateFilter = value }
        @JvmName("setTypeFilterValue")
        fun setTypeFilter(value: String) { typeFilter = value }
    }

    var filtering = false
    var loading = false
    var searching = false
    val _filterState =
        MutableStateFlow(Pair("all", "all"))
    val _searchQuery = MutableStateFlow("")
    /**
     * Both flows start with a value, so the first pager is built at once with ("all", "all") and
     * an empty search.
     */
    private val querys = combine(_filterState, _searchQuery) { status, username ->
        Pair(status, username)
    }

    // A new pager is created for every filter/search combination
    val ordersFlow = querys.flatMapLatest {
        Pager(PagingConfig(pageSize = 20, enablePlaceholders = false)) {
           // The arguments are the type filter, the state filter and the username, in the order
           // filterOrders builds the pair.
           OrdersHistoryDataSource(it.first.first, it.first.second, it.second)
        }.flow.map { page ->
            // The list the adapters show: the filter row, then the orders.
            page.map<OrderHistory, OrderListModel> { OrderListModel.OrderHistoryModel(it) }
                .insertHeaderItem(item = OrderListModel.FilterModel(it.first.first, it.first.second))
        }
    }.cachedIn(viewModelScope)


    /**
     * A StateFlow ignores a value equal to its current one, so the same filters applied again
     * create no new pager.
     */
    fun filterOrders() = viewModelScope.launch {
        filtering = true
        searching = true
        // This reads the companion filters, so they must be set before the call.
        _filterState.emit(Pair(typeFilter, stateFilter))
    }

    fun searchUsername(username: String) = viewModelScope.launch {
        _searchQuery.emit(username)
    }
}
