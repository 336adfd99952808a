package ralrira.ui.fragments

import android.view.View
import androidx.fragment.app.FragmentActivity
import api.model.LoginBodyData
import api.model.MainRegisterBody
import api.model.MainRegisterData
import app.ui.views.TransferCoinView
import gram.members.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** The coin tab's transfer page sends coins from the signed-in account to another by e-mail. */
@RunWith(RobolectricTestRunner::class)
class TransferCoinFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun signIn() = runBlocking {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        server = StartApp.startBackend()
        val repo = RemoteRepo.getInstance(UserConfig.selectedAccount)
        repo.mainRegister(MainRegisterBody(MainRegisterData("to@example.org", "pw", false, "google")))
        repo.mainRegister(MainRegisterBody(MainRegisterData("from@example.org", "pw", false, "google")))
        val login = repo.loginResponse(LoginBody(LoginBodyData("from@example.org", "pw")))
        PreferencesRepo.getInstance(-1).apiToken = login.data.data.token
        PreferencesRepo.getInstance(-1).userEmail = "from@example.org"
        server.state.credit("from@example.org", 100, 0.0)
    }

    @After
    fun stop() {
        ralrira.data.remote.ServerConfig.baseUrl = null
        server.stop()
    }

    private fun coins(email: String) = server.state.accounts.first { it.email == email }.coins

    private fun transfer(email: String, count: String): TransferCoinView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TransferCoinFragment()).commitNow()
        val view = activity.supportFragmentManager.fragments.first().requireView() as TransferCoinView
        view.tietEmail.setText(email)
        view.tietCoinTransferCoin.setText(count)
        view.bTransferCoin.button.performClick()
        repeat(20) {
            Thread.sleep(100)
            StartApp.settle()
        }
        return view
    }

    @Test
    fun coinsMoveToTheOtherAccount() {
        val view = transfer("to@example.org", "30")
        assertEquals(70, coins("from@example.org"))
        assertEquals(30, coins("to@example.org"))
        assertEquals(View.VISIBLE, view.tvExpRestriction.visibility)
    }

    @Test
    fun moreCoinsThanTheBalanceMovesNothing() {
        val view = transfer("to@example.org", "500")
        assertEquals(100, coins("from@example.org"))
        assertEquals(0, coins("to@example.org"))
        assertNotNull(view.tilCoinTransferCoin.error)
    }
}
