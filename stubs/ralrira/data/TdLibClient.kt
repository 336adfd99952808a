// Stand-in for the app's TDLib (Telegram Database Library) client, used instead of the Telegram
// client library when an account is set to use TDLib. TDLib is native code that no registry serves,
// so this stand-in has no session: no message arrives on its channel and its requests do nothing.
package ralrira.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class TdLibClient private constructor() {

    /** Texts of the messages the session receives; none here. */
    val textMessageChannel: Flow<String> = emptyFlow()

    /** Starts the verification bot in the session; no session here. */
    fun verifyBot(botUsername: String) {}

    fun logoutUser() {}

    companion object {
        private val clients = HashMap<Int, TdLibClient>()

        @JvmStatic
        fun getInstance(account: Int): TdLibClient =
            synchronized(clients) { clients.getOrPut(account) { TdLibClient() } }

        @JvmStatic
        fun instance(account: Int): TdLibClient = getInstance(account)
    }
}
