/*
 * Runs the coin-bundle purchase for Google Play and for Cafe Bazaar or Myket, reporting each
 * purchase token to the server and consuming the purchase. The public entry points first recover
 * earlier purchases that were never consumed, then launch the store's flow and pass the result to
 * a store-specific handler that consumes it and calls sendGoogleToken or sendCafeMyketToken.
 * Failures are kept in two local stores, each removed by the purchase token: PendingPurchase rows
 * (saveCountry, deleteCountryByCode, getUnconsumedCoinBundles) for unconsumed purchases, and
 * TokenError rows (saveBundle, deleteBundleByName) for tokens the server did not accept. Outcomes
 * reach the UI through purchaseEvents, pendingEvents, consumeState and progressState, and
 * coinBundle must be set by loadLocalPrices first.
 */
package ralrira.viewModels

import app.analytics.AnalyticsEvents
import app.analytics.PaymentGateway
import android.app.Activity
import android.content.Context
import androidx.lifecycle.viewModelScope
import api.model.SendTokenBody
import api.model.SendTokenData
import billing.StoredPurchase
import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.data.remote.responses.FullScreenCoinBundle
import app.model2.GetCoinBundleListResponse
import app.model2.UserCoinResponse
import org.telegram.messenger.ApplicationLoader
import purchases.PendingPurchase
import ralrira.data.remote.ApiCallState
import ralrira.data.tokenerror.TokenError

class PurchaseFullScreenCoinViewModel : UserSpecificViewModel() {
    val loadingState = MutableStateFlow(false)

    // Result of sending a Google Play purchase token to the server
    val pendingEvents = MutableSharedFlow<ApiCallState<UserCoinResponse>>()

    // Error messages of a failed Google Play purchase
    val errorMessages = MutableSharedFlow<String>()

    // 1 while a purchase flow is running, 0 when it has finished
    val progressState = MutableStateFlow(1)

    // Holds a Cafe Bazaar / Myket purchase whose consumption failed
    val consumeState = MutableStateFlow<ApiCallState<*>>(ApiCallState.Loading<Any>())

    // Results and errors of the purchase flows
    val purchaseEvents = MutableSharedFlow<ApiCallState<*>>()
    
    /**
     * Must be set through loadLocalPrices before any purchase or retry runs. Reading it earlier
     * throws UninitializedPropertyAccessException; inside the try blocks this ends up as a failure
     * event.
     */
    lateinit var coinBundle: FullScreenCoinBundle
    
    /**
     * The assignment runs inside the launched coroutine. viewModelScope dispatches on
     * Dispatchers.Main.immediate, so a call from the main thread sets coinBundle before this call
     * returns and before LocalPricesLoader runs with the bundle and this view model.
     */
    fun loadLocalPrices(bundle: FullScreenCoinBundle) = viewModelScope.launch {
        coinBundle = bundle
        LocalPricesLoader(bundle, this@PurchaseFullScreenCoinViewModel)()
    }

    /** The error sheet's retry of a failed Google purchase. */
    fun retryGooglePurchase(activity: Activity) = handleGooglePurchase(activity)

    /**
     * Expose the application context and the purchase repository to code outside the view model.
     */
    val context: Context get() = appContext
    fun purchaseRepoOf() = purchaseRepo
    
    /**
     * Consumes a Google purchase and, on success, deletes its PendingPurchase row by token. A
     * failure is recorded and the purchase is saved as a PendingPurchase with isGoogle true and no
     * JSON, which is the shape handleGoogleUnconsumedBundles selects later, so a consume failure
     * does not reach the caller.
     */
    private suspend fun googleConsume(id: String, orderId: String?, sku: String, token: String) {
        try {
            purchaseRepo.consumeGooglePurchase(token)
            accountRoomRepo.deleteCountryByCode(token)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            accountRoomRepo.saveCountry(PendingPurchase(id, sku, token, orderId, null, true))
        }
    }

    /**
     * Runs in its own coroutine, so handleCafeMyketPurchase does not wait for it. On success the
     * early return skips the tail. On any exception in the try, it emits a Failed event, puts the
     * purchase into consumeState and saves it as a PendingPurchase with its Gson JSON and isGoogle
     * false.
     */
    private fun handleCafeMyketPurchaseCallBack(purchase: StoredPurchase) = viewModelScope.launch {
        try {
            // The order id, SKU and token sent to the server come from the purchase returned by
            // consumeBazaarPurchase, not from the argument.
            val purchase1 = purchaseRepo.consumeBazaarPurchase(purchase)
            this@PurchaseFullScreenCoinViewModel.sendCafeMyketToken(
                coinBundle.id,
                purchase1.orderId,
                purchase1.sku,
                purchase1.token,
                coinBundle.coincount
            )
            return@launch
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            purchaseEvents.emit(ApiCallState.Failed<UserCoinResponse>(null, null, "consumeGooglePurchase"))
        }
        consumeState.emit(ApiCallState.Failed(null, purchase, null))
        accountRoomRepo.saveCountry(PendingPurchase(coinBundle.id, purchase.sku, purchase.token, purchase.orderId, Gson().toJson(purchase), false))
    }

    /**
     * Works in two passes. First, every purchase the store still reports is consumed and its row
     * deleted; on failure it is saved with an empty bundle id. Then every stored Bazaar/Myket row
     * is rebuilt from its JSON, consumed again and its token resent.
     */
    private suspend fun handleCafeMyketUnconsumedBundles(purchases: Collection<StoredPurchase>) {
        for (purchase in purchases) {
            try {
                val token = purchase.token
                purchaseRepo.consumeBazaarPurchase(purchase)
                accountRoomRepo.deleteCountryByCode(token)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                accountRoomRepo.saveCountry(
                    PendingPurchase(
                        "", purchase.sku, purchase.token, purchase.orderId, Gson().toJson(purchase), false
                    )
                )
            }
        }
        val data = accountRoomRepo.getUnconsumedCoinBundles()
        // Rows with purchase JSON are the Bazaar/Myket ones, because Google rows are saved with
        // null JSON. isGoogle is still checked below.
        val consumeList = data.filter { it.purchase != null }
        for (purchaseResponse in consumeList) {
            if (!purchaseResponse.isGoogle) {
                // The !! holds because of the filter above. Malformed JSON throws here, outside
                // the inner try, which ends the recovery in handleCafeMyketPurchase's catch.
                val purchase = Gson().fromJson(purchaseResponse.purchase!!, StoredPurchase::class.java)
                try {
                    purchaseRepo.consumeBazaarPurchase(purchase)
                    accountRoomRepo.deleteCountryByCode(purchaseResponse.token)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    accountRoomRepo.saveCountry(
                        PendingPurchase(
                            purchaseResponse.bundleId,
                            purchase.sku,
                            purchase.token,
                            purchase.orderId, 
                            purchaseResponse.purchase,
                            false
                        )
                    )
                }
                // Runs whether or not the consume above succeeded. It uses the row's bundleId, but
                // the coin count comes from the loaded coinBundle, not from the row.
                sendCafeMyketToken(
                    purchaseResponse.bundleId,
                    purchase.orderId,
                    purchase.sku,
                    purchase.token,
                    coinBundle.coincount
                )
            }
        }
    }

    /**
     * Overload for the Purchase that launchGooglePurchaseFlow returned, run in a new coroutine.
     * The token is sent before the purchase is consumed, so a consume failure leaves a
     * PendingPurchase row without undoing the server report. The tail that saves a PendingPurchase
     * runs only when the try block threw.
     */
    private fun handleGooglePurchase(purchase: Purchase) = viewModelScope.launch {
        try {
            val id = coinBundle.id
            val orderId = purchase.orderId
            // Only the first SKU of the purchase is used.
            val sku = purchase.skus.first()
            val token = purchase.purchaseToken
            sendGoogleToken(id, orderId, sku, token, coinBundle.coincount)
            googleConsume(id, orderId, sku, token)
            return@launch
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            purchaseEvents.emit(ApiCallState.Failed(null, purchase, "consumeGooglePurchase"))
        }
        accountRoomRepo.saveCountry(
            PendingPurchase(
                coinBundle.id,
                purchase.skus.first(),
                purchase.purchaseToken,
                purchase.orderId,
                null, true
            )
        )

    }

    /**
     * Consumes every Google in-app purchase the store still reports, with an empty bundle id. It
     * then retries each saved Google row (null JSON, isGoogle true) from its stored fields. Unlike
     * the Bazaar/Myket recovery, no token is sent to the server here.
     */
    private suspend fun handleGoogleUnconsumedBundles() {
        val purchases = purchaseRepo.queryGoogleInAppPurchases().orThrow()
        for (purchase in purchases) {
            googleConsume("", purchase.orderId, purchase.skus.first(), purchase.purchaseToken)
        }
        val data = accountRoomRepo.getUnconsumedCoinBundles()
        val userCoinResponse = data.filter { it.purchase == null }
        for (purchaseResponse in userCoinResponse) {
            if (purchaseResponse.isGoogle) {
                googleConsume(
                    purchaseResponse.bundleId,
                    purchaseResponse.orderId,
                    purchaseResponse.sku,
                    purchaseResponse.token
                )
            }
        }
    }

    /**
     * Maps the server reply: code 200 becomes Success and is logged to analytics, any other code
     * becomes Failed carrying the reply, and an exception becomes Failed carrying the exception. A
     * Success event is emitted on purchaseEvents before the outcome is handled, whatever it is. A
     * remaining failure stores a TokenError with the token, the paymentGateway value as market and
     * the bundle id as rowId.
     */
    private suspend fun sendCafeMyketToken(
        id: String, orderId: String, sku: String, token: String, bundleCount: Int, paymentGateway: String = PaymentGateway.getPaymentGateway()
    ) {
        val response = try {
            val sendTokenBody = SendTokenBody(SendTokenData(id, sku, token, orderId))
            // The endpoint follows the live gateway value, not the paymentGateway parameter. Any
            // value other than "cafebazaar" goes to Myket.
            val obj = if (PaymentGateway.getPaymentGateway() == "cafebazaar") remoteRepo.purchaseCoinsCafeBazaar(sendTokenBody) 
            else remoteRepo.purchaseCoinsMyket(sendTokenBody)
            if (obj.code == 200) {
                AnalyticsEvents.logPurchaseConfirmed()
                ApiCallState.Success<UserCoinResponse>(obj)
            } else ApiCallState.Failed<UserCoinResponse>(null, obj, null)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ApiCallState.Failed<UserCoinResponse>(e, null, null)
        }
        purchaseEvents.emit(ApiCallState.Success<UserCoinResponse>())
        when (response) {
            is ApiCallState.Success -> {
                accountRoomRepo.deleteBundleByName(token)
                purchaseEvents.emit(ApiCallState.Finished<UserCoinResponse>())
            }
            is ApiCallState.Failed -> {
                // For example, a reply with code 302 deletes the TokenError row and refreshes the
                // coins without saving anything. An exception leaves data null, so it falls to the
                // else branch and is saved.
                if (response.data?.code == 302) {
                    accountRoomRepo.deleteBundleByName(token)
                    this.updateCoinCount()
                } else {
                    accountRoomRepo.saveBundle(
                        TokenError(
                            token, orderId, sku, bundleCount, 0, market = paymentGateway, rowId = id
                        )
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Uses the same reply mapping as sendCafeMyketToken against the Google endpoint, and also
     * reports the outcome on pendingEvents.
     */
    private suspend fun sendGoogleToken(
        id: String, orderId: String, sku: String, token: String, bundleCount: Int, paymentGateway: String = PaymentGateway.getPaymentGateway()
    ) {
        val response = try {
            val sendTokenBody = SendTokenBody(SendTokenData(id, sku, token, orderId))
            val obj = remoteRepo.purchaseCoinsGoogle(sendTokenBody)
            if (obj.code == 200) {
                AnalyticsEvents.logPurchaseConfirmed()
                ApiCallState.Success<UserCoinResponse>(obj)
            } else ApiCallState.Failed<UserCoinResponse>(null, obj, null)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ApiCallState.Failed<UserCoinResponse>(e, null, null)
        }
        purchaseEvents.emit(ApiCallState.Success<UserCoinResponse>())
        when (response) {
            is ApiCallState.Success -> {
                pendingEvents.emit(ApiCallState.Success(response.data))
                accountRoomRepo.deleteBundleByName(token)
                purchaseEvents.emit(ApiCallState.Finished<UserCoinResponse>())
            }
            is ApiCallState.Failed -> {
                // Code 302 reports an empty Success and clears the row. Code 205 reports Failed
                // tagged "pending" and neither deletes nor saves a TokenError. Any other failure,
                // including an exception (data null), reports Failed and saves one.
                if (response.data?.code == 302) {
                    pendingEvents.emit(ApiCallState.Success())
                    accountRoomRepo.deleteBundleByName(token)
                    this.updateCoinCount()
                } else if (response.data?.code == 205) {
                    pendingEvents.emit(ApiCallState.Failed(null, null, "pending"))
                } else {
                    pendingEvents.emit(ApiCallState.Failed())
                    accountRoomRepo.saveBundle(
                        TokenError(
                            token, orderId, sku, bundleCount, 0, market = paymentGateway, rowId = id
                        )
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Fetches the coin data in its own coroutine, so the token handlers do not wait for it.
     * Exceptions are recorded to Crashlytics.
     */
    private fun updateCoinCount() = viewModelScope.launch {
        try {
            val obj = remoteRepo.getCoins()
            if (obj.code == 200) ApiCallState.Success<GetCoinBundleListResponse>(obj)
            else ApiCallState.Failed<GetCoinBundleListResponse>(null, obj, null)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ApiCallState.Failed<GetCoinBundleListResponse>(e, null, null)
        }
    }

    /**
     * Raises progress, recovers unconsumed Bazaar/Myket purchases, then launches the purchase with
     * request code 10001. A Success event is emitted once the flow returns, even for a null result
     * and before the callback coroutine finishes. An exception emits Failed tagged
     * purchaseCafePurchase. Either way, progressState drops to 0 afterwards.
     */
    fun handleCafeMyketPurchase(activity: Activity) = viewModelScope.launch {
        progressState.emit(1)
        try {
            val unconsumedPurchases = purchaseRepo.getBazaarMyketPurchasedCoinBundles()
            // A null result skips only the recovery step, not the purchase.
            if (unconsumedPurchases != null) {
                this@PurchaseFullScreenCoinViewModel.handleCafeMyketUnconsumedBundles(unconsumedPurchases)
            }
            val purchaseResult = purchaseRepo.launchBazaarPurchaseFlow(activity, coinBundle.sku, 10001)
            if (purchaseResult != null) this@PurchaseFullScreenCoinViewModel.handleCafeMyketPurchaseCallBack(purchaseResult)
            purchaseEvents.emit(ApiCallState.Success<UserCoinResponse>())
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            purchaseEvents.emit(ApiCallState.Failed<UserCoinResponse>(null, null, "purchaseCafePurchase"))
        }
        progressState.emit(0)
    }

    /**
     * Recovers unconsumed Google purchases, queries the SKU details for coinBundle.sku, launches
     * the billing flow, and hands a non-null result to the Purchase overload. Any exception emits
     * Failed tagged googlePurchaseError and sends its message, or an empty string, to
     * errorMessages.
     */
    fun handleGooglePurchase(activity: Activity) = viewModelScope.launch {
        progressState.emit(1)
        try {
            this@PurchaseFullScreenCoinViewModel.handleGoogleUnconsumedBundles()
            val skuDetails = purchaseRepo.queryGoogleSkuDetails(coinBundle.sku)
            val purchaseResult = purchaseRepo.launchGooglePurchaseFlow(activity, skuDetails)
            if (purchaseResult != null) this@PurchaseFullScreenCoinViewModel.handleGooglePurchase(purchaseResult)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            purchaseEvents.emit(ApiCallState.Failed<UserCoinResponse>(null, null, "googlePurchaseError"))
            errorMessages.emit(e.message ?: "")
        }
        progressState.emit(0)
    }

    /**
     * Retries a Bazaar/Myket purchase taken from consumeState: consumes it, then sends its token
     * with the loaded coinBundle. On failure it puts the purchase back into consumeState and saves
     * it again as a PendingPurchase, so the retry can be repeated.
     */
    fun retryConsumeCafeMyketPurchase(purchase: StoredPurchase) = viewModelScope.launch {
        try {
            purchaseRepo.consumeBazaarPurchase(purchase)
            this@PurchaseFullScreenCoinViewModel.sendCafeMyketToken(
                coinBundle.id,
                purchase.orderId,
                purchase.sku,
                purchase.token,
                coinBundle.coincount
            )
            return@launch
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            purchaseEvents.emit(ApiCallState.Failed<UserCoinResponse>(null, null, "consumeCafePurchase"))
        }
        consumeState.emit(ApiCallState.Failed(null, purchase, null))
        accountRoomRepo.saveCountry(PendingPurchase(coinBundle.id, purchase.sku, purchase.token, purchase.orderId, Gson().toJson(purchase), false))
    }

    /**
     * Retries only the Google consume; the token is not resent. googleConsume saves its own
     * consume failures, so the catch and tail here run only when something else in the try throws,
     * such as reading coinBundle before it is set.
     */
    fun retryConsumeGooglePurchase(purchase: Purchase) = viewModelScope.launch {
        try {
            this@PurchaseFullScreenCoinViewModel.googleConsume(
                coinBundle.id,
                purchase.orderId,
                purchase.skus.first(),
                purchase.purchaseToken
            )
            return@launch
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            purchaseEvents.emit(ApiCallState.Failed(null, purchase, "consumeGooglePurchase"))
        }
        accountRoomRepo.saveCountry(
            PendingPurchase(
                coinBundle.id,
                purchase.skus.first(),
                purchase.purchaseToken,
                purchase.orderId,
                null, true
            )
        )

    }

    /**
     * Read from ApplicationLoader on every access, not cached.
     */
    private val appContext: Context
        get() = ApplicationLoader.applicationContext
}
