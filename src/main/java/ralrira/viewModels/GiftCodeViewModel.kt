/*
 * Redeems a gift code through remoteRepo.getGift inside viewModelScope and reports progress
 * through two state flows. resultFlow goes to Loading, then to Success or Failed, and stepFlow
 * goes from 3 to 1, then to 0. resultFlow starts as Success with a null body, so observers must
 * tell that idle state apart from a real redemption.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import api.model.SendGiftCodeBody
import ralrira.data.remote.ApiCallState
import app.model2.SendGiftCodeResponse

class GiftCodeViewModel : UserSpecificViewModel() {

    val resultFlow = MutableStateFlow<ApiCallState<SendGiftCodeResponse>>(ApiCallState.Success(null))
    val stepFlow = MutableStateFlow<Int>(3)


    /**
     * Both texts are read from globalPreferences on each access, not cached in the view model.
     */
    val codeText get() = globalPreferences.codeText
    val linkText get() = globalPreferences.linkText

    fun sendGiftCode(sendGiftCodeBody: SendGiftCodeBody): Job {
        return viewModelScope.launch {
            resultFlow.value = ApiCallState.Loading()
            stepFlow.value = 1
            val res = try {

                val response = remoteRepo.getGift(sendGiftCodeBody)
                // Only code 200 counts as Success; for any other code, the response is kept as the
                // Failed body.
                if (response.code == 200)
                    ApiCallState.Success(response)
                else
                    ApiCallState.Failed(body = response)

            } catch (e: Exception) {
                // Exceptions are recorded to Crashlytics and become Failed, so stepFlow is still
                // reset and a result is published.
                FirebaseCrashlytics.getInstance().recordException(e)
                ApiCallState.Failed(e)
            }
            stepFlow.value = 0

            resultFlow.value = res
        }
    }

}
