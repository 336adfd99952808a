package ralrira.ui.dialogs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.ui.views.BundlePurchaseLayout
import app.ui.views.FeedbackView
import app.ui.views.RatePromptView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ralrira.data.local.PreferencesRepo
import ralrira.ui.fragments.AccountScreens
import ralrira.ui.fragments.ShopScreens
import start.StartApp

/**
 * The rate sheet, which the main screen opens once the server's start count of launches is reached:
 * a poor rating leads to the feedback page, and the text typed there reaches the backend stand-in; the
 * answered sheet does not open again.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RateUsBottomSheetTest {

    @Test
    fun feedbackIsSentToTheBackend() = StartApp.withBackend { server ->
        ShopScreens.signIn(server)
        // Four launches before: this one reaches the server's feedbackStartIndex (5).
        PreferencesRepo.getInstance(-1).timesCheckedFeedback = 4
        val screen = StartApp.run()
        StartApp.settleWithRequests()
        val sheet = AccountScreens.fragments((screen.activity as FragmentActivity).supportFragmentManager)
            .filterIsInstance<RateUsBottomSheet>().single()
        AccountScreens.tap((page(sheet).requireView() as RatePromptView).btnNegative)
        val feedback = page(sheet).requireView() as FeedbackView
        feedback.editText.setText("  The join list is slow  ")
        // The full-screen offer the start opened still covers the main screen.
        AccountScreens.tap(feedback.btnPositive)
        StartApp.settleUntil { server.state.feedback.isNotEmpty() }

        assertEquals(1, server.state.feedback.size)
        assertTrue(server.state.feedback[0].toString(), server.state.feedback[0].toString().contains("The join list is slow"))

        // Answered once, the sheet stays closed when the user closes the offer over the main screen.
        assertEquals("fullScreenCoinBundleFragment", AccountScreens.destinationName(screen))
        AccountScreens.tap(AccountScreens.find<BundlePurchaseLayout>(screen).bCancel)
        assertEquals("mainFragment", AccountScreens.destinationName(screen))
        assertEquals(emptyList<RateUsBottomSheet>(), AccountScreens.fragments((screen.activity as FragmentActivity).supportFragmentManager)
            .filterIsInstance<RateUsBottomSheet>())
        assertEquals(1, server.state.feedback.size)
    }

    private fun page(sheet: RateUsBottomSheet): Fragment =
        (sheet.childFragmentManager.findFragmentByTag("nav_host_fragment") as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
}
