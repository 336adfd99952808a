package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun LoginTelegramViewModel.onPhoneNumberTimeout(phone: String) {
    // Stop the timer first so it can't fire again; the send suspends, hence the launch.
    phoneNumberTimer.cancel()
    viewModelScope.launch {
        sendPhoneNumberFailure(phone)
    }
}
