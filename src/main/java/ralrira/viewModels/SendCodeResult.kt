package ralrira.viewModels

import app.model2.CodeResponse
import org.telegram.tgnet.TLObject as m0_2
import org.telegram.tgnet.TLRPC.TL_auth_authorization as mb_2
import org.telegram.tgnet.TLRPC.TL_auth_authorizationSignUpRequired as nb_2
import org.telegram.tgnet.TLRPC.TL_error as sv
import ralrira.data.remote.ApiCallState

internal suspend fun LoginTelegramViewModel.handleSendCodeResult(apiError: sv?, response: m0_2?) {
    if (apiError != null)
    {
        logError("sendCode error: ${apiError.text}", 0, false)
        codeChannel.send(ApiCallState.Failed(errorMessage = apiError.text))
    }
    else
    {
        // A nb_2 reply is reported as a failure with the fixed text "SignUpRequired", which
        // listeners can match on.
        if (response is nb_2)
        {
            codeChannel.send(ApiCallState.Failed(errorMessage = "SignUpRequired"))
        }
        else if (response is mb_2)
        {
            val user = response.user
            // The login runs before Success is sent, so collectors find the account in place.
            loginUser(user, accountIndex)
            codeChannel.send(ApiCallState.Success(CodeResponse(200)))
        }
    }
}
