/*
 * Loads pages of Order items for one username and search query through RemoteRepo.searchMessages,
 * in the form the Paging library expects. Before each request it checks a refresh flag from
 * ChannelOrdersFragment to decide whether to restart at page 1. It also compares the query with
 * the one held in MemberQueryStore, reports the result to ChannelMemberOrdersViewModel and stores
 * a changed query. When the server reports a page beyond its page count, an append ends paging and
 * any other load fetches page 1 instead.
 */
package ralrira.data.remote.dataSources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ralrira.data.remote.RemoteRepo
import ralrira.ui.fragments.ChannelOrdersFragment
import ralrira.viewModels.ChannelMemberOrdersViewModel
import api.model.GetChannelOrders
import api.model.GetChannelOrdersData
import wg.MemberQueryStore
import app.model2.Order

class ChannelMemberOrdersDataSource(
    private val remoteRepo: RemoteRepo,
    private val username: String,
    private val query: String
) : PagingSource<Int, Order>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Order> {
        return try {
            // A null key means the initial load, which starts at page 1.
            val page = params.key ?: 1
            val requestData = GetChannelOrdersData(username)
            val request = GetChannelOrders(requestData)
            
            // A pending refresh overrides the key, so a load keyed 4 still requests page 1.
            val isRefresh = ChannelOrdersFragment.isRefreshRequested()
            val effectivePage = if (isRefresh) 1 else page

            // Flag whether the search query changed since the last load
            val lastQuery = MemberQueryStore.get()
            if (query == lastQuery) {
                ChannelMemberOrdersViewModel.updateFlag(false)
            } else {
                ChannelMemberOrdersViewModel.updateFlag(true)
                MemberQueryStore.set(query)
            }

            var response = remoteRepo.searchMessages(
                url = "https://api.orders.example/api/v2_1/getuserchannelsDetail",
                request = request,
                page = effectivePage,
                searchQuery = query
            )

            var finalPage = effectivePage

            // The response's own page and pages fields are compared, so a reply with page 5 and
            // pages 4 marks a request past the end.
            if (response.data.data.page > response.data.data.pages) {
                if (params is LoadParams.Append) {
                    // Both keys are null, so no further appends or prepends are requested from
                    // this page.
                    return LoadResult.Page(data = emptyList(), prevKey = null, nextKey = null)
                }
                // If a non-append load asks past the last page, fetch page 1 again
                // and use it for this load
                response = remoteRepo.searchMessages(
                    url = "https://api.orders.example/api/v2_1/getuserchannelsDetail",
                    request = request,
                    page = 1,
                    searchQuery = query
                )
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
            // Every exception thrown in the block is logged and returned as an error result rather
            // than rethrown.
            FirebaseCrashlytics.getInstance().recordException(e)
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Order>): Int? {
        // Reloads the page nearest the anchor as its prevKey plus one; for page 1 prevKey is null,
        // so the refresh falls back to the null-key default of page 1.
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
    }
}
