package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import ralrira.data.remote.ApiCallState
import kotlinx.coroutines.launch

class PasswordSubmitHandler(
    private val model: LoginTelegramViewModel
) : (String) -> Unit{
    /**
     * The password is carried as a Failed message. The timer is cancelled first so its timeout
     * cannot also post.
     */
    fun submitPassword(password: String){
        model.passwordTimer.cancel()
        model.viewModelScope.launch {
            model.passwordChannel.emit(ApiCallState.Failed(message = password))
        }
    }

    override fun invoke(password: String) {
        submitPassword(password)
    }
}
