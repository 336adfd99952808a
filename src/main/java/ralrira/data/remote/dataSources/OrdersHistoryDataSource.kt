package ralrira.data.remote.dataSources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.model.GetTransactionsBody
import api.model.GetTransactionsBodyData
import app.model2.OrderHistory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.telegram.messenger.UserConfig
import ralrira.data.local.RoomRepo
import ralrira.data.remote.RemoteRepo
import ralrira.data.remote.ServerConfig

/**
 * The orders of the user's linked Telegram accounts (by their phone numbers), filtered by order
 * type and state and optionally by channel username, page by page.
 */
class OrdersHistoryDataSource(
    private val type: String,
    private val state: String,
    private val username: String,
) : PagingSource<Int, OrderHistory>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderHistory> {
        val page = params.key ?: 1
        return try {
            val repo = RemoteRepo.getInstance(UserConfig.selectedAccount)
            val phones = RoomRepo.getInstance(-1).getCoinList().map { it.phone }
            val response = repo.getOrderList(
                ServerConfig.url(ORDER_LIST_URL), GetTransactionsBody(GetTransactionsBodyData(phones)),
                page, state, username, type
            )
            val orders = response.data.data
            LoadResult.Page(
                data = orders,
                prevKey = if (page > 1) page - 1 else null,
                nextKey = if (orders.isEmpty()) null else page + 1
            )
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, OrderHistory>): Int? {
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
    }

    companion object {
        // No address for the order history is named in the code; this one follows the call's name.
        const val ORDER_LIST_URL = "https://api.service.example/main/v1/getorderlist"
    }
}
