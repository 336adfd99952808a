/*
 * Passes the search filter to the adapter, then, when scrollState is 0 and C0() is false, calls m
 * on the main thread.
 */
package ralrira.ui.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onSearchQueryChanged(
    fragment: PurchaseCoinFragment,
    filter: String
) {
    fragment.adapter.setFilter(filter)
    if (!fragment.purchaseLayout.rvPurchaseCoin.C0() && fragment.purchaseLayout.rvPurchaseCoin.scrollState == 0) {
        withContext(Dispatchers.Main) {
            // The positions are the reverse of onPurchaseStateChanged: 1 with a pinned offer, 0
            // without.
            if (fragment.viewModel.pinnedOffer != null) {
                fragment.adapter.m(1)
            } else {
                fragment.adapter.m(0)
            }
        }
    }
}
