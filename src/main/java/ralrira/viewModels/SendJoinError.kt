/*
 * Reports a join error to the remote repository and retries when an Exception is thrown. Status
 * becomes the code, referral the message and channelUrl the link. sendJoinErrorJob creates the
 * shared counter and makes the first attempt; the helper recurses on failure, so at most four
 * sends are made.
 */
package ralrira.viewModels

import kotlin.jvm.internal.Ref
import api.model.JoinErrorBody
import api.model.JoinErrorPayload

internal suspend fun sendJoinErrorJob(
    status: Int,
    referral: String,
    channelUrl: String,
    model: JoinViewModel,
) {
    // The counter starts at zero and is shared by reference, so every recursive attempt sees the
    // same count.
    val retries = Ref.IntRef()
    sendJoinErrorWithRetry(status, referral, channelUrl, model, retries)
}

// On failure the request is sent again, at most three more times.
private suspend fun sendJoinErrorWithRetry(
    status: Int,
    referral: String,
    channelUrl: String,
    model: JoinViewModel,
    retries: Ref.IntRef,
) {
    val body =
        JoinErrorBody(
            data =
            JoinErrorPayload(
                code = status,
                message = referral,
                link = channelUrl,
            ),
        )
    try {
        model.remoteRepo.sendJoinError(body)
    } catch (e: Exception) {
        // When the counter reaches 3, the exception is dropped and the function returns without
        // error.
        if (retries.element < 3) {
            retries.element++
            sendJoinErrorWithRetry(status, referral, channelUrl, model, retries)
        }
    }
}
