/*
 * Wraps one OrderViewPurchaseData; with no annotation, Gson names the JSON key after the field,
 * data.
 */
package api.model

data class OrderViewPurchaseBody(
        val data: OrderViewPurchaseData
)
