package ralrira.viewModels

import android.os.Looper
import api.model.CheckChannelMemberOrderStatusBody
import api.model.ChatData
import api.model.JoinChannelBody
import api.model.JoinChannelData
import api.model.LoginBodyData
import api.model.MainRegisterBody
import api.model.MainRegisterData
import api.model.OrderMemberByCoinBody
import api.model.OrderMemberByCoinData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.telegram.tgnet.InMemoryTelegram
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.data.remote.RemoteRepo
import ralrira.data.resetTelegramAccounts
import request.LoginBody
import start.StartApp
import telegram.user.TelegramUser
import java.time.Duration

/**
 * When the main screen's model starts, each stored Telegram account's channels are compared with
 * the joins the server credited; a channel the account no longer has is reported, and the server
 * takes the leave penalty and reopens the order.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LeaveCalculatorTaskTest {
    private val server = StartApp.startBackend()

    @After
    fun stop() = server.stop()

    private fun signUp(account: Int, email: String) = runBlocking {
        val repo = RemoteRepo.getInstance(account)
        repo.mainRegister(MainRegisterBody(MainRegisterData(email, "pw", false, "google")))
        PreferencesRepo.getInstance(account).apiToken =
            repo.loginResponse(LoginBody(LoginBodyData(email, "pw"))).data.data.token
        repo
    }

    @Test
    fun aChannelLeftInTelegramIsReported() {
        resetTelegramAccounts()
        val telegram = InMemoryTelegram.getInstance()
        val news = telegram.addChannel("daily_news", "Daily News")
        val recipes = telegram.addChannel("good_recipes", "Good Recipes")
        val mina = telegram.addUser("989121112233", "Mina", "mina")
        telegram.startSession(3, mina.id)

        // another user orders members for both channels
        val owner = signUp(5, "owner@example.org")
        server.state.accounts.first { it.email == "owner@example.org" }.coins = 1000
        runBlocking {
            for (chat in listOf(news, recipes)) {
                owner.checkChatMemberOrderStatus(CheckChannelMemberOrderStatusBody(ChatData(chat.id.toString(), chat.username)))
                owner.orderMemberByCoin(OrderMemberByCoinBody(OrderMemberByCoinData(1, chat.username, "member1")))
            }
        }
        // Mina joined both and was paid for both; she has since left Good Recipes.
        val joiner = signUp(3, "mina@example.org")
        telegram.join(mina.id, news.id)
        runBlocking {
            for (o in server.state.memberOrders) joiner.joinChannel(
                JoinChannelBody(JoinChannelData(o.id, null, null, null, null, o.tgChannelId, o.username, mina.id, o.oid))
            )
        }
        val account = server.state.accounts.first { it.email == "mina@example.org" }
        val coinsBefore = account.coins
        runBlocking {
            RoomRepo.getInstance(-1).saveUser(TelegramUser("mina", "989121112233", "Mina", mina.id, 0, 1, 0, 3, 0))
        }

        MainViewModel()
        val left = server.state.memberOrders.first { it.username == "good_recipes" }
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 30_000
        while (left.leftCount == 0 && System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }

        assertEquals(1, left.leftCount)
        assertEquals(0, left.joinCount)
        assertEquals(0, server.state.memberOrders.first { it.username == "daily_news" }.leftCount)
        assertEquals(coinsBefore - server.state.appSetting.get("leavePenalty").asString.toDouble().toInt(), account.coins)
    }
}
