package ralrira.viewModels

import ralrira.data.remote.ApiCallState
import clienttoken.ItemClientToken
import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Sends a Google Play purchase to the backend; if that fails, reports it and stores the purchase locally as pending. */
class GooglePurchaseHandler(
    private val token: String,
    private val model: PurchaseCoinViewModel,
    private val purchase: Purchase,
) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            val purchaseOrderId = purchase.orderId
            val googlePurchaseProductId = purchase.skus.first()
            val googlePurchaseToken = purchase.purchaseToken

            // The backend send is skipped for an empty token; the consume below runs either way.
            if (token.isNotEmpty()){
                model.sendCafeMyketToken(token, purchaseOrderId, googlePurchaseProductId,
                    googlePurchaseToken, model.coinBalance)

            }
            model.googleConsume(token, purchaseOrderId, googlePurchaseProductId,
                googlePurchaseToken)
        } catch (e: Exception) {
            // Any failure in the send or the consume lands here. It is reported, then the purchase
            // is stored locally as a pending Google purchase.
            FirebaseCrashlytics.getInstance().recordException(e)
            model.stateChannel.send(
                ApiCallState.Failed(
                    data = purchase,
                    endPoint = "consumeGooglePurchase"
                )
            )
            model.getRoomRepo().saveCountry(
                ItemClientToken(
                    token, purchase.skus.first(), purchase.purchaseToken, purchase.orderId, purchase = null, isGoogle = true
                )
            )
        }
    }
}
