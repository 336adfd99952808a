package ralrira.data.tokenerror

import app.analytics.PaymentGateway

/**
 * One row of token_error_tbl: an order whose payment the server did not accept yet, kept for a
 * retry. [rowId] is stored as `_id`, [recordId] as `id`. The default market is read when the row
 * is built.
 */
data class TokenError(
    val token: String,
    val orderId: String?,
    val sku: String,
    val bundleCount: Int,
    val type: Int,
    val username: String = "",
    val chatId: Long = 0L,
    val chatTitle: String = "",
    val authority: String = "",
    val messageId: Int = 0,
    val market: String = PaymentGateway.getPaymentGateway(),
    val rowId: String = "",
    val recordId: Long = 0L,
)
