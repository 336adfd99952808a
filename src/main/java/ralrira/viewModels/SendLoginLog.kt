package ralrira.viewModels

import api.model.LoginError
import api.model.LoginErrorData
import kotlin.jvm.internal.Ref

internal suspend fun LoginTelegramViewModel.sendLoginLog(stopCycle: Int, isErrorSearch: Boolean, proxyId: Int)
{
    // A fresh counter per call gives each log four attempts in all.
    var tryCounter = Ref.IntRef()
    sendLoginLogWithRetry(stopCycle, isErrorSearch, proxyId, tryCounter)
}

// Retries the request up to three more times when it fails.
private suspend fun LoginTelegramViewModel.sendLoginLogWithRetry(stopCycle: Int, isErrorSearch: Boolean, proxyId: Int, tryCounter: Ref.IntRef)
{
    try
    {
        // Unlike sendLoginError, this goes through updateProfile and carries proxyId.
        remoteRepo.telegramLoginLog(LoginError(LoginErrorData("", stopCycle, isErrorSearch, proxyId)))
    }
    catch (e: Exception)
    {
        if (tryCounter.element < 3)
        {
            tryCounter.element++
            sendLoginLogWithRetry(stopCycle, isErrorSearch, proxyId, tryCounter)
        }
    }
}
