package ralrira.ui.dialogs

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

/** The intro's language button opens the language dialog; picking Persian stores "fa". */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SelectLanguageDialogTest {
    @Test
    fun pickingPersianStoresIt() {
        PreferencesRepo.getInstance(-1).setSelectedLanguage("en")
        StartApp.withBackend {
            val screen = tapOnIntro { it.bChangeLanguage }
            val dialog = ShadowDialog.getLatestDialog()
            val view = AccountScreens.all(dialog.window!!.decorView).filterIsInstance<LanguageSelectionView>().single()
            runCatching { tap(view.farsiButton) }
            assertEquals("fa", PreferencesRepo.getInstance(-1).selectedLanguage)
        }
    }
}
