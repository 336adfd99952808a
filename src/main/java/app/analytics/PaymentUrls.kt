package app.analytics

object PaymentUrls {

    fun getPaymentUrl(): String {
        // Compares against the exact string PaymentGateway returns; any other value yields the
        // google URL.
        return if (PaymentGateway.getPaymentGateway() == "zarinpal")
            "https://payments.example/zarinpall/zarinpal/"
        else
            "https://payments.example/google/google/"
    }
}
