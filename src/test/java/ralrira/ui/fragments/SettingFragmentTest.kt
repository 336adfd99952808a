package ralrira.ui.fragments

import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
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
import stubs.backend.TestAccounts

/**
 * The settings: a notification switch is stored and sent to the server; the launch screen is picked
 * from the list sheet (dark mode and language, picked the same way, restart every activity).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SettingFragmentTest {
    @Before
    fun forgetLastTap() = SettingsScreens.forgetLastTap()


    @Test
    fun theOrderNotificationSwitchIsStoredAndSent() {
        val server = StartApp.startBackend()
        try {
            SettingsScreens.signIn(TestAccounts.newAccountToken(server, "settings@example.org"))
            val screen = StartApp.run()
            openSettings(screen)
            tap(row(screen, screen.activity.getString(R.string.order_notification)))

            assertFalse(server.state.accounts.single().orderNotification)
            assertEquals(true, server.state.accounts.single().leftNotification)
            assertFalse(PreferencesRepo.getInstance(UserConfig.selectedAccount).getBoolean("ORDER_NOTIFICATION_SETTING", true))
        } finally {
            server.stop()
        }
    }

    @Test
    fun theLaunchScreenIsPickedFromTheListSheet() {
        val server = StartApp.startBackend()
        try {
            SettingsScreens.signIn(TestAccounts.newAccountToken(server, "launch@example.org"))
            val screen = StartApp.run()
            openSettings(screen)
            tap(row(screen, screen.activity.getString(R.string.launch_screen)))
            assertEquals(R.id.boxListBottomSheet, screen.navController!!.currentDestination!!.id)
            tap(row(screen, screen.activity.getString(R.string.coin)))

            assertEquals(1, PreferencesRepo.getInstance(UserConfig.selectedAccount).launchScreen)
            assertEquals(R.id.settingFragment, screen.navController.currentDestination!!.id)
            // The row shows the choice.
            row(screen, screen.activity.getString(R.string.coin))
        } finally {
            server.stop()
        }
    }
}
