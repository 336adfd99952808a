/*
 * Runs the add-account flow against an in-memory Telegram and the stub backend. The main screen
 * navigates to the Telegram login, then the phone number and the code sent to it are entered,
 * until the verification screen is reached. Tapping verify lets the bot answer with the backend's
 * message for the phone. The test then finds the account slot holding the Telegram user and checks
 * four results: the verify flag is cleared, the server has a verified link for that user only, the
 * reward setting is added to the coins, and the first-gift sheet opens.
 */
package ralrira.ui.fragments

import app.ui.views.CodeEntryView
import app.ui.views.JoinBotView
import app.ui.views.PhoneLoginView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.InMemoryTelegram
import ralrira.data.local.PreferencesRepo
import ralrira.data.resetTelegramAccounts
import ralrira.ui.fragments.AccountScreens.tap
import start.StartApp
import stubs.backend.TestAccounts

/** A Telegram account just added is linked to the app account through the verification bot, and the reward is credited. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VerificationFragmentTest {
    @Test
    fun theBotsCodeLinksTheAccount() = StartApp.withBackend { server ->
        resetTelegramAccounts()
        val telegram = InMemoryTelegram.getInstance()
        // The bot answers a shared contact card with the code the backend gave for that phone.
        telegram.addBot("example_bot", "Verification") { _, _, phone -> phone?.let { server.state.botMessage(it) } }
        val user = telegram.addUser("+98 912 000 0001", "Sara", "sara_k")
        TestAccounts.storeTokenForMainScreen(server, "sara@example.org")
        val account = server.state.accounts.first { it.email == "sara@example.org" }
        val screen = StartApp.run()
        screen.navController!!.navigate(R.id.goToLoginTelegram)
        StartApp.settle()
        val phone = AccountScreens.current(screen).requireView() as PhoneLoginView
        phone.tietCountryCode.setText("98")
        phone.tietPhone.setText("9120000001")
        tap(phone.bNext)
        val code = AccountScreens.current(screen).requireView() as CodeEntryView
        // The code is looked up by country code followed by digits, with no plus: "98" plus
        // "9120000001" gives 989120000001.
        code.codeInput.editText.setText(telegram.lastCode("989120000001"))
        tap(code.bNext)
        StartApp.settleUntil { AccountScreens.destinationName(screen) == "verificationFragment" }
        // Read once login is done, so that only coins added by the verification step count in the
        // final check.
        val coinsBefore = account.coins

        tap((AccountScreens.current(screen).requireView() as JoinBotView).bVerifyAccount.button)
        StartApp.settleUntil { AccountScreens.destinationName(screen) != "verificationFragment" }

        // Scans slots 0 to 19, and first() throws, failing the test, if no slot has this user
        // logged in.
        val slot = (0 until 20).first { UserConfig.getInstance(it).clientUserId == user.id }
        assertFalse(PreferencesRepo.getInstance(slot).isNeedVerifyBot)
        // Exactly one verified link must exist, and it must belong to this user.
        assertEquals(listOf(user.id), server.state.links.filter { it.verified }.map { it.tgId })
        assertEquals(coinsBefore + server.state.appSetting.get("addAccountRewards").asInt, account.coins)
        // back on the main screen, the reward comes up in the first-gift sheet
        assertEquals("firstGiftBottomSheet", AccountScreens.destinationName(screen))
    }
}
