package ralrira.ui.dialogs

import app.ui.views.InviteCodeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ralrira.data.remote.ServerConfig
import ralrira.ui.fragments.CoinScreens
import start.StartApp

/** Entering a friend's invite code credits the reward to both accounts on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EnterInviteCodeDialogTest {
    private val server = StartApp.startBackend()

    @After
    fun stop() {
        ServerConfig.baseUrl = null
        server.stop()
    }

    @Test
    fun aFriendsCodeIsCredited() {
        val friend = CoinScreens.signIn(server, "friend@example.org")
        val me = CoinScreens.signIn(server, "me@example.org")
        val dialog = EnterInviteCodeDialog()
        dialog.show(CoinScreens.activity().supportFragmentManager, "invite")
        CoinScreens.settle()
        val view = dialog.requireView() as InviteCodeView
        view.tietInviteCode.setText(friend.inviteCode.toString())
        CoinScreens.settle()
        view.bEnter.button.performClick()
        CoinScreens.settle { !dialog.isAdded }

        assertEquals(server.state.inviteReward, me.coins)
        assertEquals(server.state.inviteReward, friend.coins)
        assertFalse("the sheet closes", dialog.isAdded)
    }
}
