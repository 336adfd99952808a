package ralrira.viewModels

import app.model2.CodeResponse
import app.analytics.AnalyticsEvents
import org.telegram.tgnet.TLObject as m0_2
import org.telegram.tgnet.TLRPC.TL_auth_sentCode as sf1
import org.telegram.tgnet.TLRPC.TL_error as sv
import ralrira.data.remote.ApiCallState

internal suspend fun LoginTelegramViewModel.handlePhoneNumberResult(apiError: sv?, response: m0_2?) {
    if (apiError == null)
    {
        if (response is sf1)
        {
            val phoneCodeHash = response.phone_code_hash
            // Stored before Success is sent, so the next step can read the hash at once.
            setPhoneCodeHash(phoneCodeHash)
            phoneChannel.send(ApiCallState.Success(CodeResponse(200)))
        }
    }
    else
    {
        // apiError.text may be null, and analytics takes a non-null string.
        AnalyticsEvents.logPhoneNumberRequestError(apiError.text ?: "")
        logError("sendPhoneNumber error: ${apiError.text}", 0, false)
        phoneChannel.send(ApiCallState.Failed(errorMessage = apiError.text))
    }
}
