// Stand-in for the inventory of the Cafe Bazaar / Myket in-app billing helper (IAB v3), which no
// registry serves: the purchases owned and not consumed yet, by SKU.
package iab;

import java.util.LinkedHashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchaseMap;

    public Inventory(Map<String, Purchase> purchaseMap) {
        this.purchaseMap = new LinkedHashMap<>(purchaseMap);
    }

    public Map<String, Purchase> getPurchaseMap() {
        return purchaseMap;
    }
}
