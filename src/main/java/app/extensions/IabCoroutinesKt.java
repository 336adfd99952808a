/*
 * Applies the same suspend pattern to the IabHelper in-app billing helper. consumePurchase and
 * queryInventory each start IabHelper's async call with a listener that resumes a
 * SafeContinuation. Each then returns either the ready value or COROUTINE_SUSPENDED from
 * getOrThrow. Success resumes with the Purchase or Inventory the listener supplied. Failure
 * resumes with an Exception that carries only the IabResult's message, not its numeric response.
 */
package app.extensions;

import iab.IabHelper;
import iab.IabResult;
import iab.Inventory;
import iab.Purchase;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

public abstract class IabCoroutinesKt {
    /**
     * Resumes with the Purchase object the listener reports, not with the argument passed in, and
     * fails if IabResult.isSuccess is false.
     */
    public static final Object consumePurchase(IabHelper $this$consumePurchase, Purchase purchase, Continuation $completion) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted($completion));
        final Continuation continuation = safeContinuation;
        $this$consumePurchase.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public final void onConsumeFinished(Purchase p, IabResult outcome) {
                IabCoroutinesKt.resumeWithConsumeResult(continuation, p, outcome);
            }
        });
        // Returns the listener's value, or throws its failure, when consumeAsync finished
        // synchronously; otherwise it returns COROUTINE_SUSPENDED for the caller to propagate.
        Object result = safeContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return result;
    }

    /**
     * Unlike the billing-client helper, neither argument is null-checked before use.
     */
    private static final void resumeWithConsumeResult(Continuation resumeTarget, Purchase p, IabResult outcome) {
        if (outcome.isSuccess()) {
            resumeTarget.resumeWith(p);
        } else {
            Continuation continuation = resumeTarget;
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(ResultKt.createFailure(new Exception("IabHelper consume failed: " + outcome.getMessage())));
        }
    }

    public static final Object queryInventory(IabHelper $this$queryInventory, Continuation $completion) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted($completion));
        final Continuation continuation = safeContinuation;
        $this$queryInventory.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public final void onQueryInventoryFinished(IabResult result, Inventory inv) {
                // The argument order differs from resumeWithConsumeResult: the IabResult comes
                // first, then the continuation.
                IabCoroutinesKt.resumeWithInventory(result, continuation, inv);
            }
        });
        Object result = safeContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return result;
    }

    private static final void resumeWithInventory(IabResult result, Continuation resumeTarget, Inventory inv) {
        // Response 6 is accepted as a successful query as well.
        if (result.isSuccess() || result.getResponse() == 6) {
            // The Inventory is passed on unchecked, so under response 6 the caller gets whatever
            // object the listener supplied.
            resumeTarget.resumeWith(inv);
            return;
        }
        Continuation continuation = resumeTarget;
        Result.Companion companion = Result.Companion;
        // Any other failing response ends the coroutine with an Exception whose text holds the
        // IabResult message.
        continuation.resumeWith(ResultKt.createFailure(new Exception("IabHelper query inventory failed: " + result.getMessage())));
    }
}
