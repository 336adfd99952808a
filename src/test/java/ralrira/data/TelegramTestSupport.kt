package ralrira.data

import android.os.Looper
import api.model.CheckChannelMemberOrderStatusBody
import api.model.ChatData
import api.model.OrderMemberByCoinBody
import api.model.OrderMemberByCoinData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.telegram.tgnet.TLRPC
import stubs.backend.BackendServer
import stubs.backend.TestAccounts

/**
 * Runs [block] on the test (main) thread and turns the main looper, where the in-memory
 * Telegram answers, until the block ends or [timeoutMs] of looper time has passed.
 */
fun <T> awaitOnMainLooper(timeoutMs: Long = 120_000, block: suspend () -> T): T {
    var result: Result<T>? = null
    CoroutineScope(Dispatchers.Unconfined).launch { result = runCatching { block() } }
    val looper = shadowOf(Looper.getMainLooper())
    var waited = 0L
    while (result == null && waited < timeoutMs) {
        looper.idle()
        if (result == null) {
            looper.idleFor(java.time.Duration.ofMillis(100))
            waited += 100
        }
    }
    return result?.getOrThrow() ?: throw AssertionError("no answer within $timeoutMs ms")
}

/**
 * Empties what earlier tests in this JVM left of Telegram accounts (the app's repositories keep
 * their instances in static maps that outlive a test): the stand-in Telegram, the 20 account
 * slots, their tokens and verification flags, and the accounts stored in Room.
 */
fun resetTelegramAccounts() {
    org.telegram.tgnet.InMemoryTelegram.reset()
    for (i in 0 until 20) {
        org.telegram.messenger.UserConfig.getInstance(i).clearConfig()
        ralrira.data.local.PreferencesRepo.getInstance(i).isNeedVerifyBot = false
        ralrira.data.local.PreferencesRepo.getInstance(i).apiToken = null
    }
    kotlinx.coroutines.runBlocking { ralrira.data.local.RoomRepo.getInstance(-1).clear() }
}

/** Another user (account slot 5, given 1000 coins) orders members with coins for each of [channels]; the orders' answer codes. */
fun orderMembersByAnotherUser(server: BackendServer, vararg channels: TLRPC.Chat): List<Int> {
    val owner = TestAccounts.signUp(5, "owner@example.org")
    server.state.accounts.first { it.email == "owner@example.org" }.coins = 1000
    return runBlocking {
        channels.map { chat ->
            owner.checkChatMemberOrderStatus(CheckChannelMemberOrderStatusBody(ChatData(chat.id.toString(), chat.username)))
            owner.orderMemberByCoin(OrderMemberByCoinBody(OrderMemberByCoinData(1, chat.username, "member1"))).code
        }
    }
}
