package app.analytics

/** The store this build is for, as PaymentGateway names it ("google", "cafebazaar", "myket", "direct"). */
object StoreInfo {
    val storeType: String get() = PaymentGateway.paymentGateway
}
