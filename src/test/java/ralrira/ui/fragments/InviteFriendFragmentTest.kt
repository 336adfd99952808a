/*
 * Signs an account in and takes its invite code from the backend account record. It then opens the
 * invite page and waits until the code shows in tvMyInviteCode. Finally it presses share and
 * counts how many times the code appears in the shared text.
 */
package ralrira.ui.fragments

import android.content.Intent
import app.ui.views.InviteFriendView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartApp
import stubs.backend.TestAccounts

/** The invite page shows the account's own invite code from the server and shares it (once, in the server's message). */
@RunWith(RobolectricTestRunner::class)
class InviteFriendFragmentTest {
    @Test
    fun theOwnCodeIsShownAndShared() = StartApp.withBackend { server ->
        val code = TestAccounts.signIn(server, "host@example.org").inviteCode.toString()
        val fragment = StartApp.open(R.id.inviteFriendFragment).childFragmentManager.primaryNavigationFragment!!
        val view = fragment.requireView() as InviteFriendView
        // The code arrives through a server request, so the test keeps settling until it appears
        // instead of reading the text at once.
        StartApp.settleUntil { code in view.tvMyInviteCode.text.toString() }
        assertTrue(view.tvMyInviteCode.text.toString(), code in view.tvMyInviteCode.text.toString())

        view.ivShare.performClick()
        // Pressing share starts a chooser; nextStartedActivity hands back the last intent the
        // activity started.
        val chooser = shadowOf(fragment.requireActivity()).nextStartedActivity
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        // Splitting on the code gives one more piece than there are occurrences, so size - 1 is
        // the count: "Join with ABC now" split on "ABC" gives 2 pieces, which means 1 occurrence.
        assertEquals(text, 1, text.split(code).size - 1)
    }
}
