package ralrira.ui.fragments

import app.ui.views.PrivacyPolicyView
import gram.members.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ralrira.ui.fragments.AccountScreens.find
import start.StartApp

/** The privacy policy screen (nothing opens it yet) shows the policy asset of the language, rendered from Markdown. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PrivacyPolicyFragmentTest {
    @Test
    fun thePolicyIsReadFromTheAsset() = StartApp.withBackend {
        val screen = StartApp.runSignedOut(R.id.privacyPolicyFragment)
        StartApp.settleWithRequests(4)
        val text = find<PrivacyPolicyView>(screen).tvPrivacy.text.toString()
        // The Markdown heading is rendered: its "#" is gone.
        assertTrue(text, text.startsWith("Privacy policy"))
        assertTrue(text, "We share none of them with others." in text.replace('\n', ' '))
    }
}
