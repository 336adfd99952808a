/*
 * Holds the email and password entered for login, checks the email's format, and sends the login
 * request while publishing its progress through a state flow. The flow starts as a success with no
 * data, turns to loading when a request begins, and ends as success or failure. On a 200 response
 * the token, email, photo and phone-verification flag are saved to global preferences before
 * success is emitted.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.utilities.ConnectionUtil
import api.model.LoginBodyData
import requests.LoginRequest
import app.model2.ResponseLogin
import ralrira.data.remote.ApiCallState

class LoginViewModel : UserSpecificViewModel() {

    var email: String = ""
    var password: String = ""

    /**
     * A Success with null data is the idle state before any call, unlike a success that carries a
     * response.
     */
    val uiEvents = MutableStateFlow<ApiCallState<ResponseLogin>>(
        ApiCallState.Success(data = null))


    fun isValidEmail(email: String): Boolean {
        val emailPattern = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"
        return Regex(emailPattern).matches(email)
    }

    fun getLoginResponse(): Job {
        return viewModelScope.launch {
            if (ConnectionUtil.isNetworkDisconnected()) {
                uiEvents.emit(ApiCallState.Failed(exception = null))
                return@launch
            }
            uiEvents.emit(ApiCallState.Loading())
            var attempt = 0
            // Retries up to three times, one second apart, while the network is available
            suspend fun send() {
                try {
                    val loginRequest = LoginRequest(LoginBodyData(email, password))
                    val response: ResponseLogin = remoteRepo.loginResponse(loginRequest)
                    
                    if (response.code == 200) {
                        globalPreferences.setApiToken(response.data.data.token)
                        globalPreferences.setUserEmail(email)
                        globalPreferences.setUserEmailPhoto(response.data.data.picture ?: "")
                        globalPreferences.setNeedVerifyPhone(!response.data.data.active)
                        
                        uiEvents.emit(ApiCallState.Success(response))
                    } else {
                        uiEvents.emit(ApiCallState.Failed(response = response))
                    }
                } catch (ex: Exception) {
                    // The counter lives outside send, so recursive calls share it; the fourth
                    // failure, or any failure while offline, emits the exception instead of
                    // retrying.
                    if (!ConnectionUtil.isNetworkDisconnected() && attempt < 3) {
                        attempt++
                        delay(1000L)
                        send()
                    } else {
                        uiEvents.emit(ApiCallState.Failed(exception = ex))
                    }
                }
            }
            send()
        }
    }


}
