/*
 * A callback pair that delivers either a CallbackResult or the exception from a failed operation.
 */
package app.callbacks;

import app.results.CallbackResult;

public interface ResultCallback {
    void onSuccess(CallbackResult result);
    void onError(Exception exception);
}
