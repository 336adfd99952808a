/*
 * Supplies pages of TransferCoinHistory to Paging, fetching one numbered server page per load
 * through the selected account's RemoteRepo and deriving neighbour keys from the page counts the
 * response reports.
 */
package ralrira.data.remote.dataSources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ralrira.data.remote.RemoteRepo
import org.telegram.messenger.UserConfig
import app.model2.TransferCoinHistory

class TransferCoinHistoryDataSource : PagingSource<Int, TransferCoinHistory>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TransferCoinHistory> {
        // A null key marks the first load, so paging starts at page 1.
        val page = params.key ?: 1

        return try {
            val repo = RemoteRepo.getInstance(UserConfig.selectedAccount)
            val response = repo.getUserById(page)
            val docs = response.data.data.docs

            // Paging continues while the reported page is below pages, e.g. page "3" of 3 gives a
            // null nextKey.
            LoadResult.Page(
                data = docs,
                prevKey = if (page > 1) page - 1 else null,
                nextKey = if (response.data.data.page.toInt() < response.data.data.pages) page + 1 else null
            )
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            return LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, TransferCoinHistory>): Int? {
        // Refresh reloads the anchor's page as prevKey + 1; on page 1 this yields null, and load
        // falls back to 1.
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
    }
}
