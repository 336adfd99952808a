package ralrira.ui.fragments

import android.content.Intent
import app.ui.views.InviteFriendView
import gram.members.android.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ralrira.data.remote.ServerConfig
import start.StartApp

/** The invite page shows the account's own invite code from the server and shares it. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendFragmentTest {
    private val server = StartApp.startBackend()

    @After
    fun stop() {
        ServerConfig.baseUrl = null
        server.stop()
    }

    @Test
    fun theOwnCodeIsShownAndShared() {
        val code = CoinScreens.signIn(server, "host@example.org").inviteCode.toString()
        val fragment = CoinScreens.open(R.id.inviteFriendFragment)
        val view = fragment.requireView() as InviteFriendView
        CoinScreens.settle { code in view.tvMyInviteCode.text.toString() }
        assertTrue(view.tvMyInviteCode.text.toString(), code in view.tvMyInviteCode.text.toString())

        view.ivShare.performClick()
        val chooser = shadowOf(fragment.requireActivity()).nextStartedActivity
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(code))
    }
}
