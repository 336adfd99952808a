/*
 * Loads pages of ViewOrder items for one username and order type through RemoteRepo.searchUsers,
 * in the form the Paging library expects. A pending refresh reported by ChannelViewOrdersFragment
 * restarts paging at page 1. The order type is compared with the value held in ViewOrderStore, the
 * result goes to ChannelViewOrdersViewModel, and a changed type is stored. A reply whose page
 * number exceeds its page count ends an append and makes other loads fetch page 1.
 */
package ralrira.data.remote.dataSources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ralrira.data.remote.RemoteRepo
import ralrira.ui.fragments.ChannelViewOrdersFragment
import ralrira.viewModels.ChannelViewOrdersViewModel
import api.model.GetChannelOrders
import api.model.GetChannelOrdersData
import wg.ViewOrderStore
import app.model2.ViewOrder

class ChannelViewOrdersDataSource(
    private val remoteRepo: RemoteRepo,
    private val username: String,
    private val orderByType: Int
) : PagingSource<Int, ViewOrder>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ViewOrder> {
        return try {
            // With no key, as on the first load, page 1 is requested.
            val page = params.key ?: 1
            val requestData = GetChannelOrdersData(username)
            val request = GetChannelOrders(requestData)
            
            // While a refresh is pending, every load uses page 1 whatever its key.
            val isRefresh = ChannelViewOrdersFragment.isRefreshPending()
            val effectivePage = if (isRefresh) 1 else page

            // Flag whether the order type changed since the last load
            val lastQuery = ViewOrderStore.get()
            if (orderByType == lastQuery) {
                ChannelViewOrdersViewModel.setSharedFlag(false)
            } else {
                ChannelViewOrdersViewModel.setSharedFlag(true)
                ViewOrderStore.set(orderByType)
            }

            var response = remoteRepo.searchUsers(
                url = "https://api.orders.example/api/v2_1/getuserviewsDetail",
                request = request,
                page = effectivePage,
                orderByType = orderByType
            )

            var finalPage = effectivePage

            if (response.data.data.page > response.data.data.pages) {
                // If an append asks past the last page, paging ends; otherwise fetch page 1 again
                if (params is LoadParams.Append) {
                    // Unlike the empty end page of the query-based source, this one keeps a
                    // previous key, e.g. effectivePage 6 gives prevKey 5.
                    return LoadResult.Page(
                        data = emptyList(),
                        prevKey = if (effectivePage <= 1) null else effectivePage - 1,
                        nextKey = null
                    )
                }
                response = remoteRepo.searchUsers(
                    url = "https://api.orders.example/api/v2_1/getuserviewsDetail",
                    request = request,
                    page = 1,
                    orderByType = orderByType
                )
                // Keys below are computed from page 1 after this fallback, not from the page first
                // asked for.
                finalPage = 1
            }

            val body = response.data.data
            val orders = body.orderList ?: emptyList()

            LoadResult.Page(
                data = orders,
                prevKey = if (finalPage <= 1) null else finalPage - 1,
                nextKey = if (body.page < body.pages) finalPage + 1 else null
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            // Any exception becomes an error result after being recorded.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ViewOrder>): Int? {
        // Picks the page closest to the anchor and returns its prevKey plus one, or null when that
        // page is the first.
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
    }
}
