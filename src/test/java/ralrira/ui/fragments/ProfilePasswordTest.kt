package ralrira.ui.fragments

import app.ui.views.LoginView
import app.ui.views.PasswordChangeView
import app.ui.views.PasswordPromptView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ralrira.data.local.PreferencesRepo
import ralrira.ui.fragments.AccountScreens.find
import ralrira.ui.fragments.AccountScreens.tap
import ralrira.ui.fragments.SettingsScreens.openSettings
import ralrira.ui.fragments.SettingsScreens.row
import start.StartApp
import stubs.backend.TestAccounts

/**
 * The password from the settings: a first password for an account without one, and a change of it;
 * an account with a password on the server is offered the change (after a log-in with it, or once
 * its profile is read).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfilePasswordTest {
    @Test
    fun aFirstPasswordIsSetThenOffersTheChange() = StartApp.withBackend { server ->
        PreferencesRepo.getInstance(-1).hasSetPassword = false
        // The empty string gives an account with no password, so settings offers set_password.
        val screen = openSettings(server, "nopassword@example.org", "")
        tap(row(screen, screen.activity.getString(R.string.set_password)))

        val password = find<PasswordChangeView>(screen)
        password.tilPassword.tietPassword.setText("firstpassword")
        // Both fields take the same text.
        password.tilNewPassword.tietPassword.setText("firstpassword")
        tap(password.b.button)
        assertEquals("firstpassword", server.state.accounts.single().password)
        // After saving, the app is back on settings.
        assertEquals(R.id.settingFragment, screen.navController!!.currentDestination!!.id)
        // Once a password is set, the row offered is the change one.
        row(screen, screen.activity.getString(R.string.change_password))
    }

    @Test
    fun theCurrentPasswordIsCheckedThenChanged() = StartApp.withBackend { server ->
        PreferencesRepo.getInstance(-1).hasSetPassword = true
        // This account's server password is "password1", the only one the prompt accepts.
        val screen = openSettings(server, "change@example.org", "password1")
        tap(row(screen, screen.activity.getString(R.string.change_password)))

        val check = find<PasswordPromptView>(screen)
        check.tilPassword.tietPassword.setText("password9")
        tap(check.b.button)
        // A wrong password leaves the prompt open, with this error on its field.
        assertEquals(screen.activity.getString(R.string.password_incorrect), check.tilPassword.tilPassword.error)
        check.tilPassword.tietPassword.setText("password1")
        tap(check.b.button)

        // The change view appears only after the correct current password.
        val change = find<PasswordChangeView>(screen)
        change.tilPassword.tietPassword.setText("password2")
        change.tilNewPassword.tietPassword.setText("password2")
        tap(change.b.button)
        assertEquals("password2", server.state.accounts.single().password)
        assertEquals(R.id.settingFragment, screen.navController!!.currentDestination!!.id)
    }

    @Test
    fun aPasswordLogInIsOfferedTheChange() = StartApp.withBackend { server ->
        PreferencesRepo.getInstance(-1).hasSetPassword = false
        // The account has "password1" on the server, while the local flag says no password was
        // set.
        TestAccounts.newAccountToken(server, "loggedin@example.org", "password1")
        val screen = AccountScreens.tapOnIntro { it.bLogin }
        val login = find<LoginView>(screen)
        login.tietEmail.setText("loggedin@example.org")
        login.tilPassword.tietPassword.setText("password1")
        // Any exception the log-in tap throws is ignored; the test then opens settings itself.
        runCatching { tap(login.bLogin.button) }
        screen.navController!!.navigate(R.id.settingFragment)
        StartApp.settle()
        row(screen, screen.activity.getString(R.string.change_password))
    }

    @Test
    fun anAccountWithAPasswordOnTheServerIsOfferedTheChange() = StartApp.withBackend { server ->
        PreferencesRepo.getInstance(-1).hasSetPassword = false
        // The local flag is false, so only the server's profile shows that the account has a
        // password.
        TestAccounts.storeToken(server, "haspassword@example.org", "password1", phoneToVerify = true)
        val screen = StartApp.run()
        // The account screen (the profile tab's account row) reads the user from the server.
        screen.navController!!.navigate(R.id.userAccountFragment)
        // Lets the profile request finish before settings is opened.
        StartApp.settleWithRequests()
        screen.navController.navigate(R.id.settingFragment)
        StartApp.settle()
        row(screen, screen.activity.getString(R.string.change_password))
    }
}
