package ralrira.viewModels

import api.model.JoinChannelBody
import api.model.JoinChannelData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.telegram.tgnet.InMemoryTelegram
import ralrira.data.local.RoomRepo
import ralrira.data.orderMembersByAnotherUser
import ralrira.data.resetTelegramAccounts
import start.StartApp
import stubs.backend.TestAccounts
import telegram.user.TelegramUser

/**
 * When the main screen's model starts, each stored Telegram account's channels are compared with
 * the joins the server credited; a channel the account no longer has is reported, and the server
 * takes the leave penalty and reopens the order.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LeaveCalculatorTaskTest {
    @Test
    fun aChannelLeftInTelegramIsReported() = StartApp.withBackend { server ->
        resetTelegramAccounts()
        val telegram = InMemoryTelegram.getInstance()
        val news = telegram.addChannel("daily_news", "Daily News")
        val recipes = telegram.addChannel("good_recipes", "Good Recipes")
        val mina = telegram.addUser("989121112233", "Mina", "mina")
        telegram.startSession(3, mina.id)

        // another user orders members for both channels
        orderMembersByAnotherUser(server, news, recipes)
        // Mina joined both and was paid for both; she has since left Good Recipes.
        val joiner = TestAccounts.signUp(3, "mina@example.org")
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
        StartApp.settleUntil { left.leftCount != 0 }

        assertEquals(1, left.leftCount)
        assertEquals(0, left.joinCount)
        assertEquals(0, server.state.memberOrders.first { it.username == "daily_news" }.leftCount)
        val penalty = server.state.appSetting.get("leavePenalty").asString.toDouble().toInt()
        assertEquals(coinsBefore - penalty, account.coins)
        // counted for account info: taken from Mina, and the order owner's compensation
        assertEquals(penalty, account.deductedCoins)
        assertEquals(penalty, left.owner.addedCoins)
    }
}
