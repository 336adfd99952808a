/*
 * Registration fields mapped to explicit JSON keys. When market is omitted, it defaults to
 * PaymentGateway.getPaymentGateway(), which is evaluated at each construction.
 */
package api.model

import app.analytics.PaymentGateway
import com.google.gson.annotations.SerializedName as c_2

data class RegisterData(
    @c_2("phonenumber")
    val phoneNumber: String,
    @c_2("tg_id")
    val tgId: Long,
    @c_2("market")
    val market: String = PaymentGateway.getPaymentGateway()
)
