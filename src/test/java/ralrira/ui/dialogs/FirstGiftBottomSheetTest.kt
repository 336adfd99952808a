package ralrira.ui.dialogs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import ralrira.data.local.PreferencesRepo
import ralrira.ui.fragments.AccountScreens
import ralrira.viewModels.VerificationViewModel
import start.StartApp
import stubs.backend.TestAccounts

/** After a Telegram account is verified with coins, the main screen shows the first-gift sheet with the reward. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FirstGiftBottomSheetTest {
    @Test
    fun verifiedAccountGetsTheFirstGift() = StartApp.withBackend { server ->
        TestAccounts.storeToken(server, "gift@example.com")
        val preferences = PreferencesRepo.getInstance(-1)
        preferences.timesFullScreenAddAccountShow = 3
        preferences.addTelegramAccountReward = "20"
        // What the verification screen reports when the bot's code is accepted.
        VerificationViewModel.setAddedCoins(20)
        val screen = StartApp.run()
        assertEquals("firstGiftBottomSheet", screen.destination)
        val texts = AccountScreens.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.any { "20" in it })
        assertEquals(0, VerificationViewModel.sharedCounter)
    }
}
