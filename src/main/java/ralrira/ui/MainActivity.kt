package ralrira.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import app.locale.LocaleManager
import gram.members.android.R
import org.telegram.messenger.NotificationCenter
import org.telegram.messenger.UserConfig
import ralrira.data.local.DataStoreRepo
import ralrira.data.local.PreferencesRepo
import ralrira.viewModels.LaunchViewModel
import ralrira.viewModels.TelegramAccountsViewModel
import team.pnx.updatehandler.UpdateHelper
import update.RepeatRequestPolicy

/**
 * The one activity of the app: hosts the root NavHostFragment over nav_graph (intro first; a stored
 * token goes on to MainFragment). It owns LaunchViewModel, which fetches the app settings (retrying
 * until an answer comes), posts the force-update gate and connects billing for as long as the
 * activity lives. The launch intent's data URI stays on the activity's intent, where MainFragment
 * reads it.
 */
class MainActivity : AppCompatActivity(), NotificationCenter.NotificationCenterDelegate {

    private val launchViewModel: LaunchViewModel by viewModels()

    private val accountNotifications: NotificationCenter by lazy { NotificationCenter.getInstance(UserConfig.selectedAccount) }

    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        // The stored language and dark mode, before any screen is made.
        LocaleManager.initLanguage(application, true)
        AppCompatDelegate.setDefaultNightMode(PreferencesRepo.getInstance(-1).nightMode)
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(R.layout.activity_main)
        accountNotifications.addObserver(this, NotificationCenter.forceUpdate)
        accountNotifications.addObserver(this, NotificationCenter.cancelForceUpdate)
        // Creating the model starts the settings fetch and the force-update check.
        launchViewModel.setupBilling()
        // The update check opens ForceUpdateActivity for a forced update, ServerErrorActivity for
        // the other kind.
        UpdateHelper.setStandardUpdateActivityClass(ForceUpdateActivity::class.java)
            .setAlternateUpdateActivityClass(ServerErrorActivity::class.java)
            .checkUpdate(this, packageName, packageManager.getPackageInfo(packageName, 0).versionCode,
                "https://server.example/api/v2/checkforce/", false, RepeatRequestPolicy(null, null, null, 7, null), false)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new data URI (a gateway's return to the running app) replaces the one MainFragment reads,
        // and the main screen is made again to read it.
        setIntent(intent)
        if (intent?.data != null && navController.currentDestination?.id != R.id.forceUpdateFragment)
            navController.navigate(R.id.actionGoToMainFragment)
    }

    override fun onDestroy() {
        accountNotifications.removeObserver(this, NotificationCenter.forceUpdate)
        accountNotifications.removeObserver(this, NotificationCenter.cancelForceUpdate)
        if (instance === this) instance = null
        super.onDestroy()
    }

    /**
     * The force-update gate: a build under the server's minimum version is held on ForceUpdateFragment,
     * alone on the back stack (Back leaves the app); a cancel starts the graph again.
     */
    override fun didReceivedNotification(id: Int, account: Int, vararg args: Any?) {
        window.decorView.post {
            val current = navController.currentDestination?.id
            if (id == NotificationCenter.forceUpdate && current != R.id.forceUpdateFragment) {
                navController.navigate(R.id.forceUpdateFragment, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
            } else if (id == NotificationCenter.cancelForceUpdate && current == R.id.forceUpdateFragment) {
                navController.setGraph(R.xml.nav_graph)
            }
        }
    }

    /**
     * Google sign-in for IntroFragment: the answer comes back through NotificationCenter,
     * onGmailLoginSucceed with the Google ID token or onGmailLoginFailed with the error's message.
     */
    fun startGoogleSignIn() {
        val request = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(getString(R.string.default_web_client_id))
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .build()
        Identity.getSignInClient(this).beginSignIn(request)
            .addOnSuccessListener { result ->
                try {
                    startIntentSenderForResult(
                        result.pendingIntent.intentSender, REQUEST_GOOGLE_SIGN_IN, null, 0, 0, 0
                    )
                } catch (e: Exception) {
                    postGmailLoginFailed(e.message ?: e.toString())
                }
            }
            .addOnFailureListener { e -> postGmailLoginFailed(e.message ?: e.toString()) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_GOOGLE_SIGN_IN) return
        try {
            val credential = Identity.getSignInClient(this).getSignInCredentialFromIntent(data)
            val token = credential.googleIdToken
            if (token == null) postGmailLoginFailed("RESULT_CANCELED")
            else NotificationCenter.getInstance(0).postNotificationName(NotificationCenter.onGmailLoginSucceed, token)
        } catch (e: Exception) {
            postGmailLoginFailed(e.message ?: e.toString())
        }
    }

    private fun postGmailLoginFailed(message: String) {
        NotificationCenter.getInstance(0).postNotificationName(NotificationCenter.onGmailLoginFailed, message)
    }

    /** After a logout: the session's in-memory state goes and the graph starts again at the intro. */
    fun reset() {
        clearSession()
        runOnUiThread {
            navController.setGraph(R.xml.nav_graph)
        }
    }

    /** Forgets the signed-in session kept in memory and in the global data store; the accounts' runs stop and go. */
    fun clearSession() {
        TelegramAccountsViewModel.autoJoinRepos.values.forEach { it.stopAutoJoin() }
        TelegramAccountsViewModel.autoJoinRepos.clear()
        get().clear()
    }

    companion object {
        private const val REQUEST_GOOGLE_SIGN_IN = 9001

        private var instance: MainActivity? = null

        /** The running activity; callers use it while the app is in front. */
        @JvmStatic
        fun getInstance(): MainActivity = instance!!

        /** The data store shared by all accounts. */
        @JvmStatic
        fun get(): DataStoreRepo = DataStoreRepo.forAccount(-1)
    }
}
