/*
 * Runs two password requests, one checking the current password and one changing it, and publishes
 * each outcome on its own state flow. Each request emits Failed(null) at once when the network is
 * down. Otherwise it emits Loading, then either Success with the response or Failed carrying the
 * response or the exception. The screen must set password, and newPassword for a change, before
 * calling. Both flows start as Success(null), which observers see before any request has run.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import ralrira.data.remote.ApiCallState
import ralrira.data.remote.ApiCallState.Failed
import ralrira.data.remote.ApiCallState.Loading
import ralrira.data.remote.ApiCallState.Success
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.utilities.ConnectionUtil
import api.model.ChangePasswordBody
import api.model.ChangePasswordBodyData
import api.model.SetPasswordBody
import api.model.SetPasswordBodyData
import app.model2.CodeResponse

class ChangePasswordProfileViewModel : UserSpecificViewModel() {

    /**
     * Both requests send password, while only changePassword sends newPassword.
     */
    var password = ""
    var newPassword = ""
    val checkPasswordState = MutableStateFlow<ApiCallState<CodeResponse>>(Success(null))
    val changePasswordState = MutableStateFlow<ApiCallState<CodeResponse>>(Success(null))

    fun changePassword() = viewModelScope.launch {
        if (ConnectionUtil.isNetworkDisconnected()) {
            changePasswordState.emit(Failed(null))
            return@launch
        }
        changePasswordState.emit(Loading())
        // This counter is shared by the recursive send calls inside one launch and starts again at
        // zero on each changePassword call.
        var retryCount = 0

        // On failure, retries up to 3 times one second apart while the network is up
        suspend fun send() {
            try {
                val response = remoteRepo.changePasswordProfile(
                    ChangePasswordBody(
                        ChangePasswordBodyData(
                            email = "",
                            key = "",
                            password = password,
                            newPassword = newPassword
                        )
                    )
                )
                // A reply whose code is not 200 emits Failed with the response as data and is not
                // retried. Only thrown exceptions lead to a retry.
                if (response.code == 200) {
                    changePasswordState.emit(Success(response))
                } else
                    changePasswordState.emit(Failed(data = response))
            } catch (e: Exception) {
                if (ConnectionUtil.isNetworkDisconnected()) {
                    changePasswordState.emit(Failed(e))
                    return
                }
                // Trace: the first exception raises retryCount from 0 to 1, waits one second and
                // resends. After four failed attempts in all, retryCount is 3 and Failed(e) is
                // emitted. If the network drops between attempts, the loop stops early with
                // Failed(e).
                if (retryCount < 3) {
                    retryCount++
                    delay(1000)
                    send()
                } else
                    changePasswordState.emit(Failed(e))
            }
        }

        send()
    }

    /**
     * Follows the same offline check, Loading, retry and result flow as changePassword, but sends
     * only password and reports on checkPasswordState.
     */
    fun checkPassword() = viewModelScope.launch {
        if (ConnectionUtil.isNetworkDisconnected()) {
            checkPasswordState.emit(Failed(null))
            return@launch
        }
        checkPasswordState.emit(Loading())
        var retryCount = 0

        // On failure, retries up to 3 times one second apart while the network is up
        suspend fun send() {
            try {
                val response = remoteRepo.checkPassword(
                    SetPasswordBody(
                        SetPasswordBodyData(
                            password = password,
                        )
                    )
                )
                if (response.code == 200) {
                    checkPasswordState.emit(Success(response))
                } else
                    checkPasswordState.emit(Failed(data = response))
            } catch (e: Exception) {
                if (ConnectionUtil.isNetworkDisconnected()) {
                    checkPasswordState.emit(Failed(e))
                    return
                }
                if (retryCount < 3) {
                    retryCount++
                    delay(1000)
                    send()
                } else
                    checkPasswordState.emit(Failed(e))
            }
        }

        send()
    }


    /** The forms the screens call. */
    @JvmName("setPasswordValue")
    fun setPassword(value: String) { password = value }
}
