package ralrira.data

import app.analytics.JoinStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telegram.tgnet.InMemoryTelegram
import ralrira.data.local.DataStoreRepo
import start.StartApp
import stubs.backend.TestAccounts

/**
 * An auto-join run over the two channels the backend offers joins both in Telegram, reports each
 * join, and the backend credits the join reward for each.
 */
@RunWith(RobolectricTestRunner::class)
class AutoJoinRepoTest {
    @Test
    fun runOverTwoOfferedChannelsJoinsBothAndCreditsTheCoins() = StartApp.withBackend { server ->
        InMemoryTelegram.reset()
        val telegram = InMemoryTelegram.getInstance()
        val news = telegram.addChannel("daily_news", "Daily News")
        val recipes = telegram.addChannel("good_recipes", "Good Recipes")
        val joiner = telegram.addUser("989121112233", "Mina", "mina")
        telegram.startSession(4, joiner.id)

        // another user orders 50 members for each channel with coins
        assertEquals(listOf(200, 200), orderMembersByAnotherUser(server, news, recipes))
        TestAccounts.signUp(4, "joiner@example.org")
        val joinerAccount = server.state.accounts.first { it.email == "joiner@example.org" }
        val coinsBefore = joinerAccount.coins
        runBlocking { DataStoreRepo.forAccount(4).setAutoJoinSpeed(5) }

        val repo = AutoJoinRepo(4)
        repo.startAutoJoin()
        StartApp.settleUntil { repo.getStateFlow().value == JoinStatus.AutoJoinEndOfList }

        assertEquals(JoinStatus.AutoJoinEndOfList, repo.getStateFlow().value)
        assertTrue(telegram.isMember(joiner.id, news.id))
        assertTrue(telegram.isMember(joiner.id, recipes.id))
        assertEquals(coinsBefore + 2 * 2, joinerAccount.coins)
    }
}
