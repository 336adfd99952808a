package clienttoken

/** The pending-purchase row of unconsumed_bundle_tbl under the name the Google purchase handler uses. */
typealias ItemClientToken = purchases.PendingPurchase
