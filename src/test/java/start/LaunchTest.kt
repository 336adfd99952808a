package start

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ralrira.data.local.PreferencesRepo
import stubs.backend.TestAccounts

/** The launcher opens on the intro without a stored token and on the main screen with one. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LaunchTest {
    private val server = StartApp.startBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun withoutTokenTheIntro() {
        PreferencesRepo.getInstance(-1).apiToken = null
        assertEquals("introFragment", StartApp.run().destination)
    }

    @Test
    fun withStoredTokenTheMainScreen() {
        val preferences = PreferencesRepo.getInstance(-1)
        preferences.apiToken = TestAccounts.newAccountToken(server, "start@example.com")
        preferences.isNeedVerifyPhone = false
        assertEquals("mainFragment", StartApp.run().destination)
    }
}
