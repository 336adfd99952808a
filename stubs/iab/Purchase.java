// Stand-in for the purchase of the Cafe Bazaar / Myket in-app billing helper (IAB v3), which no
// registry serves. The app also names it billing.CafePurchase / StoredPurchase and
// purchases.CafeMyketPurchase (type aliases beside this stand-in).
package iab;

public class Purchase {
    private final String orderId;
    private final String sku;
    private final String token;

    public Purchase(String orderId, String sku, String token) {
        this.orderId = orderId;
        this.sku = sku;
        this.token = token;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
