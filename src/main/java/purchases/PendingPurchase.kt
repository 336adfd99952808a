package purchases

/**
 * One row of unconsumed_bundle_tbl: a store purchase whose consume or server report has not gone
 * through yet. [purchase] holds the store purchase's original JSON (Bazaar/Myket), or null for
 * Google purchases, which are looked up again from the billing client.
 */
data class PendingPurchase(
    val bundleId: String,
    val sku: String,
    val token: String,
    val orderId: String?,
    val purchase: String?,
    val isGoogle: Boolean,
    val id: Int = 0,
)

/** The same row under the name the order screens use. */
typealias ConsumePurchaseRequest = PendingPurchase
