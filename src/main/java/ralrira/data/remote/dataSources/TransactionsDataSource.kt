/*
 * Pages through the user's payments of one type. Each load sends three things to the payments
 * address, which ServerConfig.url may rewrite: the phone numbers of every coin entry stored
 * locally, the page and the type. The reply becomes a Paging page, and any exception is recorded
 * in Crashlytics and returned as LoadResult.Error.
 */
package ralrira.data.remote.dataSources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.model.GetTransactionsBody
import api.model.GetTransactionsBodyData
import app.model2.Transaction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.telegram.messenger.UserConfig
import ralrira.data.local.RoomRepo
import ralrira.data.remote.RemoteRepo
import ralrira.data.remote.ServerConfig

/** The user's payments, filtered by [type] ("all", "coin", "member", "view"), page by page. */
class TransactionsDataSource(
    private val type: String,
) : PagingSource<Int, Transaction>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Transaction> {
        val page = params.key ?: 1
        return try {
            val repo = RemoteRepo.getInstance(UserConfig.selectedAccount)
            // An empty local coin list still sends the request, with an empty phone list.
            val phones = RoomRepo.getInstance(-1).getCoinList().map { it.phone }
            val response = repo.getOrdersFiltered(
                ServerConfig.url(TRANSACTIONS_URL), GetTransactionsBody(GetTransactionsBodyData(phones)), page, type
            )
            val body = response.data.data
            // The server's page is converted to Int before it is compared with pages: page 2 of 3
            // gives next key 3, while page 3 of 3 or a null body ends the list.
            LoadResult.Page(
                data = body?.transactionList ?: emptyList(),
                prevKey = if (page > 1) page - 1 else null,
                nextKey = if (body != null && body.page.toInt() < body.pages) page + 1 else null
            )
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Transaction>): Int? {
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
    }

    companion object {
        // No address for the payments list is named in the code; this one follows the call's name.
        const val TRANSACTIONS_URL = "https://api.service.example/main/v1/gettransactions"
    }
}
