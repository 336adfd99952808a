package ralrira.viewModels

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.locale.LocaleManager
import ralrira.UserSpecificViewModel
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.data.remote.ApiCallState
import app.model2.GmailLoginResponse
import org.telegram.messenger.UserConfig
import app.analytics.PaymentGateway
import api.model.GmailLoginBody
import api.model.GmailLoginBodyData

class IntroViewModel : UserSpecificViewModel() {

    /**
     * Succeed with null data is the idle value: nothing has been requested yet.
     */
    val state: MutableStateFlow<ApiCallState<GmailLoginResponse>> =
        MutableStateFlow(ApiCallState.Succeed(null))

    val progress: MutableStateFlow<Int> = MutableStateFlow(0)
    val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    var pendingCode: String = ""

    /**
     * Stores whether the result should be shown to the user.
     */
    private fun storeFlag(showResult: Boolean) {
        globalPreferences.showAccountTransferResult = showResult
    }

    val storedToken: String? get() = globalPreferences.apiToken
    /** The Google code of the last sign-in, reused by a retry. */
    fun getCode(): String = pendingCode
    val isLoggedIn: Boolean get() = globalPreferences.isNeedVerifyPhone

    init {
        checkForOldUser()
    }

    /**
     * Scan runs only when the global preferences hold no API token.
     */
    private fun checkForOldUser(): Job = viewModelScope.launch {
        if (storedToken != null) return@launch

        val userTokens = ArrayList<String>()
        (0..20).forEach { index ->
            PreferencesRepo.getInstance(index).apiToken?.let { userTokens += it }
        }

        // Accounts that have a logged-in user, paired with their index
        val currentAccounts = UserConfig.Instance.mapIndexedNotNull { index, config ->
            if (config != null && config.currentUser != null) Pair(index, config.currentUser) else null
        }
        val roomRepo = RoomRepo
        // Old user if any account slot has a logged-in user, any of preference slots 0 to 20 holds
        // a token, or rooms are stored.
        val isOldUser = currentAccounts.isNotEmpty() || userTokens.isNotEmpty() || roomRepo.hasStoredRooms()
        if (isOldUser) {
            storeFlag(true)
            // isCheckDone lives in the companion, so every instance shares it.
            isCheckDone = true
            loading.emit(true)
        } else {
            // new user
            globalPreferences.lastVersionCode = 31195
            isCheckDone = false
            loading.emit(false)
        }
    }

    fun gmailLogin(code: String, context: Context): Job = viewModelScope.launch {
        progress.emit(1)
        pendingCode = code
        var retry = 0
        // Only exceptions retry. Retry starts at 0 and stops at 3, so there are at most four
        // attempts, one second apart. A "no network" message fails at once.
        while (true) {
            try {
                val result = remoteRepo.gmailLogin(
                    GmailLoginBody(
                        // The body carries the Google ID token as code and the store as market; it
                        // has no field for the language.
                        data = GmailLoginBodyData(
                            code = code,
                            market = PaymentGateway.paymentGateway
                        )
                    )
                )
                if (result.code == 200) {
                    val token = result.data.data.token
                    globalPreferences.apiToken = token
                    globalPreferences.userEmail = result.data.data.email
                    globalPreferences.userEmailPhoto = result.data.data.picture
                    // The flag is the inverse of the server's active field.
                    globalPreferences.isNeedVerifyPhone = !result.data.data.active
                    state.emit(ApiCallState.Succeed(result))
                    // progress is left as it is on success
                    return@launch
                } else {
                    // A non-200 reply fails without retrying.
                    state.emit(ApiCallState.Failed(data = result))
                }
                break
            } catch (e: Exception) {
                if (e.message?.contains("no network") == true || retry >= 3) {
                    state.emit(ApiCallState.Failed(e = e))
                    break
                }
                delay(1000)
                retry++
            }
        }
        // Reached only on failure, because success returns early and leaves progress at 1.
        progress.emit(0)

    }

    companion object {
        var isCheckDone = false

        /** True once the app account's token is stored. */
        @JvmStatic
        fun isStored(): Boolean = PreferencesRepo.getInstance(-1).apiToken != null

        /** True when the start found accounts of an earlier install (see checkForOldUser). */
        @JvmStatic
        fun isEmailLoggedIn(): Boolean = isCheckDone
    }
}
