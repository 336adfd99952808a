// A name under which the app imports the Cafe Bazaar / Myket in-app purchase: it stands for the one
// stand-in class iab.Purchase.
package purchases

typealias CafeMyketPurchase = iab.Purchase
