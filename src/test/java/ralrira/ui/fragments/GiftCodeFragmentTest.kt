package ralrira.ui.fragments

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import api.model.LoginBodyData
import api.model.MainRegisterBody
import api.model.MainRegisterData
import app.ui.views.GiftCodeLayout
import gram.members.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.UserConfig
import ralrira.data.local.PreferencesRepo
import ralrira.data.remote.RemoteRepo
import request.LoginBody
import start.StartApp
import stubs.backend.BackendServer

/** The gift code page credits a code's coins to the signed-in account on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GiftCodeFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun signIn() = runBlocking {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        server = StartApp.startBackend()
        val repo = RemoteRepo.getInstance(UserConfig.selectedAccount)
        repo.mainRegister(MainRegisterBody(MainRegisterData("g@example.org", "pw", false, "google")))
        val login = repo.loginResponse(LoginBody(LoginBodyData("g@example.org", "pw")))
        PreferencesRepo.getInstance(-1).apiToken = login.data.data.token
        server.state.addGiftCode("WELCOME", 40)
    }

    @After
    fun stop() {
        ralrira.data.remote.ServerConfig.baseUrl = null
        server.stop()
    }

    private fun open(): GiftCodeLayout {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.xml.nav_graph)
        graph.setStartDestination(R.id.giftCodeFragment)
        host.navController.graph = graph
        StartApp.settle()
        return host.childFragmentManager.fragments.first { it is GiftCodeFragment }.requireView() as GiftCodeLayout
    }

    @Test
    fun codeIsCredited() {
        val layout = open()
        layout.tietGiftCode.setText("WELCOME")
        StartApp.settle()
        layout.bEnter.button.performClick()
        repeat(20) {
            Thread.sleep(100)
            StartApp.settle()
        }
        assertEquals(40, server.state.accounts.first { it.email == "g@example.org" }.coins)
    }

    @Test
    fun emptyCodeLeavesTheButtonOff() {
        val layout = open()
        StartApp.settle()
        assertFalse(layout.bEnter.button.isEnabled)
    }
}
