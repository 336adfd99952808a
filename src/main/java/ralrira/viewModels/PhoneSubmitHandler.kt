package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import ralrira.data.remote.ApiCallState
import kotlinx.coroutines.launch

class PhoneSubmitHandler(
    private val model: LoginTelegramViewModel
) : (String) -> Unit{
    /**
     * The phone is carried as a Failed message on codeChannel. codeTimer is stopped first so its
     * RETRY is not sent.
     */
    fun submitPhone(phone: String){
        model.codeTimer.cancel()
        model.viewModelScope.launch {
            model.codeChannel.emit(ApiCallState.Failed(message = phone))
        }
    }

    override fun invoke(phone: String) {
        submitPhone(phone)
    }
}
