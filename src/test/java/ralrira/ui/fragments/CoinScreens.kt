package ralrira.ui.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import api.model.LoginBodyData
import api.model.MainRegisterBody
import api.model.MainRegisterData
import gram.members.android.R
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.UserConfig
import ralrira.data.local.PreferencesRepo
import ralrira.data.remote.RemoteRepo
import request.LoginBody
import stubs.backend.BackendServer
import stubs.backend.BackendState
import java.util.concurrent.TimeUnit

/** The coin and profile screens' tests: an account signed in on the backend stand-in, a screen opened, its texts. */
object CoinScreens {
    /** Registers [email] through the app's RemoteRepo and signs the app in as it. */
    fun signIn(server: BackendServer, email: String): BackendState.Account = runBlocking {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        val repo = RemoteRepo.getInstance(UserConfig.selectedAccount)
        repo.mainRegister(MainRegisterBody(MainRegisterData(email, "pw", false, "google")))
        val login = repo.loginResponse(LoginBody(LoginBodyData(email, "pw")))
        PreferencesRepo.getInstance(UserConfig.selectedAccount).apiToken = null
        PreferencesRepo.getInstance(-1).apiToken = login.data.data.token
        PreferencesRepo.getInstance(-1).userEmail = email
        server.state.accounts.first { it.email == email }
    }

    fun activity(): FragmentActivity =
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }

    /** Opens [destination] of the app's navigation graph and returns its fragment. */
    fun open(destination: Int): Fragment {
        val host = NavHostFragment()
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.xml.nav_graph)
        graph.setStartDestination(destination)
        host.navController.graph = graph
        settle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** Short looper steps while the requests to the backend stand-in run on other threads. */
    fun settle(until: () -> Boolean = { false }) {
        var waited = 0
        while (!until() && waited < 4000) {
            Thread.sleep(40); waited += 50
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
    }

    /** The texts shown under [root], laid out on a phone-sized screen. */
    fun texts(root: View): List<String> {
        root.rootView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY)
        )
        root.rootView.layout(0, 0, 1080, 2280)
        // Without the direction marks the app puts around numbers and ids.
        return all(root).filter { it.isShown }
            .mapNotNull { (it as? TextView)?.text?.toString()?.replace(Regex("[\u200e\u200f\u202a-\u202e]"), "") }
    }

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
