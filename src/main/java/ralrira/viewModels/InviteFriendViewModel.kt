/*
 * Loads the invite code once on creation and publishes it. fetchInviteCode marks stateFlow as
 * loading, then turns a 200 reply into Succeed and any other code or a thrown exception into
 * Failed. On success it stores the code, builds the share text and emits the invite data before
 * the final state.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.data.remote.ApiCallState
import app.model2.GetInviteCodeResponse
import app.model2.InviteCodeInfo as InviteCodeData

class InviteFriendViewModel : UserSpecificViewModel() {

    lateinit var state: ApiCallState<GetInviteCodeResponse>
    val stateFlow = MutableStateFlow<ApiCallState<GetInviteCodeResponse>>(ApiCallState.Succeed(null))
    val inviteDataFlow = MutableStateFlow<InviteCodeData?>(null)

    var currentInviteCode: String = ""
    private var shareMessage: String = ""

    init {
        fetchInviteCode()
    }

    fun fetchInviteCode(): Job = viewModelScope.launch {
        stateFlow.emit(ApiCallState.Loading())
        // state stays unset until the first fetch ends, so reading it earlier throws
        // UninitializedPropertyAccessException.
        state = try {
            val response = remoteRepo.getInviteCode()
            if (response.code == 200) {
                ApiCallState.Succeed(response)
            } else {
                ApiCallState.Failed(data = response)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ApiCallState.Failed(e = e)
        }
        (state as? ApiCallState.Succeed<GetInviteCodeResponse>)?.let {
            // Falls back to an empty string when any level of the reply is null.
            currentInviteCode = it.data?.data?.data?.inviteCode ?: ""
            shareMessage = it.data?.data?.data?.message + "${currentInviteCode}" + it.data?.data?.data?.message_end
            inviteDataFlow.emit(it.data?.data?.data)
        }
        // Emitted last, so stateFlow collectors seeing success find inviteDataFlow already filled.
        stateFlow.emit(state)
    }
}
