package ralrira.ui.fragments

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.identity.SignInClient
import gram.members.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import ralrira.data.local.PreferencesRepo
import ralrira.ui.fragments.AccountScreens.tap
import ralrira.ui.fragments.AccountScreens.tapOnIntro
import start.StartApp

/** Google sign-in from the intro: the chosen Google account logs in (a new account on the server). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GoogleSignInTest {
    @After
    fun noGoogleAccount() = SignInClient.setTestAccount(null, null)

    @Test
    fun theChosenGoogleAccountLogsIn() = StartApp.withBackend { server ->
        server.state.addGoogleCode("google-id-token-1", "g.user@example.org")
        SignInClient.setTestAccount("g.user@example.org", "google-id-token-1")
        val screen = tapOnIntro { it.bGoogle.button }
        // The account chooser answers the activity with the chosen account.
        val request = shadowOf(screen.activity).lastIntentSenderRequest
        shadowOf(screen.activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, Intent())
        repeat(3) { tap(screen.activity.window.decorView) }

        val account = server.state.accounts.single { it.email == "g.user@example.org" }
        assertEquals(account.token, PreferencesRepo.getInstance(-1).apiToken)
        // A new account has no phone number yet: phone verification comes next.
        assertEquals(R.id.registerPhoneFragment, screen.navController!!.currentDestination!!.id)
    }
}
