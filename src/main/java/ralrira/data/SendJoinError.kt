/*
 * Reports a join error to the remote repo in a coroutine launched on the repo's scope, so the
 * caller returns at once. Empty messages are dropped, and a nested function shares one attempt
 * counter across its recursive retries.
 */
package ralrira.data

import api.model.JoinErrorBody
import api.model.JoinErrorPayload
import kotlinx.coroutines.launch

fun AutoJoinRepo.sendJoinError(message: String, errorCode: Int, link: String) {
    scope.launch {
        if (message.isEmpty()) return@launch
        var attempts = 0

        // A failed request is retried up to three more times
        suspend fun send() {
            try {
                remoteRepo.sendJoinError(
                    JoinErrorBody(
                        JoinErrorPayload(
                            code = errorCode,
                            link = link,
                            message = message,
                        )
                    )
                )
            } catch (e: Exception) {
                // Once the retries are used up, the exception is swallowed and nothing is
                // reported.
                if (attempts < 3) {
                    attempts++
                    send()
                }
            }
        }

        send()
    }
}
