package app.extensions

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import iab.IabHelper
import iab.Inventory
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Kotlin callers use the store wrappers of BillingCoroutinesKt and IabCoroutinesKt (Java, continuation
// passed by hand) as suspending extension functions; these hand them the caller's continuation.

suspend fun BillingClient.consumePurchase(consumeParams: ConsumeParams): String =
    suspendCoroutineUninterceptedOrReturn { BillingCoroutinesKt.consumePurchase(this, consumeParams, it) }

suspend fun BillingClient.querySkuDetails(querySkuDetailsParams: SkuDetailsParams): List<SkuDetails> =
    suspendCoroutineUninterceptedOrReturn { BillingCoroutinesKt.querySkuDetails(this, querySkuDetailsParams, it) }

/** The result of queryPurchasesAsync, as billing-ktx gives it. */
data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>) {
    /** The purchases; a failed query (any code but OK) throws instead. */
    fun orThrow(): List<Purchase> =
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) purchasesList
        else throw Exception("BillingClient queryPurchases failed: " + billingResult.debugMessage)
}

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult =
    suspendCoroutineUninterceptedOrReturn { BillingCoroutinesKt.queryPurchasesAsync(this, skuType, it) }

suspend fun IabHelper.consumePurchase(purchase: iab.Purchase): iab.Purchase =
    suspendCoroutineUninterceptedOrReturn { IabCoroutinesKt.consumePurchase(this, purchase, it) }

suspend fun IabHelper.queryInventory(): Inventory? =
    suspendCoroutineUninterceptedOrReturn { IabCoroutinesKt.queryInventory(this, it) }
