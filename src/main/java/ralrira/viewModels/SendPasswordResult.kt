package ralrira.viewModels

import app.model2.CodeResponse
import app.analytics.AnalyticsEvents
import org.telegram.tgnet.TLObject as m0_2
import org.telegram.tgnet.TLRPC.TL_auth_authorization as mb_2
import org.telegram.tgnet.TLRPC.TL_error as sv
import ralrira.data.remote.ApiCallState

internal suspend fun LoginTelegramViewModel.handleSendPasswordResult(apiError: sv?, response: m0_2?) {
    if (apiError != null)
    {
        logError("sendPassword error: ${apiError.text}", 0, false)
        // apiError.text may be null, and analytics takes a non-null string.
        AnalyticsEvents.logPasswordRequestError(apiError.text ?: "")
        passwordChannel.send(ApiCallState.Failed(errorMessage = apiError.text))
    }
    else
    {
        if (response is mb_2)
        {
            val user = response.user
            // The login runs before Success goes out, so collectors find the account in place.
            loginUser(user, accountIndex)
            passwordChannel.send(ApiCallState.Success(CodeResponse(200)))
        }
    }
}
