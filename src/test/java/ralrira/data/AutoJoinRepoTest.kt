package ralrira.data

import android.os.Looper
import api.model.CheckChannelMemberOrderStatusBody
import api.model.ChatData
import api.model.LoginBodyData
import api.model.MainRegisterBody
import api.model.MainRegisterData
import api.model.OrderMemberByCoinBody
import api.model.OrderMemberByCoinData
import app.analytics.JoinStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.telegram.messenger.ApplicationLoader
import org.telegram.tgnet.InMemoryTelegram
import ralrira.data.local.DataStoreRepo
import ralrira.data.local.PreferencesRepo
import ralrira.data.remote.RemoteRepo
import ralrira.data.remote.ServerConfig
import request.LoginBody
import stubs.backend.BackendServer
import java.time.Duration

/**
 * An auto-join run over the two channels the backend offers joins both in Telegram, reports each
 * join, and the backend credits the join reward for each.
 */
@RunWith(RobolectricTestRunner::class)
class AutoJoinRepoTest {
    private val server = BackendServer().start()

    @After
    fun stop() {
        ServerConfig.baseUrl = null
        server.stop()
    }

    private fun signUp(account: Int, email: String) = runBlocking {
        val repo = RemoteRepo.getInstance(account)
        repo.mainRegister(MainRegisterBody(MainRegisterData(email, "pw", false, "google")))
        PreferencesRepo.getInstance(account).apiToken =
            repo.loginResponse(LoginBody(LoginBodyData(email, "pw"))).data.data.token
        repo
    }

    @Test
    fun runOverTwoOfferedChannelsJoinsBothAndCreditsTheCoins() {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        ServerConfig.baseUrl = server.url
        InMemoryTelegram.reset()
        val telegram = InMemoryTelegram.getInstance()
        val news = telegram.addChannel("daily_news", "Daily News")
        val recipes = telegram.addChannel("good_recipes", "Good Recipes")
        val joiner = telegram.addUser("989121112233", "Mina", "mina")
        telegram.startSession(4, joiner.id)

        // another user orders 50 members for each channel with coins
        val owner = signUp(5, "owner@example.org")
        server.state.accounts.first { it.email == "owner@example.org" }.coins = 1000
        runBlocking {
            for (chat in listOf(news, recipes)) {
                owner.checkChatMemberOrderStatus(CheckChannelMemberOrderStatusBody(ChatData(chat.id.toString(), chat.username)))
                assertEquals(200, owner.orderMemberByCoin(OrderMemberByCoinBody(OrderMemberByCoinData(1, chat.username, "member1"))).code)
            }
        }
        signUp(4, "joiner@example.org")
        val joinerAccount = server.state.accounts.first { it.email == "joiner@example.org" }
        val coinsBefore = joinerAccount.coins
        runBlocking { DataStoreRepo.forAccount(4).setAutoJoinSpeed(5) }

        val repo = AutoJoinRepo(4)
        repo.startAutoJoin()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 60_000
        while (repo.getStateFlow().value != JoinStatus.AutoJoinEndOfList && System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(200))
            Thread.sleep(5)
        }

        assertEquals(JoinStatus.AutoJoinEndOfList, repo.getStateFlow().value)
        assertTrue(telegram.isMember(joiner.id, news.id))
        assertTrue(telegram.isMember(joiner.id, recipes.id))
        assertEquals(coinsBefore + 2 * 2, joinerAccount.coins)
    }
}
