package app.analytics;

import kotlin.text.StringsKt;

import ralrira.data.local.PreferencesRepo;

public final class PaymentGateway {
    public static final PaymentGateway INSTANCE = new PaymentGateway();

    private PaymentGateway() {
    }

    public final String getPaymentGateway() {
        String phone = PreferencesRepo.Companion.getInstance(-1).getUserNumber();
        // The gateway depends only on the stored number's "+98" test; any number that fails it
        // gets "google".
        return StringsKt.F(phone, "+98", false, 2, null) ? "zarinpal" : "google";
    }
}
