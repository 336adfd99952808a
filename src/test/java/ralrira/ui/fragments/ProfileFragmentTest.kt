package ralrira.ui.fragments

import androidx.appcompat.app.AppCompatActivity
import gram.members.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import entity.NotificationEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import app.ui.views.LogoutConfirmView
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import start.StartApp

/** The profile tab lists the signed-in user's e-mail and the menu (settings, notifications, log out); log out from it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileFragmentTest {

    @Test
    fun profileTabShowsTheUserAndTheMenu() {
        PreferencesRepo.getInstance(-1).userEmail = "sara@example.com"
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ProfileFragment()).commitNow()
        val root = activity.window.decorView
        // The list is built from the data store, read off the main thread: wait for it.
        val texts = AccountScreens.textsOnceShown(root) { activity.getString(R.string.logout) in it }
        assertTrue(texts.toString(), "sara@example.com" in texts)
        assertTrue(texts.toString(), activity.getString(R.string.settings) in texts)
        assertTrue(texts.toString(), activity.getString(R.string.logout) in texts)
    }

    @Test
    fun logOutEndsOnTheIntroWithTheTokenAndLocalDataCleared() = StartApp.withBackend { server ->
        ShopScreens.signIn(server, coins = 320)
        ShopScreens.linkTelegramAccount(server) // whose slot keeps no token after the log-out
        runBlocking { RoomRepo.getRepo(-1).saveChat(NotificationEntity("Gift", "50 coins")) }
        val screen = ShopScreens.startOnMainScreen()
        SettingsScreens.openExitAccount(screen)
        AccountScreens.tap(SettingsScreens.row(screen, screen.activity.getString(R.string.logout)))
        val sheet = AccountScreens.fragments((screen.activity as AppCompatActivity).supportFragmentManager)
            .filterIsInstance<LogoutBottomSheetFragment>().single()
        (sheet.requireView() as LogoutConfirmView).bDeleteaccount.button.performClick()
        // Short steps: a second after it is done the app restarts its process.
        StartApp.settleUntil(step = 20) { AccountScreens.destinationName(screen) == "introFragment" }

        assertEquals("introFragment", AccountScreens.destinationName(screen))
        assertTrue(PreferencesRepo.getInstance(-1).apiToken.isNullOrEmpty())
        assertEquals(emptyList<NotificationEntity>(), runBlocking { RoomRepo.getRepo(-1).getChatFlow().first() })
        // The intro offers Login and the language again, though the session's own account database stays.
        assertTrue("ralrira_database0" in screen.activity.databaseList())
        assertTrue(AccountScreens.introOffersLoginAndLanguage(screen))
    }
}
