package ralrira.ui.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import api.model.LoginBodyData
import api.model.MainRegisterBody
import api.model.MainRegisterData
import gram.members.android.R
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.UserConfig
import ralrira.data.local.PreferencesRepo
import ralrira.data.remote.RemoteRepo
import request.LoginBody
import start.StartApp
import stubs.backend.BackendServer

/** The order screens' tests: a signed-in account on the backend stand-in, a screen in its nav graph, the window's texts. */
object OrderScreens {

    fun signIn(email: String): BackendServer = runBlocking {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        val server = StartApp.startBackend()
        val repo = RemoteRepo.getInstance(UserConfig.selectedAccount)
        repo.mainRegister(MainRegisterBody(MainRegisterData(email, "pw", false, "google")))
        val login = repo.loginResponse(LoginBody(LoginBodyData(email, "pw")))
        PreferencesRepo.getInstance(-1).apiToken = login.data.data.token
        server
    }

    /** Opens [destination] of [graph] (with [args]) in a NavHostFragment, as the app's navigation would. */
    fun open(destination: Int, args: Bundle? = null, graph: Int = R.xml.nav_graph): NavHostFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val navGraph = host.navController.navInflater.inflate(graph)
        navGraph.setStartDestination(destination)
        host.navController.setGraph(navGraph, args)
        settle(host)
        return host
    }

    /** Lets the app's work run (requests to the stand-in go on other threads) and lays the window out. */
    fun settle(host: NavHostFragment, rounds: Int = 8) {
        repeat(rounds) {
            Thread.sleep(120)
            StartApp.settle()
            val root = host.requireActivity().window.decorView
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 1080, 2280)
        }
    }

    fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The texts shown in the window (visible views only). */
    fun texts(host: NavHostFragment): List<String> =
        views(host.requireActivity().window.decorView).filter { it.isShown }
            .filterIsInstance<TextView>().map { it.text.toString() }

    /** Taps the shown text view (or button) with [text], then lets the app work. */
    fun tapText(host: NavHostFragment, text: String) {
        views(host.requireActivity().window.decorView).filterIsInstance<TextView>()
            .first { it.isShown && it.text.toString() == text }.performClick()
        settle(host)
    }
}
