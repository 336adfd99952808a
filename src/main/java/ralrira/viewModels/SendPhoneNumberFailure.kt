package ralrira.viewModels

import ralrira.data.remote.ApiCallState

internal suspend fun LoginTelegramViewModel.sendPhoneNumberFailure(phone: String) {
    // The phone number itself travels as errorMessage, not an error text.
    phoneChannel.send(ApiCallState.Failed(errorMessage = phone))
}
