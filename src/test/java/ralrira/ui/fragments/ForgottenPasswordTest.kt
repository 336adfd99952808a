/*
 * Walks through Login, the forgotten-password link, the e-mail form, the code form and the
 * password form, reading the code straight from the server's state. It checks that the server
 * password stays the same until both fields match, and that the new password then logs in to the
 * same account.
 */
package ralrira.ui.fragments

import app.ui.views.EmailLoginLayout
import app.ui.views.IntroView
import app.ui.views.LoginView
import app.ui.views.PasswordChangeView
import app.ui.views.VerificationCodeView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ralrira.data.local.PreferencesRepo
import ralrira.ui.fragments.AccountScreens.find
import ralrira.ui.fragments.AccountScreens.tap
import ralrira.ui.fragments.AccountScreens.tapOnIntro
import start.StartApp
import stubs.backend.TestAccounts

/**
 * Forgotten password from the log-in screen: the e-mail, the code the server mailed, a new password
 * typed twice (a mismatch first), then a log-in with it.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ForgottenPasswordTest {
    @Test
    fun theMailedCodeSetsANewPasswordThatLogsIn() = StartApp.withBackend { server ->
        val token = TestAccounts.newAccountToken(server, "forgot@example.org", "oldpassword1")
        // Starts signed out and taps the intro's Login.
        val screen = tapOnIntro { it.bLogin }
        tap(find<LoginView>(screen).tvForgotPassword)

        val email = find<EmailLoginLayout>(screen)
        email.tietEmail.setText("forgot@example.org")
        tap(email.bSendCode.button)
        val code = find<VerificationCodeView>(screen)
        // sentCode returns the code the server recorded for that e-mail, so no real mail is
        // involved.
        code.tietCode.setText(server.state.sentCode("forgot@example.org"))
        tap(code.b.button)
        assertEquals(R.id.changePasswordFragment, screen.navController!!.currentDestination!!.id)

        val password = find<PasswordChangeView>(screen)
        password.tilPassword.tietPassword.setText("newpassword1")
        password.tilNewPassword.tietPassword.setText("newpassword2")
        tap(password.b.button)
        // A mismatch sets the error on the second field and leaves the server's password as it
        // was.
        assertEquals(screen.activity.getString(R.string.password_not_match), password.tilNewPassword.tilPassword.error)
        assertEquals("oldpassword1", server.state.accounts.single().password)

        password.tilNewPassword.tietPassword.setText("newpassword1")
        tap(password.b.button)
        assertEquals("newpassword1", server.state.accounts.single().password)
        // A successful change lands on the intro, not signed in.
        assertEquals(R.id.introFragment, screen.navController.currentDestination!!.id)

        tap(find<IntroView>(screen).bLogin)
        val login = find<LoginView>(screen)
        login.tietEmail.setText("forgot@example.org")
        login.tilPassword.tietPassword.setText("newpassword1")
        tap(login.bLogin.button)
        // The stored token equals the one returned when the account was created, which proves the
        // log-in reached that same account.
        assertEquals(token, PreferencesRepo.getInstance(-1).apiToken)
    }
}
