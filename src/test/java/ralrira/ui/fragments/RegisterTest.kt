package ralrira.ui.fragments

import android.text.method.HideReturnsTransformationMethod
import androidx.activity.ComponentActivity
import app.ui.views.EmailView
import app.ui.views.RegisterView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ralrira.data.local.PreferencesRepo
import ralrira.ui.fragments.AccountScreens.find
import ralrira.ui.fragments.AccountScreens.tap
import ralrira.ui.fragments.AccountScreens.tapOnIntro
import start.StartApp

/** Register from the intro: a new e-mail, then a password twice; the account is made on the server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RegisterTest {
    @Test
    fun newEmailAndPasswordMakeTheAccount() = StartApp.withBackend { server ->
        val screen = tapOnIntro { it.bRegister }
        val email = find<EmailView>(screen)
        email.tietEmail.setText("new@example.org")
        tap(email.bnext.button)
        assertEquals(R.id.registerPasswordFragment, screen.navController!!.currentDestination!!.id)

        val register = find<RegisterView>(screen)
        register.tilpassword.tietPassword.setText("password1")
        register.tilconfirmpassword.tietPassword.setText("password1")
        register.checkBoxPrivacy.isChecked = true
        // Phone verification comes next (its screen may not be in the build).
        runCatching { tap(register.bregister.button) }
        val account = server.state.accounts.single { it.email == "new@example.org" }
        assertEquals("password1", account.password)
        assertEquals(account.token, PreferencesRepo.getInstance(-1).apiToken)

        // Back from phone verification, the password screen's new view works: its toggle shows the password.
        assertEquals(R.id.registerPhoneFragment, screen.navController!!.currentDestination!!.id)
        (screen.activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        StartApp.settleWithRequests()
        val again = find<RegisterView>(screen)
        again.tilpassword.tietPassword.setText("password2")
        tap(again.tilpassword.bToggle)
        assertTrue(again.tilpassword.tietPassword.transformationMethod is HideReturnsTransformationMethod)
    }
}
