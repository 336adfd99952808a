package ralrira.ui.fragments

import android.content.Intent
import app.ui.views.BannedAccountLayout
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.telegram.ui.LaunchActivity
import ralrira.ui.fragments.AccountScreens.find
import ralrira.ui.fragments.AccountScreens.tap
import start.StartApp

/**
 * The ban screen (the intro's goToBannedAccountFragment; no server answer leads there yet): the
 * message with its terms link, a mail to support that says the ban is a mistake, and the exit.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BannedAccountFragmentTest {
    @Test
    fun theBanScreenMailsSupportAndExits() = StartApp.withBackend {
        val screen = StartApp.runSignedOut(R.id.goToBannedAccountFragment)
        val banned = find<BannedAccountLayout>(screen)
        val terms = screen.activity.getString(R.string.terms_of_services)
        assertEquals(screen.activity.getString(R.string.banned_account_message, terms), banned.tvMessage.text.toString())

        tap(banned.bSupport)
        val mail = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(screen.activity.getString(R.string.my_account_banned_mistakenly)))

        tap(banned.bExit)
        assertEquals(LaunchActivity::class.java.name, shadowOf(screen.activity).nextStartedActivity.component!!.className)
        assertTrue(screen.activity.isFinishing)
    }
}
