/*
 * Loads pages of Order items for a search query from RemoteRepo.getUserChannels, using the page
 * key as the page number and sharing no state with other classes. A missing response body yields
 * an empty page with no next key. Failures are recorded and returned as errors.
 */
package ralrira.data.remote.dataSources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ralrira.data.remote.RemoteRepo
import app.model2.Order

class MyMemberOrdersDataSource(
    private val repo: RemoteRepo,
    private val query: String
) : PagingSource<Int, Order>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Order> {
        return try {
            val page = params.key ?: 1
            val response = repo.getUserChannels(page, query)
            
            // A null data wrapper or body leaves orders empty.
            val body = response.data?.data
            val orders = body?.orderList ?: emptyList()

            LoadResult.Page(
                data = orders,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (body == null || body.page >= body.pages) null else page + 1
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Order>): Int? {
        // The anchor's closest page's prevKey plus one, or null near the start.
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
    }
}
