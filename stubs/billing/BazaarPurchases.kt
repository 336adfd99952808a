// Names under which the app imports the Cafe Bazaar / Myket in-app purchase: all stand for the one
// stand-in class iab.Purchase.
package billing

typealias CafePurchase = iab.Purchase
typealias StoredPurchase = iab.Purchase
