/*
 * Wraps one Telegram account's network and local storage calls as Kotlin suspend functions and
 * callbacks. The account id given at construction selects the ConnectionsManager,
 * MessagesController and MessagesStorage instances the methods use, and the companion hands out
 * one shared instance per id. Network methods build a TLRPC request, send it, and turn the
 * RequestDelegate reply into a coroutine resume, or into an exception carrying the server's error
 * text. Several resolve methods also write the returned users and chats into local storage. Cache
 * methods read and write users and chats through MessagesStorage on Dispatchers.IO, and sign-in
 * runs sendCode, then signIn with the returned hash, then checkPassword when the account has a
 * two-step password.
 */
package ralrira.data

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.callback.ResponseCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.telegram.messenger.MessagesController
import org.telegram.messenger.MessagesStorage
import org.telegram.messenger.SRPHelper
import org.telegram.tgnet.ConnectionsManager
import org.telegram.tgnet.RequestDelegate
import org.telegram.tgnet.TLObject
import org.telegram.tgnet.TLRPC
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class TelegramRepo(private val accountId: Int) {
    companion object {

        /**
         * Maps an account id to its repository. getInstance fills it lazily, and entries are never
         * removed.
         */
        private val repoCache = HashMap<Int, TelegramRepo>()

        /**
         * getOrElse runs the block only on a miss, so a second call with id 3 returns the same
         * object the first call created and stored.
         */
        fun getInstance(accountId:Int) : TelegramRepo {
            return repoCache.getOrElse(accountId) {
                TelegramRepo(accountId).also {
                    repoCache[accountId] = it
                }
            }
        }

        /**
         * get, forAccount and factory.create all delegate to getInstance, so each returns the same
         * shared instance for a given id.
         */
        fun get(accountId: Int) = getInstance(accountId)

        fun forAccount(accountId: Int) = getInstance(accountId)
    }

    object factory {
        fun create(accountId: Int) = getInstance(accountId)
    }

    private suspend fun cacheUsers(list: List<TLRPC.User>) {
        withContext(Dispatchers.IO){
            // The list is copied into a new ArrayList before putUsersInternal gets it, and the
            // write runs on Dispatchers.IO so a main-thread caller suspends instead of blocking.
            MessagesStorage.getInstance(accountId).putUsersInternal(ArrayList(list))
        }
    }

    suspend fun cacheChats(list: List<TLRPC.Chat>) {
        withContext(Dispatchers.IO){
            MessagesStorage.getInstance(accountId).putChatsInternal(ArrayList(list))
        }
    }

    /**
     * Wraps the chat in a one-element list. cacheChats also switches to IO itself, so the outer
     * withContext only adds a second hop.
     */
    suspend fun cacheChat(chat: TLRPC.Chat) = withContext(Dispatchers.IO){
        cacheChats(listOf(chat))
    }

    suspend fun cacheUser(user: TLRPC.User) = withContext(Dispatchers.IO) {
        cacheUsers(listOf(user))
    }

    // Pages through the dialogs 100 at a time, continuing from the oldest message of each full page.
    suspend fun loadDialogs(): List<TLRPC.Chat> = suspendCoroutine { continuation ->
        val list = ArrayList<TLRPC.Chat>()

        // Requests one page. offsetId, offsetPeer and offsetDate describe the oldest message of
        // the previous page, and they are 0, empty and 0 on the first call.
        fun fetch(offsetId:Int, offsetPeer: TLRPC.InputPeer, offsetDate:Int){
            val reqGetDialogs = TLRPC.TL_messages_getDialogs().also {
                it.offset_id = offsetId
                it.offset_peer = offsetPeer
                it.offset_date = offsetDate
                it.limit = 100
            }

            // Every reply ends in exactly one of three outcomes: an error resumes with an
            // exception, a full page schedules the next fetch, and a short page resumes with the
            // list. The continuation is therefore resumed once for the whole chain.
            ConnectionsManager.getInstance(this.accountId).sendRequest(reqGetDialogs, object :RequestDelegate{
                override fun run(response: TLObject?, error: TLRPC.TL_error?) {
                    if (error != null) {
                        // An error on any page discards the chats gathered from earlier pages and
                        // fails the whole call.
                        continuation.resumeWithException(Exception(error.text))
                        return
                    }

                    response as TLRPC.messages_Dialogs

                    // Chats from every page accumulate in list. The users and messages in the
                    // response are used only to compute the cursor or are not kept.
                    list.addAll(response.chats)

                    // A full page of 100 dialogs means more may follow, and a shorter page ends
                    // the loop. With 250 dialogs the pages hold 100, 100 and 50, and the third
                    // page resumes with every chat collected.
                    if (response.dialogs.size == reqGetDialogs.limit) {
                        var last: TLRPC.Message? = null
                        // Picks the message with the smallest date. For example, dates 500, 300
                        // and 400 select the message dated 300, and it becomes the cursor for the
                        // next page.
                        for (i in 0 until response.messages.size) {
                            val message = response.messages[i] as TLRPC.Message
                            if (last == null || message.date < last.date) {
                                last = message
                            }
                        }

                        val nextId = last?.id ?: 0
                        val nextDate = last?.date ?: 0
                        // When channel_id is 0, the offset peer is a chat peer if chat_id is set,
                        // otherwise a user peer, otherwise empty. Any other channel_id gives a
                        // channel peer. If the page carried no messages, last is null and the
                        // comparison is false, so a channel peer with id 0 is sent together with
                        // offset id 0 and date 0.
                        val nextPeer = if (last?.peer_id?.channel_id == 0L) {
                            last.peer_id.let {
                                if (it.chat_id != 0L) {
                                    TLRPC.TL_inputPeerChat().also {peer-> peer.chat_id = it.chat_id }
                                } else if (it.user_id != 0L) {
                                    TLRPC.TL_inputPeerUser().also { peer->
                                        peer.user_id = it.user_id
                                    }
                                } else {
                                    TLRPC.TL_inputPeerEmpty()
                                }
                            }
                        } else {
                            TLRPC.TL_inputPeerChannel().also {
                                it.channel_id = last?.peer_id?.channel_id ?: 0L
                            }
                        }
                        // Waits one second before sending the next page from the main looper,
                        // which spaces out the requests to the server.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            fetch(nextId, nextPeer, nextDate)
                        }, 1000)
                    } else {
                        continuation.resume(list)
                    }
                }

            })
        }

        fetch(0, TLRPC.TL_inputPeerEmpty(), 0)
    }

    suspend fun getCachedChats(chatIds: List<Long>):List<TLRPC.Chat> = withContext(Dispatchers.IO){
        // getChatsInternal fills this ArrayList in place and takes the ids as one comma-joined
        // string, so [9, 5] becomes "9,5".
        val chats:List<TLRPC.Chat> = ArrayList()
        try {
            MessagesStorage.getInstance(accountId).getChatsInternal(TextUtils.join(",", chatIds),chats as ArrayList<TLRPC.Chat>)
        } catch (ex: Exception) {
            // On a storage exception it returns whatever was loaded so far, without sorting.
            return@withContext chats
        }

        // Orders the chats to match chatIds, so ids [9, 5] give chat 9 and then chat 5. A chat
        // whose id is not in chatIds gets index -1 and sorts first.
        chats.sortedBy { chatIds.indexOf(it.id) }
    }

    suspend fun getCachedUser(userId: Long) = withContext(Dispatchers.IO) {
        // Returns null when the user is not in local storage.
        getCachedUsers(hashSetOf(userId)).firstOrNull()
    }

    /**
     * userIds is a HashSet, so the final sort follows the set's iteration order rather than any
     * order the caller had in mind.
     */
    suspend fun getCachedUsers(userIds: HashSet<Long>): List<TLRPC.User> = withContext(Dispatchers.IO){
        val users:List<TLRPC.User>  = ArrayList()

        // If getUsersInternal throws, the exception is dropped and result stays the unsorted list,
        // so a storage failure looks the same as users that were not found.
        var result: List<TLRPC.User> = users

        try{
            MessagesStorage.getInstance(accountId).getUsersInternal(
                userIds,
                users as ArrayList<TLRPC.User>
            )
            result = users.sortedBy { userIds.indexOf(it.id) }
        } catch (ex:Exception){

        }
        return@withContext result
    }

    // Checks whether the public t.me page of the username shows the additional info block.
    suspend fun isFoundInTme(username:String) = withContext(Dispatchers.IO){
        // Fetches the page over HTTP on IO. Jsoup's get throws on a network failure or a non-OK
        // status, and that exception reaches the caller.
        val document = Jsoup.connect("https://t.me/$username").get()
        // Any missing step in the chain yields null, and isNullOrEmpty treats null as empty. The
        // result is therefore true only if at least one tgme_page_additional div exists.
        document.body()
            .select("div.tgme_page_wrap")
            .first()
            ?.select("div.tgme_page")
            ?.first()
            ?.select("div.tgme_page_additional")
            .isNullOrEmpty().not()
    }

    suspend fun searchChats(query: String): List<TLRPC.Chat> = suspendCoroutine { continuation ->
        val reqSearchContacts = TLRPC.TL_contacts_search().also {
            it.q = query
            // At most 50 results are requested. Only the chats in the reply are returned, and a
            // reply of another type gives an empty list.
            it.limit = 50
        }

        ConnectionsManager.getInstance(accountId).sendRequest(reqSearchContacts, object :
            RequestDelegate {
            override fun run(response: TLObject?, error: TLRPC.TL_error?) {
                if (error != null) {
                    continuation.resumeWithException(Exception(error.text))
                    return
                }
                continuation.resume((response as? TLRPC.TL_contacts_found)?.chats ?: listOf())
            }
        })
    }

    suspend fun searchChatByUsername(userName: String):TLRPC.Chat? {
        // Keeps only an exact, case-insensitive username match. A search for "News" accepts a chat
        // named "news" but not "news_daily", and the result is null if nothing matches.
        return searchChats(userName).firstOrNull { it.username.equals(userName, true) }
    }

    suspend fun resolveChatByUsername(userName: String): TLRPC.Chat? = suspendCoroutine { continuation ->
        val reqResolve = TLRPC.TL_contacts_resolveUsername().also {  it.username = userName }
        ConnectionsManager.getInstance(accountId).sendRequest(reqResolve, object : RequestDelegate {
            override fun run(response: TLObject?, error: TLRPC.TL_error?) {
                if (error != null) {
                    continuation.resumeWithException(Exception(error.text))
                    return
                }
                response as TLRPC.TL_contacts_resolvedPeer
                // Before resuming, the chats are passed to MessagesController.putChats, and both
                // users and chats are passed to MessagesStorage.putUsersAndChats.
                MessagesController.getInstance(accountId)
                    .putChats(response.chats, false)
                MessagesStorage.getInstance(accountId)
                    .putUsersAndChats(response.users, response.chats, false, true)
                // Returns the first chat in the reply. A reply with no chats, or with a null chat
                // list, gives null.
                continuation.resume(response.chats?.firstOrNull())
            }
        })
    }

    /**
     * Callback form of resolveChatByUsername. An error reaches the callback as null rather than as
     * an exception, so a failed request and a reply with no chat look the same to the caller.
     */
    fun resolveChatAsync(userName: String, callback: ResponseCallback) {
        val reqResolve = TLRPC.TL_contacts_resolveUsername().also { it.username = userName }
        ConnectionsManager.getInstance(accountId).sendRequest(reqResolve) { response, error ->
            if (error != null) {
                callback.onResponse(null)
                return@sendRequest
            }
            response as TLRPC.TL_contacts_resolvedPeer
            MessagesController.getInstance(accountId)
                .putChats(response.chats, false)
            MessagesStorage.getInstance(accountId)
                .putUsersAndChats(response.users, response.chats, false, true)
            callback.onResponse(response.chats?.firstOrNull())
        }
    }

    suspend fun searchUserByUsername(userName: String): TLRPC.User? = suspendCoroutine { continuation ->
        val req = TLRPC.TL_contacts_resolveUsername().apply { username = userName }
        ConnectionsManager.getInstance(accountId).sendRequest(req, object : RequestDelegate {
            override fun run(response: TLObject?, error: TLRPC.TL_error?) {
                if (error != null) {
                    continuation.resumeWithException(Exception(error.text))
                    return
                }
                response as TLRPC.TL_contacts_resolvedPeer
                MessagesController.getInstance(accountId)
                    .putUsers(response.users, false)
                MessagesStorage.getInstance(accountId)
                    .putUsersAndChats(response.users, response.chats, false, true)
                // Returns the first resolved user, or null when the reply has none. The user is
                // also written again through cacheUser in a new MainScope coroutine that nothing
                // awaits, so this method can return before that write finishes.
                val chat = response.users?.let {
                    if (it.isNotEmpty()) {
                        val result = response.users[0]
                        MainScope().launch { cacheUser(result) }
                        result
                    } else {
                        null
                    }
                }
                continuation.resume(chat)
            }
        })
    }

    /**
     * Follows the same flow as searchUserByUsername, but resolves the user by phone number through
     * contacts.resolvePhone.
     */
    suspend fun searchUserByPhone(phone: String): TLRPC.User? {
        return suspendCoroutine { continuation ->
            val req = TLRPC.TL_contacts_resolvePhone().also {
                it.phone = phone
            }
            ConnectionsManager.getInstance(accountId).sendRequest(req, object : RequestDelegate{
                override fun run(response: TLObject?, error: TLRPC.TL_error?) {
                    if (error != null) {
                        continuation.resumeWithException(Exception(error.text))
                        return
                    }
                    response as TLRPC.TL_contacts_resolvedPeer
                    MessagesController.getInstance(accountId)
                        .putUsers(response.users, false)
                    MessagesStorage.getInstance(accountId)
                        .putUsersAndChats(response.users, response.chats, false, true)
                    val chat = response.users?.let {
                        if (it.isNotEmpty()) {
                            val result = response.users[0]
                            MainScope().launch { cacheUser(result) }
                            result
                        } else {
                            null
                        }
                    }
                    continuation.resume(chat)
                }
            })
        }
    }


    // Asks Telegram to send a login code to the phone. Returns the phone_code_hash that signIn
    // needs with the code.
    suspend fun sendCode(phone: String): String = suspendCoroutine { continuation ->
        val req = TLRPC.TL_auth_sendCode().also {
            it.phone_number = phone
            // Sends a TL_codeSettings object with none of its fields set.
            it.settings = TLRPC.TL_codeSettings()
        }
        ConnectionsManager.getInstance(accountId).sendRequest(req) { response, error ->
            if (error != null) {
                continuation.resumeWithException(Exception(error.text))
                return@sendRequest
            }
            continuation.resume((response as TLRPC.auth_SentCode).phone_code_hash)
        }
    }

    // Signs the account in with the code sent to the phone. A null result means the phone has no
    // Telegram account yet. A wrong code fails with PHONE_CODE_INVALID, and an account with a
    // two-step password with SESSION_PASSWORD_NEEDED (then checkPassword finishes the sign-in).
    suspend fun signIn(phone: String, phoneCodeHash: String, code: String): TLRPC.User? =
        suspendCoroutine { continuation ->
            val req = TLRPC.TL_auth_signIn().also {
                it.phone_number = phone
                it.phone_code_hash = phoneCodeHash
                it.phone_code = code
            }
            ConnectionsManager.getInstance(accountId).sendRequest(req) { response, error ->
                if (error != null) {
                    continuation.resumeWithException(Exception(error.text))
                    return@sendRequest
                }
                continuation.resume((response as? TLRPC.TL_auth_authorization)?.user)
            }
        }

    // Finishes a sign-in that needs the two-step password.
    suspend fun checkPassword(password: String): TLRPC.User {
        // Fetches the account's current password settings first. SRPHelper.startCheck needs them
        // to build the proof, so this request has to finish before checkPassword is sent.
        val current: TLRPC.account_Password = suspendCoroutine { continuation ->
            ConnectionsManager.getInstance(accountId).sendRequest(TLRPC.TL_account_getPassword()) { response, error ->
                if (error != null) {
                    continuation.resumeWithException(Exception(error.text))
                    return@sendRequest
                }
                continuation.resume(response as TLRPC.account_Password)
            }
        }
        return suspendCoroutine { continuation ->
            val req = TLRPC.TL_auth_checkPassword().also {
                // The plain password is not placed in the request. startCheck combines it with the
                // fetched settings into the SRP check object that the server verifies.
                it.password = SRPHelper.startCheck(password, current)
            }
            ConnectionsManager.getInstance(accountId).sendRequest(req) { response, error ->
                if (error != null) {
                    continuation.resumeWithException(Exception(error.text))
                    return@sendRequest
                }
                // Resumes with the signed-in user. A rejected password arrives as an error and
                // fails the call with the server's error text.
                continuation.resume((response as TLRPC.auth_Authorization).user)
            }
        }
    }

}
