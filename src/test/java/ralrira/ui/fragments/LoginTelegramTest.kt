/*
 * Before each test, Telegram accounts are reset and the app starts signed out on the intro. The
 * tests then navigate to the Telegram login action. enterPhone and enterCode fill the phone and
 * code screens and press next; the code itself is read back from InMemoryTelegram. Success is
 * checked in UserConfig slots, the -1 Room coin list and the destination name. Failure is checked
 * by the code screen's error and empty slots.
 */
package ralrira.ui.fragments

import android.view.View
import app.ui.views.CodeEntryView
import app.ui.views.PasswordEntryView
import app.ui.views.PhoneLoginView
import gram.members.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.InMemoryTelegram
import kotlinx.coroutines.runBlocking
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.data.resetTelegramAccounts
import ralrira.ui.fragments.AccountScreens.tap
import start.StartApp

/** Adding a Telegram account from the main screen: phone, the code Telegram sent, the two-step password. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginTelegramTest {
    /**
     * Each test instance starts its own backend, stopped by stop().
     */
    private val server = StartApp.startBackend()
    private lateinit var screen: StartApp.Screen
    /**
     * The getter fetches the instance on every use, so it is read after any reset.
     */
    private val telegram get() = InMemoryTelegram.getInstance()

    @Before
    fun start() {
        // Runs before the app starts, so no slot keeps a signed-in account from an earlier test.
        resetTelegramAccounts()
        // The graph is opened from the start screen, as the accounts list and the add-account prompt open it.
        screen = StartApp.runSignedOut()
        assertEquals("introFragment", screen.destination)
    }

    @After
    fun stop() = server.stop()

    private fun current() = AccountScreens.current(screen)

    private fun destination() = AccountScreens.destinationName(screen)

    private fun enterPhone() {
        // The login flow is entered by its action id, not by tapping through the screens.
        screen.navController!!.navigate(R.id.goToLoginTelegram)
        StartApp.settle()
        val phone = current().requireView() as PhoneLoginView
        phone.tietCountryCode.setText("98")
        // Country code 98 plus 9120000001 makes 989120000001, the key used by setPassword and
        // lastCode for the user added as "+98 912 000 0001".
        phone.tietPhone.setText("9120000001")
        tap(phone.bNext)
        assertEquals("loginTelegramCodeFragment", destination())
    }

    private fun enterCode(code: String): CodeEntryView {
        val view = current().requireView() as CodeEntryView
        view.codeInput.editText.setText(code)
        tap(view.bNext)
        return view
    }

    @Test
    fun accountWithPasswordIsAdded() {
        val user = telegram.addUser("+98 912 000 0001", "Sara", "sara_k")
        telegram.setPassword("989120000001", "secret")
        enterPhone()
        // lastCode returns the code Telegram issued for that number, so the right code is entered.
        enterCode(telegram.lastCode("989120000001"))
        assertEquals("loginTelegramPasswordFragment", destination())

        val password = current().requireView() as PasswordEntryView
        password.tilPassword.tietPassword.setText("secret")
        tap(password.bNext)
        // Checking the password and storing the account run asynchronously, so the test waits for
        // the destination instead of asserting it at once.
        StartApp.settleUntil { destination() == "verificationFragment" }

        // Slots 0 to 19 are scanned for the first with a signed-in user; first throws if there is
        // none.
        val slot = (0 until 20).first { UserConfig.getInstance(it).currentUser != null }
        assertEquals(user.id, UserConfig.getInstance(slot).clientUserId)
        assertTrue(PreferencesRepo.getInstance(slot).isNeedVerifyBot)
        // the account is stored for the accounts list under its slot
        val stored = RoomRepo.getInstance(-1).let { room ->
            StartApp.settleUntil { runBlocking { room.getCoinList() }.isNotEmpty() }
            runBlocking { room.getCoinList() }
        }
        // Exactly one stored entry, pairing the found slot with the Telegram user id.
        assertEquals(listOf(slot to user.id), stored.map { it.index to it.id })
        // the new account goes on to the verification bot
        assertEquals("verificationFragment", destination())
    }

    @Test
    fun wrongCodeIsShownAndNoAccountIsAdded() {
        telegram.addUser("+98 912 000 0001", "Sara", "sara_k")
        enterPhone()
        val code = telegram.lastCode("989120000001")
        // Picks a code that cannot match: if the real code is 12345, 54321 is entered, otherwise
        // 12345.
        val view = enterCode(if (code == "12345") "54321" else "12345")
        assertEquals(View.VISIBLE, view.tvError.visibility)
        assertEquals(screen.activity.getString(R.string.code_incorrect), view.tvError.text.toString())
        assertEquals("loginTelegramCodeFragment", destination())
        // No slot from 0 to 19 may have a current user after a wrong code.
        assertNull((0 until 20).firstNotNullOfOrNull { UserConfig.getInstance(it).currentUser })
        assertTrue(runBlocking { RoomRepo.getInstance(-1).getCoinList() }.isEmpty())
    }
}
