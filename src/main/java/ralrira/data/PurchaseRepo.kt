/*
 * Puts a Google Play BillingClient and a Bazaar IabHelper client behind one shared instance from
 * getInstance. The connect methods create each client lazily, and the query, purchase and consume
 * calls dereference the client with !!, so a client must exist before they run. A purchase flow
 * parks its continuation in a field, and the matching purchases listener resumes it and then
 * clears it. A failed Bazaar setup retries itself every second through BazaarReconnectRunnable.
 */
package ralrira.data

import android.app.Activity
import android.os.Handler
import android.os.Looper
import iab.IabHelper as BazaarClient
import iab.IabResult as BazaarConnectionResult
import iab.Purchase as BazaarPurchase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.extensions.consumePurchase
import app.extensions.queryInventory
import app.extensions.queryPurchasesAsync
import app.extensions.querySkuDetails
import org.telegram.messenger.ApplicationLoader
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PurchaseRepo {
    /**
     * Counts the Google reconnects made by startConnection. It is never reset, so at most 20
     * retries happen over the instance's life.
     */
    private var retryCount = 0
    private var billingClient: BillingClient? = null
    private var bazaarClient: BazaarClient? = null
    /**
     * Only one flow per backend can wait at a time, because a new launch overwrites this field.
     */
    private var googlePurchaseCallback: Continuation<Purchase?>? = null
    private var bazaarPurchaseCallback: Continuation<BazaarPurchase?>? = null

    // Resumes the pending Google purchase flow with the first purchase of the update.
    private val googlePurchasesListener by lazy {
        PurchasesUpdatedListener { _, purchases ->
            googlePurchaseCallback?.resume(purchases?.firstOrNull())
            // Clearing the field stops a later update with no flow waiting from resuming the same
            // continuation twice, which would throw.
            googlePurchaseCallback = null
        }
    }
    private val bazaarPurchasesListener by lazy {
        BazaarClient.PurchasesListener { _, purchase ->
            bazaarPurchaseCallback?.resume(purchase)
            bazaarPurchaseCallback = null
        }
    }
    private val appContext get() = ApplicationLoader.applicationContext

    // Retries the Bazaar setup a second later when it did not succeed.
    private fun onBazaarConnectionResult(bazaarConnectionResult: BazaarConnectionResult) {
        if (!bazaarConnectionResult.isSuccess())
            // The runnable calls fetchPurchases, which reuses the client and starts setup again,
            // so failures keep retrying with no limit.
            Handler(Looper.getMainLooper()).postDelayed(BazaarReconnectRunnable(this), 1000L)
    }

    private suspend fun getBazaarMyketPurchasedBundles() =
        bazaarClient!!.queryInventory()?.purchaseMap?.values

    suspend fun getBazaarMyketPurchase(sku: String) =
        getBazaarMyketPurchasedBundles()?.find {
            it.sku == sku
        }

    suspend fun getBazaarMyketPurchasedCoinBundles() =
        getBazaarMyketPurchasedBundles()?.filter { !it.sku.contains("_m") }

    /**
     * Suspends until bazaarPurchasesListener reports the result. reqCode is passed straight to the
     * client's flow.
     */
    suspend fun launchBazaarPurchaseFlow(act: Activity, sku: String, reqCode: Int) =
        suspendCoroutine<BazaarPurchase?> { cont ->
            bazaarPurchaseCallback = cont
            bazaarClient!!.launchPurchaseFlow(act, sku, reqCode, bazaarPurchasesListener)
        }

    suspend fun launchGooglePurchaseFlow(act: Activity, skuDetails: SkuDetails?) =
        suspendCoroutine<Purchase?> { cont ->
            googlePurchaseCallback = cont
            val params =
                BillingFlowParams.newBuilder().setSkuDetails(skuDetails!!).build()
            billingClient!!.launchBillingFlow(act, params)
        }

    suspend fun queryGoogleInAppPurchases() = billingClient!!.queryPurchasesAsync("inapp")
    suspend fun queryGoogleSkuDetails(sku: String) =
        billingClient!!.querySkuDetails(
            SkuDetailsParams.newBuilder()
                .setSkusList(listOf(sku))
                .setType("inapp")
                .build()
        ).firstOrNull()

    suspend fun queryGoogleSkuDetailsList(skuList: List<String>) =
        billingClient!!.querySkuDetails(
            SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType("inapp")
                .build()
        )

    /**
     * The same continuation is used for both setup and disconnect, so a disconnect after setup
     * resumes it a second time, and GoogleSetupCallback swallows the resulting exception.
     */
    suspend fun startGoogleConnection() = suspendCoroutine<Boolean> { cont ->
        if (billingClient == null) {
            billingClient =
                BillingClient.newBuilder(appContext).setListener(googlePurchasesListener).enablePendingPurchases()
                    .build()
        }
        billingClient!!.startConnection(
            GoogleSetupCallback(
                cont,
                cont
            )
        )
    }

    fun startConnection() {
        if (billingClient == null) {
            billingClient =
                BillingClient.newBuilder(appContext).setListener(googlePurchasesListener).enablePendingPurchases()
                    .build()
        }
        // Setup results are ignored here, and each disconnect reconnects while retryCount is below
        // 20.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}

            override fun onBillingServiceDisconnected() {
                if (retryCount < 20) {
                    retryCount++
                    startConnection()
                }
            }
        })
    }

    fun fetchPurchases() {
        // The client is created once and kept. clearPurchases discards it.
        if (bazaarClient == null) bazaarClient = BazaarClient(appContext, "")
        try {
            bazaarClient!!.startSetup(::onBazaarConnectionResult)
        } catch (exception: Exception) {
            // Setup exceptions are recorded to Crashlytics instead of propagating, and no retry is
            // scheduled for them.
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    suspend fun consumeBazaarPurchase(purchase: BazaarPurchase) =
        bazaarClient!!.consumePurchase(purchase)

    suspend fun consumeGooglePurchase(token: String) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(token)
            .build()
        billingClient!!.consumePurchase(params)
    }

    fun disconnect() {
        billingClient?.endConnection()
        // Nulling the field lets the next connect call build a fresh BillingClient.
        billingClient = null
    }

    fun clearPurchases() {
        bazaarClient?.dispose()
        bazaarClient = null
    }

    suspend fun getGooglePurchase(sku: String) =
        queryGoogleInAppPurchases().purchasesList.firstOrNull { it.skus.firstOrNull() == sku }

    companion object {
        private var instance: PurchaseRepo? = null

        fun getInstance() = instance ?: PurchaseRepo().also { instance = it }
    }
}
