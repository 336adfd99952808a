/*
 * Sends the stored password to the remote repository and reports progress through passwordState.
 * Call setPassword before submitPassword. When offline, submitPassword fails at once; otherwise it
 * emits Loading and calls send, which retries after exceptions.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import api.model.SetPasswordBody
import api.model.SetPasswordBodyData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.utilities.ConnectionUtil
import ralrira.data.remote.ApiCallState

class SetPasswordViewModel : UserSpecificViewModel() {
    private var password = ""
    fun getPassword(): String {
        return password
    }

    fun setPassword(newPassword: String) {
        password = newPassword
    }

    /**
     * Starts as Success with a null response, so observers must handle null before any submission.
     */
    val passwordState: MutableStateFlow<ApiCallState<app.model2.CodeResponse>> = MutableStateFlow(ApiCallState.Success(null))

    fun submitPassword(): Job {
        return viewModelScope.launch {
            if (ConnectionUtil.isNetworkDisconnected()) {
                passwordState.emit(ApiCallState.Failed(null))
                return@launch
            }
            passwordState.emit(ApiCallState.Loading())
            send()
        }
    }

    private suspend fun send(retry: Int = 0) {
        try {
            val response = remoteRepo.setPassword(SetPasswordBody(SetPasswordBodyData(password)))
            // Only code 200 counts as success and sets the preference flag. Other codes emit
            // Failed with the response and are not retried.
            if (response.code == 200) {
                preferences.setHasSetPassword(true)
                passwordState.emit(ApiCallState.Success(response))
            } else {
                passwordState.emit(ApiCallState.Failed(response = response))
            }
        } catch (e: Exception) {
            // Retry up to three times, one second apart, while the network is still up
            if (ConnectionUtil.isNetworkDisconnected().not() && retry < 3) {
                delay(1000)
                // retry goes from 0 to 3, so there are at most four attempts, and the last
                // exception is reported.
                send(retry + 1)
            } else {
                passwordState.emit(ApiCallState.Failed(e))
            }
        }
    }
}
