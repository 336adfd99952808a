/*
 * Turns billing connection events into coroutine results. A disconnect resumes with false, and a
 * finished setup resumes with true unless its debug message matches. Exceptions from resuming,
 * such as resuming a continuation that has already resumed, are caught and dropped.
 */
package ralrira.data

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GoogleSetupCallback(
    private val setupFinishedCallback: Continuation<Boolean>,
    private val disconnectedCallback: Continuation<Boolean>
) :
    BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        try {
            // This is an exact text match, so any other message, including errors, counts as
            // success.
            if (billingResult.debugMessage
                == "Google Play In-app Billing API version is less than 3") {
                setupFinishedCallback.resume(false)
            } else {
                setupFinishedCallback.resume(true)
            }
        } catch (exception: Exception) {
        }
    }

    override fun onBillingServiceDisconnected() {
        try {
            disconnectedCallback.resume(false)
        } catch (exception: Exception) {
        }
    }
}
