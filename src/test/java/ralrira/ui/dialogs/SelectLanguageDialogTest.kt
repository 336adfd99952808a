package ralrira.ui.dialogs

import android.view.View
import app.ui.views.LanguageSelectionView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import ralrira.data.local.PreferencesRepo
import ralrira.ui.fragments.AccountScreens
import ralrira.ui.fragments.AccountScreens.tapOnIntro
import ralrira.ui.fragments.AccountScreens.tap
import start.StartApp
import java.util.Locale

/** The intro's language button opens the language dialog; picking Persian stores "fa", applies it and restarts the app, right to left. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SelectLanguageDialogTest {
    @Test
    fun pickingPersianStoresItAndRestartsInIt() {
        PreferencesRepo.getInstance(-1).setSelectedLanguage("en")
        StartApp.withBackend {
            tapOnIntro { it.bChangeLanguage }
            val dialog = ShadowDialog.getLatestDialog()
            val view = AccountScreens.all(dialog.window!!.decorView).filterIsInstance<LanguageSelectionView>().single()
            // The restart ends the process; here that exit is held back and seen as an exception.
            @Suppress("DEPRECATION")
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: java.security.Permission) {}
                override fun checkExit(status: Int) = throw SecurityException("exit $status")
            })
            val error = try { runCatching { tap(view.farsiButton) }.exceptionOrNull() } finally { System.setSecurityManager(null) }
            assertEquals("exit 0", error?.message)
            assertEquals("fa", PreferencesRepo.getInstance(-1).selectedLanguage)
            assertEquals("fa", Locale.getDefault().language)
            // The next start lays the screens out right to left.
            assertEquals(View.LAYOUT_DIRECTION_RTL, StartApp.runSignedOut().activity.window.decorView.layoutDirection)
        }
    }
}
