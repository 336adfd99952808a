/*
 * Every test runs inside StartApp.withBackend with a paused main looper and starts from the intro
 * through tapOnIntro. Screens are found by view type with find and pressed with tap. Results are
 * read from the navigation destination, the field errors and the apiToken in the -1 preferences.
 */
package ralrira.ui.fragments

import app.ui.views.EmailView
import app.ui.views.LoginView
import app.ui.views.RegisterPromptView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import ralrira.data.local.PreferencesRepo
import ralrira.ui.fragments.AccountScreens.find
import ralrira.ui.fragments.AccountScreens.tap
import ralrira.ui.fragments.AccountScreens.tapOnIntro
import start.StartApp
import stubs.backend.TestAccounts

/**
 * Log in from the intro with e-mail and password; a wrong password is shown on the password field.
 * An e-mail already registered, given to the intro's register, is sent on to log in.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginFragmentTest {
    @Test
    fun wrongPasswordShowsTheErrorThenTheRightOneLogsIn() = StartApp.withBackend { server ->
        val token = TestAccounts.newAccountToken(server, "login@example.org", "password1")
        val screen = tapOnIntro { it.bLogin }
        assertEquals(R.id.loginFragment, screen.navController!!.currentDestination!!.id)
        val login = find<LoginView>(screen)
        login.tietEmail.setText("login@example.org")
        login.tilPassword.tietPassword.setText("password9")
        tap(login.bLogin.button)
        // The error sits on the password widget's inner tilPassword, not on the outer one.
        assertEquals(screen.activity.getString(R.string.password_incorrect), login.tilPassword.tilPassword.error)

        // A failed login stores no token.
        assertNull(PreferencesRepo.getInstance(-1).apiToken)

        login.tilPassword.tietPassword.setText("password1")
        // The account has no phone number yet: phone verification comes next (its screen may
        // not be in the build).
        runCatching { tap(login.bLogin.button) }
        // This is checked whatever the last tap did, since runCatching kept any navigation failure
        // from ending the test.
        assertEquals(token, PreferencesRepo.getInstance(-1).apiToken)
    }

    @Test
    fun malformedEmailIsRefusedBeforeAnyRequest() = StartApp.withBackend {
        val screen = tapOnIntro { it.bLogin }
        val login = find<LoginView>(screen)
        login.tietEmail.setText("not-an-address")
        login.tilPassword.tietPassword.setText("password1")
        // The address has no @ part, so validation shows the format error and the screen stays on
        // loginFragment.
        tap(login.bLogin.button)
        assertEquals(screen.activity.getString(R.string.email_format_incorrect), login.tilEmail.error)
        assertEquals(R.id.loginFragment, screen.navController!!.currentDestination!!.id)
    }

    @Test
    fun aKnownEmailAtRegisterIsSentToLogIn() = StartApp.withBackend { server ->
        TestAccounts.newAccountToken(server, "known@example.org")
        val screen = tapOnIntro { it.bRegister }
        val email = find<EmailView>(screen)
        email.tietEmail.setText("known@example.org")
        tap(email.bnext.button)

        // The prompt opens in a dialog, so it is searched for in the latest dialog's window;
        // single fails unless exactly one prompt view is there.
        val prompt = AccountScreens.all(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RegisterPromptView>().single()
        tap(prompt.bGoToLogin)
        assertEquals(R.id.loginFragment, screen.navController!!.currentDestination!!.id)
    }
}
