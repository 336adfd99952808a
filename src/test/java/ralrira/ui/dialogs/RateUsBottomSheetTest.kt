package ralrira.ui.dialogs

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.ui.views.FeedbackView
import app.ui.views.RatePromptView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import start.StartApp
import stubs.backend.TestAccounts
import java.util.concurrent.TimeUnit

/** The rate sheet: a poor rating leads to the feedback page, and the text typed there reaches the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RateUsBottomSheetTest {

    @Test
    fun feedbackIsSentToTheBackend() = StartApp.withBackend { server ->
        TestAccounts.storeToken(server, "rate@example.com")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = RateUsBottomSheet()
        sheet.show(activity.supportFragmentManager, "rate")
        idle()
        // The sheet closes itself through its own navigation; a bare controller stands for it.
        Navigation.setViewNavController(sheet.requireView(), NavController(activity))
        (page(sheet).requireView() as RatePromptView).btnNegative.performClick()
        idle()
        val feedback = page(sheet).requireView() as FeedbackView
        feedback.editText.setText("  The join list is slow  ")
        ralrira.ui.fragments.AccountScreens.tap(feedback.btnPositive)
        var waited = 0
        while (server.state.feedback.isEmpty() && waited < 300_000) {
            Thread.sleep(50); waited += 50; idle()
        }
        assertEquals(1, server.state.feedback.size)
        assertTrue(server.state.feedback[0].toString(), server.state.feedback[0].toString().contains("The join list is slow"))
    }

    private fun idle() = repeat(4) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    private fun page(sheet: RateUsBottomSheet): Fragment =
        (sheet.childFragmentManager.findFragmentByTag("nav_host_fragment") as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
}
