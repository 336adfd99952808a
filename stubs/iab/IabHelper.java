// Stand-in for the Cafe Bazaar / Myket in-app billing helper (IabHelper, IAB v3), which no registry
// serves. There is no store here: setup succeeds, and every purchase flow ends unpaid (the user
// cancelled) unless a test has called setTestPayment. A paid purchase stays owned until it is consumed.
package iab;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class IabHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface PurchasesListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    // Owned purchases belong to the store, not to one helper.
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static String testOrderId;
    private static String testToken;

    private boolean setupDone;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Only tests call this: the next purchase flow is paid with this order id and token. Null
     * values make the store unpaid again and forget what it owned. */
    public static void setTestPayment(String orderId, String token) {
        testOrderId = orderId;
        testToken = token;
        if (token == null) owned.clear();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        setupDone = true;
        listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchasesListener listener) {
        checkSetupDone();
        if (testToken == null) {
            listener.onPurchaseFinished(new IabResult(IabResult.USER_CANCELED, "User canceled."), null);
            return;
        }
        Purchase purchase = new Purchase(testOrderId, sku, testToken);
        testOrderId = null;
        testToken = null;
        owned.put(sku, purchase);
        listener.onPurchaseFinished(new IabResult(IabResult.OK, "Success"), purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        checkSetupDone();
        if (owned.remove(purchase.getSku()) != null)
            listener.onConsumeFinished(purchase, new IabResult(IabResult.OK, "Successful consume of sku " + purchase.getSku()));
        else
            listener.onConsumeFinished(purchase, new IabResult(IabResult.ITEM_NOT_OWNED, "Item not owned"));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        checkSetupDone();
        listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."), new Inventory(owned));
    }

    public void dispose() {
        setupDone = false;
    }

    private void checkSetupDone() {
        if (!setupDone) throw new IllegalStateException("IAB helper is not set up.");
    }
}
