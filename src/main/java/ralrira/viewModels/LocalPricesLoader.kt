/*
 * Asks Google Play for the details of one bundle's SKU. On success, it replaces the model's
 * coinBundle with a copy that holds the returned SKU, the price as a decimal amount and the
 * currency symbol, then sends true on loadingState. A wrong package or a failed query is recorded
 * and leaves the list empty. The empty list then throws into the outer catch, so coinBundle stays
 * unchanged and nothing is sent.
 */
package ralrira.viewModels

import com.android.billingclient.api.SkuDetails
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.extensions.isWrongPackage
import ralrira.data.remote.responses.FullScreenCoinBundle
import java.util.Currency

/** Loads the local price of a full-screen coin bundle from Google Play. */
class LocalPricesLoader(
    private val bundle: FullScreenCoinBundle,
    private val model: PurchaseFullScreenCoinViewModel,
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        try {
            val googlePurchaseProductId = listOf(bundle.sku)
            var googleProductDetails = emptyList<SkuDetails>()
            try {
                // A wrong package is thrown as a failed query, so it ends in the same empty-list
                // path as a real failure.
                if (model.context.isWrongPackage()) {
                    throw Exception("BillingClient querySkuDetails failed: ")
                } else {
                    googleProductDetails = model.purchaseRepoOf().queryGoogleSkuDetailsList(googlePurchaseProductId)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            if (googleProductDetails.isEmpty()) {
                throw Exception()
            } else {
                val skuDetails = googleProductDetails.first()
                val lastCoinBundle = model.coinBundle
                val localPriceCurrencyCode = skuDetails.sku
                // The value from priceAmountMicros is divided by 1,000,000, e.g. 4990000 becomes 4.99.
                val priceCurrencyCode =
                    skuDetails.priceAmountMicros.toFloat() / 1000000
                // Currency.getInstance throws on an unrecognised currency code, and that exception
                // lands in the outer catch.
                val localPriceCurrencySymbol =
                    Currency.getInstance(skuDetails.priceCurrencyCode).symbol ?: ""

                val updatedCoinBundle = lastCoinBundle.copy(
                    sku = localPriceCurrencyCode,
                    googlePrice = priceCurrencyCode,
                    googleCurrency = localPriceCurrencySymbol,

                    )
                model.coinBundle = updatedCoinBundle
                model.loadingState.send(true)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
