package ralrira.ui.fragments

import androidx.appcompat.app.AppCompatDelegate
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.telegram.messenger.UserConfig
import ralrira.data.local.PreferencesRepo
import ralrira.ui.fragments.AccountScreens.tap
import ralrira.ui.fragments.SettingsScreens.openSettings
import ralrira.ui.fragments.SettingsScreens.row
import start.StartApp

/**
 * The settings: a notification switch is stored and sent to the server; the launch screen is picked
 * from the list sheet (dark mode and language, picked the same way, restart every activity); the
 * dark mode stored is the next start's.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SettingFragmentTest {
    @Test
    fun theOrderNotificationSwitchIsStoredAndSent() = StartApp.withBackend { server ->
        val screen = openSettings(server, "settings@example.org")
        tap(row(screen, screen.activity.getString(R.string.order_notification)))

        assertFalse(server.state.accounts.single().orderNotification)
        assertEquals(true, server.state.accounts.single().leftNotification)
        assertFalse(PreferencesRepo.getInstance(UserConfig.selectedAccount).getBoolean("ORDER_NOTIFICATION_SETTING", true))
    }

    @Test
    fun theLaunchScreenIsPickedFromTheListSheet() = StartApp.withBackend { server ->
        val screen = openSettings(server, "launch@example.org")
        tap(row(screen, screen.activity.getString(R.string.launch_screen)))
        assertEquals(R.id.boxListBottomSheet, screen.navController!!.currentDestination!!.id)
        tap(row(screen, screen.activity.getString(R.string.coin)))

        assertEquals(1, PreferencesRepo.getInstance(UserConfig.selectedAccount).launchScreen)
        assertEquals(R.id.settingFragment, screen.navController.currentDestination!!.id)
        // The row shows the choice.
        row(screen, screen.activity.getString(R.string.coin))
    }

    @Test
    fun theStoredDarkModeIsTheStartsMode() = StartApp.withBackend { server ->
        // What the dark mode sheet stores when "Enabled" is picked; the next start applies it.
        PreferencesRepo.getInstance(-1).nightMode = AppCompatDelegate.MODE_NIGHT_YES
        val screen = openSettings(server, "dark@example.org")
        row(screen, screen.activity.getString(R.string.enabled))
        assertEquals(0xFF121212.toInt(), screen.activity.getColor(R.color.background))
        PreferencesRepo.getInstance(-1).nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }
}
