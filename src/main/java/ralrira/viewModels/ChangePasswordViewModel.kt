/*
 * Drives a three-step password reset: sending a reset email, verifying the email and username to
 * get a key, then submitting the new password with that key. Each step checks connectivity, emits
 * Loading, calls the repository and publishes Success or Failed on its own state flow, retrying
 * only after thrown exceptions. Screens set the fields before each call, and verification stores
 * key for changePassword, so a successful verification must come before changePassword.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import api.model.ChangePasswordBody
import api.model.ChangePasswordBodyData
import api.model.ChangePasswordEmailBody
import api.model.ChangePasswordEmailBodyData
import api.model.ChangePasswordVerifyBody
import api.model.ChangePasswordVerifyBodyData
import ralrira.data.remote.ApiCallState
import app.model2.ChangePasswordVerifyResponse
import app.model2.CodeResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.utilities.ConnectionUtil

class ChangePasswordViewModel : UserSpecificViewModel() {
    var email = ""
    var username = ""
    var newPassword = ""
    /**
     * Set by a 200 verification response or by setKey, and read by changePassword.
     */
    var key = ""

    /**
     * Each flow starts as Success(null), so observers see an idle state with no response before
     * any call.
     */
    val emailState = MutableStateFlow<ApiCallState<CodeResponse>>(ApiCallState.Success(null))
    val verificationState = MutableStateFlow<ApiCallState<ChangePasswordVerifyResponse>>(ApiCallState.Success(null))
    val passwordState = MutableStateFlow<ApiCallState<CodeResponse>>(ApiCallState.Success(null))

    fun isValidEmail(email: String): Boolean {
        val regex = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"
        return regex.toRegex().matches(email)
    }

    fun sendChangePasswordEmail() = viewModelScope.launch {
        if (ConnectionUtil.instance.isNetworkDisconnected()) {
            // An offline start gives Failed with neither exception nor response, and no retry is
            // attempted.
            emailState.emit(ApiCallState.Failed(null))
            return@launch
        }
        emailState.emit(ApiCallState.Loading())
        // Shared by every recursive call of the local function, so it counts retries for this
        // launch only.
        var ref = Ref.IntRef()

        suspend fun sendEmail() {
            var ex: Exception? = null
            try {
                val response = repo.changePasswordEmail(
                    ChangePasswordEmailBody(ChangePasswordEmailBodyData(email))
                )
                // A non-200 reply ends the attempt without retry; only exceptions reach the retry
                // check below.
                if (response.code == 200)
                    emailState.emit(ApiCallState.Success(response))
                else emailState.emit(ApiCallState.Failed(response = response))
                return
            } catch (e: Exception) {
                ex = e
            }
            // Retry up to three times, one second apart, while the network is available
            if (!ConnectionUtil.instance.isNetworkDisconnected() && ref.element < 3) {
                // The count goes from 0 to 3, so there are at most four attempts in total.
                ref.element++
                delay(1000)
                sendEmail()
                return
            }
            // Only the exception from the last attempt is reported; earlier ones are dropped with
            // their calls.
            emailState.emit(ApiCallState.Failed(ex))
        }
        sendEmail()
    }

    fun sendChangePasswordVerification() = viewModelScope.launch {
        if (ConnectionUtil.instance.isNetworkDisconnected()) {
            verificationState.emit(ApiCallState.Failed(null))
            return@launch
        }
        verificationState.emit(ApiCallState.Loading())
        var ref = Ref.IntRef()

        suspend fun sendVerification() {
            var ex: Exception? = null
            try {
                val response = repo.changePasswordVerify(
                    ChangePasswordVerifyBody(ChangePasswordVerifyBodyData(email, username))
                )
                if (response.code == 200) {
                    // Stored before Success is emitted, so a collector reacting to Success already
                    // sees the new key.
                    key = response.data.key
                    verificationState.emit(ApiCallState.Success(response))
                } else verificationState.emit(ApiCallState.Failed(response = response))
                return
            } catch (e: Exception) {
                ex = e
            }
            // Retry up to three times, one second apart, while the network is available
            if (!ConnectionUtil.instance.isNetworkDisconnected() && ref.element < 3) {
                ref.element++
                delay(1000)
                sendVerification()
                return
            }
            verificationState.emit(ApiCallState.Failed(ex))
        }
        sendVerification()
    }

    fun changePassword() = viewModelScope.launch {
        if (ConnectionUtil.instance.isNetworkDisconnected()) {
            passwordState.emit(ApiCallState.Failed(null))
            return@launch
        }
        passwordState.emit(ApiCallState.Loading())
        var ref = Ref.IntRef()

        suspend fun sendPassword() {
            var ex: Exception? = null
            try {
                val response = repo.changePassword(
                    ChangePasswordBody(ChangePasswordBodyData(email, key, newPassword))
                )
                if (response.code == 200) passwordState.emit(ApiCallState.Success(response))
                else passwordState.emit(ApiCallState.Failed(response = response))
                return
            } catch (e: Exception) {
                ex = e
            }
            // Retry up to three times, one second apart, while the network is available
            if (!ConnectionUtil.instance.isNetworkDisconnected() && ref.element < 3) {
                ref.element++
                delay(1000)
                sendPassword()
                return
            }
            passwordState.emit(ApiCallState.Failed(ex))
        }
        sendPassword()
    }

    /** The forms the screens call. */
    @JvmName("getEmailStateValue")
    fun getEmailState() = emailState
    /**
     * These names keep the methods from clashing on the JVM with the accessors Kotlin generates
     * for emailState, email, key, newPassword and username.
     */
    @JvmName("setEmailValue")
    fun setEmail(value: String) { email = value }
    @JvmName("setKeyValue")
    fun setKey(value: String) { key = value }
    @JvmName("setNewPasswordValue")
    fun setNewPassword(value: String) { newPassword = value }
    @JvmName("setUsernameValue")
    fun setUsername(value: String) { username = value }
    /**
     * Read-only view of key, with no setter.
     */
    val key2: String get() = key
}
