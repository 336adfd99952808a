/*
 * Deletes the account and reports progress as ApiCallState values on sendChannel, retrying only
 * when the call throws.
 */
package ralrira.viewModels

import ralrira.data.remote.ApiCallState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import androidx.lifecycle.viewModelScope
import api.model.DeleteAccountBody

class DeleteAccountBottomSheetViewModel : UserSpecificViewModel() {

    /**
     * With no replay, any state emitted while nothing is collecting is dropped.
     */
    val sendChannel = MutableSharedFlow<ApiCallState<*>>()

    fun deleteAccount() = viewModelScope.launch {
        var tryCount = 0
        var exception: Exception? = null
        while (true) {
            val callState: ApiCallState<*>
            try {
                // Loading is sent again at the start of every retry.
                sendChannel.emit(ApiCallState.Loading<Nothing>())
                val response = remoteRepo.deleteAccount(DeleteAccountBody())
                // Codes 200 and 301 count as success; any other code is reported as Failed with
                // the response and is not retried.
                if (response.code == 200 || response.code == 301) {
                    callState = ApiCallState.Success(response)
                    sendChannel.emit(callState)
                } else {
                    callState = ApiCallState.Failed(response = response)
                    sendChannel.emit(callState)
                }
                break
            } catch (e: Exception) {
                exception = e
                // Gives up after three retries
                if (tryCount++ >= 3) {
                    val callState = ApiCallState.Failed<Nothing>(exception)
                    sendChannel.emit(callState)
                    break
                }
                delay(1000L)
            }
        }
    }
}
