/*
 * The test points RemoteRepo at a BackendServer on loopback through ServerConfig.baseUrl. It then
 * registers, logs in, stores the returned token and reads the profile. The calls must run in this
 * order, because the profile call succeeds only once the token is stored. @After resets baseUrl to
 * null and stops the server, so later tests do not call a stopped server.
 */
package ralrira.data.remote

import api.model.LoginBodyData
import api.model.MainRegisterBody
import api.model.MainRegisterData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.telegram.messenger.ApplicationLoader
import ralrira.data.local.PreferencesRepo
import request.LoginBody
import stubs.backend.BackendServer

/**
 * RemoteRepo, pointed through ServerConfig at the backend stand-in on loopback, registers, logs
 * in and reads the profile with the stored api token (added by ApiInterceptor).
 */
@RunWith(RobolectricTestRunner::class)
class RemoteRepoBackendTest {
    /**
     * JUnit creates a new instance for each test, so each test starts its own server.
     */
    private val server = BackendServer().start()

    @After
    fun stop() {
        ServerConfig.baseUrl = null
        server.stop()
    }

    @Test
    fun loginTokenReachesTheProfileCall() = runBlocking {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        ServerConfig.baseUrl = server.url
        val repo = RemoteRepo.getInstance(7)

        val registered = repo.mainRegister(MainRegisterBody(MainRegisterData("d@example.org", "pw", false, "google")))
        assertEquals(200, registered.code)
        val login = repo.loginResponse(LoginBody(LoginBodyData("d@example.org", "pw")))
        assertEquals(200, login.code)
        // The token goes into account -1's preferences although the repository is for account 7,
        // and the profile call below still succeeds with it.
        PreferencesRepo.getInstance(-1).apiToken = login.data.data.token

        val profile = repo.getProfile()
        assertEquals(200, profile.code)
        // The profile belongs to the registered user, which shows that the token identified that
        // user.
        assertEquals("d@example.org", profile.data.user.email)
    }
}
