/*
 * Loads pages of ChannelViewOrder items for one order type from RemoteRepo.getUserViews, with the
 * page key used directly as the page number and no shared state. A missing body gives an empty
 * page that ends appending. Errors are recorded and returned as error results.
 */
package ralrira.data.remote.dataSources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ralrira.data.remote.RemoteRepo
import app.model2.ChannelViewOrder

class MyViewOrdersDataSource(
    private val repo: RemoteRepo,
    private val orderByType: Int
) : PagingSource<Int, ChannelViewOrder>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChannelViewOrder> {
        return try {
            val page = params.key ?: 1
            val response = repo.getUserViews(page, orderByType)
            
            // Both data levels are nullable, so either being null gives an empty list.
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

    override fun getRefreshKey(state: PagingState<Int, ChannelViewOrder>): Int? {
        // Refreshes at the closest page's prevKey plus one, or null for the first page.
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
    }
}
