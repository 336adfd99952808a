package ralrira.viewModels

import app.analytics.AnalyticsEvents.logPasswordRequestError
import ralrira.data.remote.ApiCallState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import org.telegram.tgnet.TLRPC
import org.telegram.tgnet.TLObject as m0_2
import org.telegram.tgnet.TLRPC.TL_account_getPassword as m7_2
import org.telegram.tgnet.TLRPC.TL_error as sv

class PasswordSendAttempt(
    private val error: sv?,
    private val result: m0_2?,
    private val model: LoginTelegramViewModel,
    private val countError: Ref.IntRef,
    private val request: m7_2
) {
    suspend operator fun invoke(){
        when{
            error == null -> {
                val password = result
                // The cast throws if the result is null or another type.
                model.checkPassword(password as TLRPC.account_Password)
            }
            // Starting from 0, the request goes out at most four times: three retries, then this
            // branch gives up.
            countError.element >= 3 -> {
                model.sendErrorLog("getPassword error: ${error.text}", 0, false)
                logPasswordRequestError(error.text?:"")
                model.passwordChannel.emit(ApiCallState.Failed(message = "SESSION_PASSWORD_NEEDED_RETRY"))
            }
            else -> {
                // retry the request after a short pause
                delay(200)
                // The shared counter is bumped before resending so the next attempt sees it.
                countError.element++
                model.sendPasswordRequest(request, countError)
            }
        }
    }
}
