package ralrira.viewModels

import api.model.LoginError
import api.model.LoginErrorData
import kotlin.jvm.internal.Ref

internal suspend fun LoginTelegramViewModel.sendLoginError(message: String, stopCycle: Int, isErrorSearch: Boolean)
{
    // A fresh counter per report gives each report four attempts in all.
    var tryCounter = Ref.IntRef()
    sendLoginErrorWithRetry(message, stopCycle, isErrorSearch, tryCounter)
}

// Retries the request up to three more times when it fails.
private suspend fun LoginTelegramViewModel.sendLoginErrorWithRetry(message: String, stopCycle: Int, isErrorSearch: Boolean, tryCounter: Ref.IntRef)
{
    try
    {
        remoteRepo.newLoginError(LoginError(LoginErrorData(message, stopCycle, isErrorSearch)))
    }
    catch (e: Exception)
    {
        // Once the counter reaches 3 the exception is dropped and the caller returns normally.
        if (tryCounter.element < 3)
        {
            tryCounter.element++
            sendLoginErrorWithRetry(message, stopCycle, isErrorSearch, tryCounter)
        }
    }
}
