/*
 * Keeps the sign-up and sign-in form fields and runs three network calls (login, registration and
 * mail check), each reporting its progress through its own state flow. Every call fails at once
 * when the network is down. Otherwise it emits Loading and then loops: any returned response ends
 * the loop, as Success for code 200 and as Failed carrying the response for any other code. A
 * thrown exception is retried after one second unless the connection has dropped or the retries
 * are used up. The calls read the email, password and name fields, so these must be set before
 * launching.
 */
package ralrira.viewModels

import android.util.Log
import androidx.lifecycle.viewModelScope
import api.model.CheckMailBody
import api.model.CheckMailBodyData
import requests.LoginBody
import api.model.LoginBodyData
import api.model.MainRegisterBody
import api.model.MainRegisterData
import app.locale.LocaleManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.utilities.ConnectionUtil
import org.telegram.messenger.ApplicationLoader
import app.model2.CodeResponse as CheckMailResponse
import app.model2.ResponseLogin as LoginResponse
import app.model2.MainRegisterResponse as RegisterResponse
import ralrira.data.remote.ApiCallState

class RegisterViewModel : UserSpecificViewModel() {
    /**
     * All three flows start as Success with a null response, so a collector sees a success with no
     * data before any call has run.
     */
    val registerState = MutableStateFlow<ApiCallState<RegisterResponse>>(ApiCallState.Success(null))
    val mailState = MutableStateFlow<ApiCallState<CheckMailResponse>>(ApiCallState.Success(null))
    val loginState = MutableStateFlow<ApiCallState<LoginResponse>>(ApiCallState.Success(null))

    var email = ""
    var password = ""
    var name = ""
    var busy = false

    fun isEmailValid(email: String): Boolean {
        Log.d("RegisterViewModel", "Checking if email is valid")
        return email.matches(Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"))
    }


    /**
     * Sends the stored email and password. On 200 it saves the token, the email and the picture
     * (an empty string when null), and marks phone verification as needed when the account is not
     * active.
     */
    fun login() = viewModelScope.launch {
        if (ConnectionUtil.isNetworkDisconnected()) {
            loginState.emit(ApiCallState.Failed(null))
            return@launch
        }
        loginState.emit(ApiCallState.Loading())
        val maxRetries = 3
        var retryCount = 0
        // Only exceptions are retried. Each one raises retryCount, from 0 to 1, then 2, then 3.
        // The fourth exception meets retryCount >= 3 and emits Failed(e), so there are at most
        // four attempts.
        while (true) {
            try {
                val response = remoteRepo.loginResponse(LoginBody(LoginBodyData(email, password)))
                // A non-200 code is final and is not retried.
                if (response.code == 200) {
                    globalPreferences.setApiToken(response.data.data.token)
                    globalPreferences.setUserEmail(email)
                    globalPreferences.setUserEmailPhoto(response.data.data.picture ?: "")
                    globalPreferences.setNeedVerifyPhone(!response.data.data.active)
                    loginState.emit(ApiCallState.Success(response))
                    break
                } else {
                    loginState.emit(ApiCallState.Failed(response = response))
                    break
                }
            } catch (e: Exception) {
                if (ConnectionUtil.isNetworkDisconnected() || retryCount >= maxRetries
                ) {
                    loginState.emit(ApiCallState.Failed(e))
                    break
                } else {
                    retryCount++
                    delay(1000)
                }
            }
        }
    }

    /**
     * Sends the email, the name and a Persian-locale flag but no password. On 200 it saves the
     * same values as login, except the picture.
     */
    fun mainRegister() = viewModelScope.launch {
        if (ConnectionUtil.isNetworkDisconnected()) {
            registerState.emit(ApiCallState.Failed(null))
            return@launch
        }
        registerState.emit(ApiCallState.Loading())
        val maxRetries = 3
        var retryCount = 0
        while (true) {
            try {
                val response = remoteRepo.mainRegister(
                    MainRegisterBody(
                        MainRegisterData(
                            email,
                            name,
                            LocaleManager.shouldUsePersian(ApplicationLoader.applicationContext)
                        )
                    )
                )
                if (response.code == 200) {
                    globalPreferences.setApiToken(response.data.data.token)
                    globalPreferences.setUserEmail(email)
                    globalPreferences.setNeedVerifyPhone(!response.data.data.active)
                    registerState.emit(ApiCallState.Success(response))
                    break
                } else {
                    registerState.emit(ApiCallState.Failed(response = response))
                    break
                }
            } catch (e: Exception) {
                if (ConnectionUtil.isNetworkDisconnected() || retryCount >= maxRetries
                ) {
                    registerState.emit(ApiCallState.Failed(e))
                    break
                } else {
                    retryCount++
                    delay(1000)
                }
            }
        }
    }

    /**
     * Sends only the email and saves nothing. The result is visible only through mailState.
     */
    fun checkMailResponse() = viewModelScope.launch {
        if (ConnectionUtil.isNetworkDisconnected()) {
            mailState.emit(ApiCallState.Failed(null))
            return@launch
        }
        mailState.emit(ApiCallState.Loading())

        val maxRetries = 3
        var retryCount = 0
        while (true) {
            try {
                val response =
                    remoteRepo.checkMail(CheckMailBody(CheckMailBodyData(email)))
                if (response.code == 200) {
                    mailState.emit(ApiCallState.Success(response))
                    break
                } else {
                    mailState.emit(ApiCallState.Failed(response = response))
                    break
                }
            } catch (e: Exception) {
                if (ConnectionUtil.isNetworkDisconnected() || retryCount >= maxRetries
                ) {
                    mailState.emit(ApiCallState.Failed(e))
                    break
                } else {
                    retryCount++
                    delay(1000)
                }
            }
        }
    }

    /** The forms the screens call. */
    @JvmName("setEmailValue")
    fun setEmail(value: String) { email = value }
    @JvmName("setPasswordValue")
    fun setPassword(value: String) { password = value }
    @JvmName("setNameValue")
    fun setName(value: String) { name = value }
    @JvmName("setBusyValue")
    fun setBusy(value: Boolean) { busy = value }
    /**
     * Returns the same mailState flow under another name, so both names observe one stream.
     */
    val checkMailState get() = mailState
}
