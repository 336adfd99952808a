package ralrira.viewModels

import ralrira.data.remote.ApiCallState
import app.model2.CodeResponse

class EventCollector(
    private val model: LoginTelegramViewModel
) {
    /**
     * Unmatched event codes do nothing. Each timer is cancelled before its channel gets Success,
     * so its timeout RETRY is not sent as well.
     */
    suspend operator fun invoke(event: Int) = when(event){
        -1834871737->{
            model.codeTimer.cancel()
            model.passwordTimer.cancel()
            model.codeChannel.emit(ApiCallState.Success(CodeResponse(200)))
            model.passwordChannel.emit(ApiCallState.Success(CodeResponse(200)))
        }
        52643073->{
            model.phoneNumberTimer.cancel()
            model.phoneChannel.emit(ApiCallState.Success(CodeResponse(200)))
        }
        112238030->{
            model.codeTimer.cancel()
            model.codeChannel.emit(ApiCallState.Failed(message = "SESSION_PASSWORD_NEEDED"))
        }
        else -> {}
    }
}
