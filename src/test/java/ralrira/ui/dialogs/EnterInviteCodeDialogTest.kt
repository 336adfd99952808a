/*
 * Two accounts are signed in on the backend, the invite dialog is shown in StartApp's activity,
 * and the friend's invite code is typed into it. After the click, the test waits until the dialog
 * is removed. Each account's coins must then equal the server's inviteReward exactly.
 */
package ralrira.ui.dialogs

import app.ui.views.InviteCodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartApp
import stubs.backend.TestAccounts

/** Entering a friend's invite code credits the reward to both accounts on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EnterInviteCodeDialogTest {
    @Test
    fun aFriendsCodeIsCredited() = StartApp.withBackend { server ->
        val friend = TestAccounts.signIn(server, "friend@example.org")
        val me = TestAccounts.signIn(server, "me@example.org")
        val dialog = EnterInviteCodeDialog()
        dialog.show(StartApp.activity().supportFragmentManager, "invite")
        StartApp.settleWithRequests()
        val view = dialog.requireView() as InviteCodeView
        view.tietInviteCode.setText(friend.inviteCode.toString())
        // The typed code is settled before the click, so the button acts on the entered text.
        StartApp.settleWithRequests()
        view.bEnter.button.performClick()
        // The dialog is removed only after the request completes, so this wait orders the coin
        // checks after it.
        StartApp.settleUntil { !dialog.isAdded }

        assertEquals(server.state.inviteReward, me.coins)
        assertEquals(server.state.inviteReward, friend.coins)
        assertFalse("the sheet closes", dialog.isAdded)
    }
}
