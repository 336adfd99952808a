/*
 * Pages through the orders matching a search query: each load calls RemoteRepo.searchChat and
 * turns the body into a Paging page, and any exception is recorded in Crashlytics and returned as
 * LoadResult.Error.
 */
package ralrira.data.remote.dataSources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.model2.SearchedOrder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ralrira.data.remote.RemoteRepo

/** Orders whose channel matches [query] (api/v2/searchChat), page by page. */
class SearchOrdersDataSource(
    private val remoteRepo: RemoteRepo,
    private val query: String,
) : PagingSource<Int, SearchedOrder>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchedOrder> {
        val page = params.key ?: 1
        return try {
            val body = remoteRepo.searchChat(page, query).data?.data
            // A null data or body gives an empty page with no next key; otherwise page 2 of 5
            // gives next key 3, and page 5 of 5 ends the list.
            LoadResult.Page(
                data = body?.orderList ?: emptyList(),
                prevKey = if (page > 1) page - 1 else null,
                nextKey = if (body != null && body.page < body.pages) page + 1 else null
            )
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, SearchedOrder>): Int? {
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
    }
}
