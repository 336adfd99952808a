/*
 * Both tests run against the backend with InMemoryTelegram and a session for the selected account.
 * The first shows the sheet directly, clicks join, and waits until the backend marks the account
 * as joined and the sheet is gone. It then checks Telegram membership, the flag and the coins
 * against the reward read from the server's appSetting. The second sets the reward to 12 and
 * reaches the sheet from the coin tab's gift page. There it waits for simpleErrorBottomSheet and
 * checks both the 12 coins and the message naming them.
 */
package ralrira.ui.dialogs

import app.ui.views.JoinChannelSheetView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import gram.members.android.R
import ralrira.ui.fragments.AccountScreens
import ralrira.ui.fragments.SettingsScreens
import ralrira.ui.fragments.ShopScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.InMemoryTelegram
import start.StartApp
import stubs.backend.TestAccounts

/**
 * Joining the app's channel from its sheet joins it in Telegram and reports it through joinappchannel, which rewards it;
 * from the coin tab's gift page, the message then names the server's reward.
 */
@RunWith(RobolectricTestRunner::class)
class JoinRalriraBottomSheetTest {
    @Test
    fun joiningTheChannelIsRewarded() = StartApp.withBackend { server ->
        val account = TestAccounts.signIn(server, "fan@example.org")
        // The reset comes after the backend sign-in and only empties the in-memory Telegram.
        InMemoryTelegram.reset()
        val telegram = InMemoryTelegram.getInstance()
        // The channel is registered under the username the sheet joins, and the membership
        // assertion below depends on it.
        val channel = telegram.addChannel("example_english_channel", "The app's channel")
        val user = telegram.addUser("989120000009", "Ava", "ava")
        telegram.startSession(UserConfig.selectedAccount, user.id)
        // The expected reward is read from the server's settings rather than fixed, so the test
        // follows whatever value the backend holds.
        val reward = server.state.appSetting.get("rewardJoinRalriraChannel").asInt

        val sheet = JoinRalriraBottomSheet()
        sheet.show(StartApp.activity().supportFragmentManager, "join")
        StartApp.settleWithRequests()
        (sheet.requireView() as JoinChannelSheetView).bJoin.performClick()
        // The test waits for both the backend flag and the sheet's dismissal, so that neither
        // assertion runs before its change has happened.
        StartApp.settleUntil { account.joinedAppChannel && !sheet.isAdded }

        assertTrue(telegram.isMember(user.id, channel.id))
        assertTrue(account.joinedAppChannel)
        // The coins equal the reward exactly, so this account held no coins before the join.
        assertEquals(reward, account.coins)
    }

    @Test
    fun fromTheGiftPageTheMessageNamesTheServersReward() = StartApp.withBackend { server ->
        InMemoryTelegram.reset()
        val telegram = InMemoryTelegram.getInstance()
        telegram.addChannel("example_english_channel", "The app's channel")
        telegram.startSession(UserConfig.selectedAccount, telegram.addUser("989120000009", "Ava", "ava").id)
        // The reward is overwritten before sign-in, so the app reads 12 and the message can name
        // it.
        server.state.appSetting.addProperty("rewardJoinRalriraChannel", 12)
        ShopScreens.signIn(server)
        val screen = ShopScreens.openCoinTab()
        // The tab at index 3 holds the gift page, and the layout pass that follows makes its rows
        // available to tap.
        AccountScreens.find<TabLayout>(screen).getTabAt(3)!!.select()
        StartApp.settleWithRequests(layOut = screen.activity.window.decorView)
        AccountScreens.tap(SettingsScreens.row(screen, screen.activity.getString(R.string.join_to_ralrira_channel)))
        val sheet = AccountScreens.fragments((screen.activity as FragmentActivity).supportFragmentManager)
            .filterIsInstance<JoinRalriraBottomSheet>().single()
        (sheet.requireView() as JoinChannelSheetView).bJoin.performClick()
        // The success message is shown on the simpleErrorBottomSheet destination, so reaching that
        // destination marks the end of the join.
        StartApp.settleUntil { AccountScreens.destinationName(screen) == "simpleErrorBottomSheet" }

        assertEquals(12, ShopScreens.coins(server))
        val message = ShopScreens.sheetViews().mapNotNull { (it as? TextView)?.text?.toString() }
        // The expected line is the x_coin_added_to_your_account string filled with "12", the value
        // set on the server.
        assertTrue(message.toString(), screen.activity.getString(R.string.x_coin_added_to_your_account, "12") in message)
    }
}
