/*
 * Turns Play Billing's listener-based async calls into Kotlin suspend-style functions that take a
 * Continuation. Each public method wraps the caller's continuation in a SafeContinuation and
 * starts the billing call with a listener that resumes it. It then returns getOrThrow's outcome:
 * the value itself if the listener already ran, otherwise COROUTINE_SUSPENDED, with the value
 * delivered later. Consume and SKU queries turn a non-OK response into a failure Result holding an
 * Exception. queryPurchasesAsync always resumes with a PurchasesResult and leaves checking the
 * BillingResult to the caller.
 */
package app.extensions;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BillingCoroutinesKt {
    /**
     * Suspends until consumeAsync reports back, then resumes with the purchase token on success or
     * fails with an Exception naming the BillingResult.
     */
    public static final Object consumePurchase(BillingClient $this$consumePurchase, ConsumeParams consumeParams, Continuation $completion) {
        // intercepted lets the resumption run on the caller's dispatcher; SafeContinuation allows
        // one resumption and lets getOrThrow tell whether the listener has already fired.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted($completion));
        final Continuation continuation = safeContinuation;
        $this$consumePurchase.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public final void onConsumeResponse(BillingResult responseCode, String purchaseToken) {
                BillingCoroutinesKt.resumeWithConsumeResult(continuation, responseCode, purchaseToken);
            }
        });
        // If the listener ran synchronously, getOrThrow returns its value or throws its failure at
        // once. Otherwise it returns COROUTINE_SUSPENDED, which must be returned up the call chain
        // unchanged.
        Object result = safeContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            // Only notifies debug probes of the suspension; the result returned is not affected.
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return result;
    }

    private static final void resumeWithConsumeResult(Continuation resumeTarget, BillingResult responseCode, String purchaseToken) {
        Intrinsics.checkNotNullParameter(responseCode, "responseCode");
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        // Response code 0 is the billing library's OK code. Any other code, a user cancel
        // included, fails the coroutine with a message holding the BillingResult's string form.
        if (responseCode.getResponseCode() == 0) {
            resumeTarget.resumeWith(purchaseToken);
        } else {
            Continuation continuation = resumeTarget;
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(ResultKt.createFailure(new Exception("BillingClient consume failed with responseCode: " + responseCode)));
        }
    }

    /**
     * Suspends until querySkuDetailsAsync replies, then resumes with the raw SkuDetails list or
     * fails with the BillingResult's debug message.
     */
    public static final Object querySkuDetails(BillingClient $this$querySkuDetails, SkuDetailsParams querySkuDetailsParams, Continuation $completion) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted($completion));
        final Continuation continuation = safeContinuation;
        $this$querySkuDetails.querySkuDetailsAsync(querySkuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
                BillingCoroutinesKt.resumeWithSkuDetails(continuation, billingResult, list);
            }
        });
        Object result = safeContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return result;
    }

    private static final void resumeWithSkuDetails(Continuation resumeTarget, BillingResult billingResult, List skuDetailsList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // A null list counts as failure even when the code is 0, so a caller resumed with success
        // never sees null.
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
            resumeTarget.resumeWith(skuDetailsList);
        } else {
            Continuation continuation = resumeTarget;
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(ResultKt.createFailure(new Exception("BillingClient querySkuDetails failed: " + billingResult.getDebugMessage())));
        }
    }

    // What billing-ktx's queryPurchasesAsync gives (a PurchasesResult), over the listener form.
    public static final Object queryPurchasesAsync(BillingClient $this$queryPurchasesAsync, String skuType, Continuation $completion) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted($completion));
        final Continuation continuation = safeContinuation;
        $this$queryPurchasesAsync.queryPurchasesAsync(skuType, new PurchasesResponseListener() {
            @Override
            public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // No response-code check is made here, so both success and failure come back
                // inside the PurchasesResult, and the caller must inspect its BillingResult.
                continuation.resumeWith(new PurchasesResult(billingResult, purchases));
            }
        });
        Object result = safeContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return result;
    }
}
