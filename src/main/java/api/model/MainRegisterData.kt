/*
 * Registration payload holding email, password, a phone-number flag and a market, all sent as
 * JSON.
 */
package api.model

import app.analytics.PaymentGateway
import com.google.gson.annotations.SerializedName as c_2

/**
 * When no market is passed, it takes the value of PaymentGateway.paymentGateway at the moment each
 * instance is built.
 */
data class MainRegisterData(
    @c_2("email")
    val email: String,
    @c_2("password")
    val password: String,
    @c_2("needPhonenumber")
    val needPhonenumber: Boolean,
    @c_2("market")
    val market:String = PaymentGateway.paymentGateway
) {
    /**
     * Replaces the generated string with one whose class name starts in lowercase and that lists
     * all four fields.
     */
    override fun toString(): String {
        return "mainRegisterData(email=$email, password=$password, needPhonenumber=$needPhonenumber, market=$market)"
    }
}
