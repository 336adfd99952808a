package ralrira.ui.fragments

import android.view.View
import app.ui.views.CountrySearchView
import app.ui.views.PhoneNumberInputView
import app.ui.views.VerificationCodeView2
import com.google.android.material.bottomnavigation.BottomNavigationView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ralrira.ui.fragments.AccountScreens.find
import ralrira.ui.fragments.AccountScreens.tap
import start.StartApp
import stubs.backend.TestAccounts
import java.util.concurrent.TimeUnit

/**
 * Phone verification of a signed-in account with no number: the country from the list, the number,
 * the SMS code (a wrong one first), with the resend timer in between.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RegisterPhoneTest {
    @Test
    fun theSmsCodeVerifiesTheNumber() = StartApp.withBackend { server ->
        TestAccounts.storeToken(server, "phone@example.org", phoneToVerify = true)
        val screen = StartApp.run()
        assertEquals(R.id.registerPhoneFragment, screen.navController!!.currentDestination!!.id)

        // The country from the list (assets/countries.txt), found by name.
        val phone = find<PhoneNumberInputView>(screen)
        tap(phone.tietCountryCode)
        val countries = AccountScreens.all(ShadowDialog.getLatestDialog().window!!.decorView)
            .filterIsInstance<CountrySearchView>().single()
        countries.etSearchCountry.setText("Iran")
        StartApp.settle()
        val list = countries.rvSelectCountryCode
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1500)
        assertEquals(1, list.adapter!!.itemCount)
        tap(list.getChildAt(0))
        assertEquals("98", phone.tietCountryCode.text.toString())

        phone.tietNumber.setText("9121234567")
        phone.b.button.performClick()
        waitFor { screen.navController.currentDestination!!.id == R.id.registerPhoneVerificationFragment }
        val code = find<VerificationCodeView2>(screen)
        // The resend button waits for the timer (the server's 60 s).
        assertEquals(View.VISIBLE, code.tvTimer.visibility)
        assertEquals(View.GONE, code.bResend.visibility)
        assertTrue(code.tvTimer.text.toString(), code.tvTimer.text.contains(Regex("0[01]:[0-5][0-9]")))
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, code.bResend.visibility)
        var sent = 0
        server.state.onSend = java.util.function.BiConsumer { to, _ -> if (to == "989121234567") sent++ }
        tap(code.bResend)
        assertEquals(1, sent)
        val second = server.state.sentCode("989121234567")

        code.tietCode.setText(if (second == "00000") "11111" else "00000")
        tap(code.b.button)
        assertEquals(screen.activity.getString(R.string.verification_code_incorrect), code.tilCode.error)
        assertNull(server.state.accounts.single().phone)

        code.tietCode.setText(second)
        runCatching { tap(code.b.button) }
        assertEquals("989121234567", server.state.accounts.single().phone)
        // The main screen is reached (what's new opens over it; getBackStackEntry throws without it).
        screen.navController.getBackStackEntry(R.id.mainFragment)
    }

    /** A verified number is changed from the profile tab: the new number's code ends the flow on the main screen. */
    @Test
    fun aNumberChangedFromTheProfileIsVerified() = StartApp.withBackend { server ->
        ShopScreens.signIn(server)
        server.state.accounts.first { it.email == ShopScreens.EMAIL }.phone = "989121234567"
        val screen = ShopScreens.startOnMainScreen()
        find<BottomNavigationView>(screen).findViewById<View>(R.id.my_ralrira_nav_graph)!!.performClick()
        StartApp.settleWithRequests()
        tap(SettingsScreens.row(screen, screen.activity.getString(R.string.edit_number)))
        val phone = find<PhoneNumberInputView>(screen)
        phone.tietNumber.setText("9121111111")
        tap(phone.b.button)
        val code = find<VerificationCodeView2>(screen)
        code.tietCode.setText(server.state.sentCode("989121111111"))
        tap(code.b.button)

        assertNull(code.tilCode.error)
        assertEquals("989121111111", server.state.accounts.single().phone)
        // Back on the main screen (which may open the full-screen offer over itself).
        assertEquals(R.id.mainFragment, screen.navController!!.previousBackStackEntry?.destination?.id ?: screen.navController.currentDestination!!.id)
    }

    /** Runs what is due on the main looper, without moving its clock, until [done] (requests run on other threads). */
    private fun waitFor(done: () -> Boolean) {
        repeat(3000) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(100)
        }
    }
}
