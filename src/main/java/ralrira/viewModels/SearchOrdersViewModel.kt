/*
 * Drives an order search screen in which a text query switches between remote paged search results
 * and locally stored transfer history. Each new query restarts the remote pager, and the combined
 * flow shows history while the current query is empty. Other helpers resolve a chat before
 * emitting a page number, and add or remove history entries.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.model2.SearchedOrder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.data.remote.dataSources.SearchOrdersDataSource
import org.telegram.tgnet.TLRPC

class SearchOrdersViewModel : UserSpecificViewModel() {

    private val queryFlow = MutableStateFlow("")
    var selectedOrder: SearchedOrder? = null
    val pageChannel = MutableSharedFlow<Int>()

    /**
     * flatMapLatest cancels the previous query's pager, so only pages for the newest query flow
     * out.
     */
    private val queryResults = queryFlow.flatMapLatest { query ->
        Pager(
            PagingConfig(pageSize = 20, enablePlaceholders = false)
        ) {
            SearchOrdersDataSource(
                remoteRepo = remoteRepo,
                query = query
            )
        }.flow
    }.cachedIn(viewModelScope)

    private val pagedResults = Pager(
        PagingConfig(pageSize = 20, enablePlaceholders = false)
    ) {
        accountRoomRepo.getTransfersPaged()
    }.flow.cachedIn(viewModelScope)

    // An empty query shows the locally stored history instead of remote results
    val finalFlow = queryResults.combine(pagedResults) { query, page ->
        if (queryFlow.value.isEmpty()) {
            // combine emits only after both flows have produced a value, and it checks
            // queryFlow.value when it emits, not the query that produced the results.
            page
        } else query
    }

    fun search(query: String) = viewModelScope.launch {
        queryFlow.emit(query)
    }

    /**
     * The cached chat is tried first, and a username lookup is cached on success; a null chat
     * still emits the page.
     */
    fun searchChat(page: Int, chatId: Long, username: String) = viewModelScope.launch {
        var chat: TLRPC.Chat? = null
        var retryCount = 0
        while (true) {
            try {
                chat =
                    telegramRepo.getCachedChats(listOf(chatId))
                        .firstOrNull() ?: telegramRepo.searchChatByUsername(username)?.also { cO ->
                        telegramRepo.cacheChat(cO)
                    }
                chat?.let {
                    messagesController.putChat(it, false)
                }

                pageChannel.emit(page)
                break
            } catch (e: Exception) {
                // Flood waits are retried after the requested time without counting as a retry
                if (e.message?.startsWith("FLOOD_WAIT_") == true) {
                    // For "FLOOD_WAIT_30" the digits give 30, so the wait is 30000 ms.
                    delay(
                        e.message!!.filter { it.isDigit() }.toLong() * 1000
                    )
                } else if (retryCount < 2) {
                    delay(1000)
                    retryCount++
                } else {
                    // After the first attempt and two counted retries fail, the loop ends without
                    // emitting the page.
                    break
                }
            }
        }
    }

    fun addToHistory(order: SearchedOrder) = viewModelScope.launch {
        // The saved copy is marked as coming from history, and the order passed in is left
        // unchanged.
        accountRoomRepo.saveTransfer(order.copy(isFromHistory = true))
    }

    fun deleteFromHistory(order: SearchedOrder) = viewModelScope.launch {
        accountRoomRepo.deleteTransferById(order.id)
    }

}
