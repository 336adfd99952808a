/*
 * Sends an invite code through remoteRepo inside viewModelScope and reports progress through two
 * state flows. resultFlow goes from null to Loading, then to Success or Failed. stepFlow goes from
 * 3 to 1, then to 0. Only a 200 response counts as Success, and that case also turns off the
 * invite-code timer flag in dataStoreRepo before the result is published.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import api.model.SendInviteCodeBody
import ralrira.data.remote.ApiCallState

class EnterInviteCodeViewModel : UserSpecificViewModel() {

    val resultFlow = MutableStateFlow<ApiCallState<*>?>(null)
    val stepFlow = MutableStateFlow<Int>(3)


    fun sendInviteCode(sendInviteCodeBody: SendInviteCodeBody): Job {
        return viewModelScope.launch {
            resultFlow.value = ApiCallState.Loading<Any>()
            stepFlow.value = 1
            val res = try {
                val response = remoteRepo.sendInviteCode(sendInviteCodeBody)
                if (response.code == 200)
                    ApiCallState.Success(response)
                else
                    ApiCallState.Failed(body = response)

            } catch (e: Exception) {
                // Exceptions are recorded to Crashlytics and turned into Failed instead of being
                // rethrown, so the coroutine still resets stepFlow and publishes a result.
                FirebaseCrashlytics.getInstance().recordException(e)
                ApiCallState.Failed(e)
            }
            if (res is ApiCallState.Success) {
                dataStoreRepo.setShouldShowInviteCodeTimer(false)
            }
            // stepFlow is reset to 0 before resultFlow gets the final state, whatever the outcome.
            stepFlow.value = 0

            resultFlow.value = res
        }
    }

}
