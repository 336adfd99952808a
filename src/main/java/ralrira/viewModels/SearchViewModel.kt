/*
 * Backs a chat search screen by publishing results, a numeric status and a message resource id
 * through state flows. Each search call cancels the running job and pending request, then
 * searchChats either lists recent chats for an empty query or merges matching joined local chats
 * with channels from the server. A countdown timer runs only while the server search is pending
 * and can post a connectivity hint. selectedChat is read and cleared by the next search, which can
 * first delete it from the recent list.
 */
package ralrira.viewModels

import android.os.CountDownTimer
import android.text.TextUtils

import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics

import gram.members.android.R

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import ralrira.UserSpecificViewModel
import ralrira.utilities.ConnectionUtil

import models.ChatListModel

import org.telegram.messenger.ChatObject
import org.telegram.tgnet.TLRPC

import td.o0_2

class SearchViewModel : UserSpecificViewModel() {

    companion object;

    private var requestId = 0
    private var searchQuery = ""
    private var searchJob: Job? = null
    var selectedChat: TLRPC.Chat? = null


    private val searchResults = MutableStateFlow<List<ChatListModel>>(emptyList())
    private val statusFlow = MutableStateFlow(0)
    val messageFlow = MutableStateFlow(0)
    /**
     * Passes this view model in so the timer's onFinish can emit into messageFlow from
     * viewModelScope.
     */
    private val telegramRequestTimer: CountDownTimer = TelegramRequestTimer(this)

    init {
        // The forced empty query fills the list with recent chats as soon as the view model
        // exists.
        search("", true, false)
    }

    fun search(searchString: String, forceChange:Boolean = false, shouldRemoveFromRecent: Boolean = false) {
        // A repeated query is skipped unless a refresh is forced or a recent entry must be
        // removed.
        if (searchQuery == searchString && !forceChange && !shouldRemoveFromRecent) return
        searchQuery = searchString
        // Cancels the request token saved by the previous search before its coroutine is
        // cancelled.
        cancelRequest2()
        searchJob?.cancel()

        searchJob = viewModelScope.launch(o0_2.b()) {
            searchChats(shouldRemoveFromRecent)
        }
    }

    private suspend fun searchChats(shouldRemoveFromRecent: Boolean) {
        // The recent row is keyed by the negated chat id, so chat 42 deletes did = -42.
        if (shouldRemoveFromRecent) {
            selectedChat?.let {
                val st = getMessagesStorage().database.executeFast(
                    "DELETE FROM search_recent WHERE did = ?"
                )
                st.requery()
                st.bindLong(1, (-it.id))
                st.step()
                st.dispose()

            }
        }
        // Cleared on every run, so a removal applies to one search only.
        selectedChat = null
        searchResults.emit(emptyList())

         // Clear previous results
        if(searchQuery.isEmpty()) {
            statusFlow.emit(0)
            searchResults.emit( loadRecentChats().map { chat ->
                ChatListModel.ChatModel(chat, chat.username?.let{ getRoomRepo().isFollowing(it) } ?: false, -1L, null, true)
            })
            messageFlow.emit(0)
            return
        }

        // A non-null restriction stops the search with status 2 and no results.
        if(getAccountManager().getSearchRestriction() != null) {
            statusFlow.emit(2)
            return
        }

        statusFlow.emit(1)
        // Only chats the user is in and whose title or username contains the query, ignoring case,
        // are kept.
        val localResults = getMessagesController().chats.values.filter {
            (it.title.contains(searchQuery, ignoreCase = true) ||
                    it.username?.contains(searchQuery, ignoreCase = true) == true) &&
                    !ChatObject.isNotInChat(it)
        }

        val mergedResults = localResults.map { ChatListModel.ChatModel(
                it,
                it.username?.let{ getRoomRepo().isFollowing(it) } ?: false,
                -1L,
                searchQuery
            ) }.toMutableList<ChatListModel>()

        // Stores the connection token read before the server call so cancelRequest2 can cancel it
        // later.
        requestId = getConnectionsManager().lastRequestToken.get()

        // If the server search takes 5000 ms, the timer fires and may emit a hint; cancelling it
        // afterwards stops that.
        telegramRequestTimer.start()
        val remoteResults = searchInServer(localResults)
        telegramRequestTimer.cancel()
        messageFlow.emit(0)

        // The GlobalSearchItem separator is added only when the server returned something.
        if (remoteResults.isNotEmpty()) {
            mergedResults += ChatListModel.GlobalSearchItem
            mergedResults += remoteResults.map{
                ChatListModel.ChatModel(it, it.username?.let{ getRoomRepo().isFollowing(it) } ?: false, -1L, searchQuery) }
        }

        searchResults.emit(mergedResults)
        // Status 2 when nothing matched, 0 otherwise.
        statusFlow.emit(if (mergedResults.isEmpty()) 2 else 0)
    }

    private suspend fun searchInServer(localResults: List<TLRPC.Chat>): List<TLRPC.Chat> {
        return try {
            getTelegramRepo().searchChats(searchQuery)
                .filter { ChatObject.isChannel(it) && localResults.none { local -> local.id == it.id } }
        } catch (e: Exception) {
            // Rethrown so a cancelled search stops instead of being logged or retried.
            if (e is CancellationException) throw e
            if (e.message?.contains("FLOOD_WAIT_") != true) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            if(e.message?.contains("FLOOD_WAIT_") == true){
                // All digits in the message form the wait in seconds; for FLOOD_WAIT_3 that is 3,
                // a 3000 ms delay, then a retry with the same arguments.
                val waitTime = e.message?.filter { it.isDigit() }?.toLong() ?: 0
                delay(waitTime * 1000)
                searchInServer(localResults)
            }else {
                emptyList<TLRPC.Chat>()
            }
        }
    }

    private fun cancelRequest2() {
        if (requestId != 0) getConnectionsManager().cancelRequest(requestId, true)
        requestId = 0
    }

    // Function to load recently opened chats
    private fun loadRecentChats(): List<TLRPC.Chat> {
        val cursor =
            getMessagesStorage().database.queryFinalized(
                "SELECT did FROM search_recent ORDER BY date DESC LIMIT 10"
            )

        val recentIds = mutableListOf<Long>()
        while (cursor.next()) {
            val id = cursor.longValue(0)
            // For id -5 this gives -1, so the id < 0 branch stores 5; ids below 2^32 give 0 and
            // are skipped; ids whose upper half is 1 are kept unchanged.
            val did = id shr 32
            when{
                did == 0L -> continue
                did == 1L -> if (!recentIds.contains(id)) recentIds.add(id)
                id < 0 -> {
                    val realId = -id
                    if (!recentIds.contains(realId)) {
                        recentIds.add(realId)
                    }
                }
            }
        }
        cursor.dispose()

        val recentChats = arrayListOf<TLRPC.Chat>()
        getMessagesStorage()
            .getChatsInternal(TextUtils.join(",", recentIds), recentChats)
        return recentChats
            .sortedWith(ChatOrderComparator(recentIds))
    }

    // Comparator to maintain the order of chats based on the recency of opening
    private class ChatOrderComparator(private val order: List<Long>): Comparator<TLRPC.Chat> {
        override fun compare(o1: TLRPC.Chat, o2: TLRPC.Chat): Int {
            // Position in the recency list decides order; an id missing from it gets -1 and sorts
            // first.
            return order.indexOf(o1.id).compareTo(order.indexOf(o2.id))
        }
    }

    override fun onCleared() {
        cancelRequest2()
    }
    private class TelegramRequestTimer(
        private val model: SearchViewModel,
    ) : CountDownTimer(5000, 5000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            model.viewModelScope.launch{
                if (ConnectionUtil.isInternetUnavailable()) {
                    model.messageFlow.emit(R.string.internet_error)
                } else if (ConnectionUtil.isVpnRequired()) {
                    model.messageFlow.emit(R.string.connect_vpn)
                }
            }
        }
    }
}
