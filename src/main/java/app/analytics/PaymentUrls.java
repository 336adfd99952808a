package app.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentUrls {
    public static final PaymentUrls INSTANCE = new PaymentUrls();

    private PaymentUrls() {
    }

    public final String getPaymentUrl() {
        // Compares against the exact string PaymentGateway returns; any other value yields the
        // google URL.
        return Intrinsics.a(PaymentGateway.INSTANCE.getPaymentGateway(), "zarinpal")
                ? "https://payments.example/zarinpall/zarinpal/"
                : "https://payments.example/google/google/";
    }
}
