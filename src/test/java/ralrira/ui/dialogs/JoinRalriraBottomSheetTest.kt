package ralrira.ui.dialogs

import app.ui.views.JoinChannelView2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.InMemoryTelegram
import start.StartApp
import stubs.backend.TestAccounts

/** Joining the app's channel from its sheet joins it in Telegram and reports it through joinappchannel, which rewards it. */
@RunWith(RobolectricTestRunner::class)
class JoinRalriraBottomSheetTest {
    @Test
    fun joiningTheChannelIsRewarded() = StartApp.withBackend { server ->
        val account = TestAccounts.signIn(server, "fan@example.org")
        InMemoryTelegram.reset()
        val telegram = InMemoryTelegram.getInstance()
        val channel = telegram.addChannel("example_english_channel", "The app's channel")
        val user = telegram.addUser("989120000009", "Ava", "ava")
        telegram.startSession(UserConfig.selectedAccount, user.id)
        val reward = server.state.appSetting.get("rewardJoinRalriraChannel").asInt

        val sheet = JoinRalriraBottomSheet()
        sheet.show(StartApp.activity().supportFragmentManager, "join")
        StartApp.settleWithRequests()
        (sheet.requireView() as JoinChannelView2).bJoin.performClick()
        StartApp.settleUntil { account.joinedAppChannel && !sheet.isAdded }

        assertTrue(telegram.isMember(user.id, channel.id))
        assertTrue(account.joinedAppChannel)
        assertEquals(reward, account.coins)
    }
}
