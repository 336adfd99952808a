package app.analytics

import ralrira.data.local.PreferencesRepo

object PaymentGateway {

    /** The gateway, read as a property. Kotlin callers also call [getPaymentGateway] and [current]. */
    val paymentGateway: String
        @JvmName("paymentGatewayValue") get() = getPaymentGateway()

    val current: String
        get() = getPaymentGateway()

    fun getPaymentGateway(): String {
        val phone = PreferencesRepo.getInstance(-1).userNumber
        // The gateway depends only on the stored number's Iranian test ("98" as the phone step
        // stores it, or "+98"); any number that fails it gets "google".
        return if (phone.startsWith("98") || phone.startsWith("+98")) "zarinpal" else "google"
    }

    fun current(): String = getPaymentGateway()

    fun currentMarket(): String = getPaymentGateway()

    fun storeName(): String = getPaymentGateway()
}
