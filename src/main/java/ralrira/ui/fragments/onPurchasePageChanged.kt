/*
 * Stores the new pager position as the adapter's selection and, when scrollState is 0 and C0() is
 * false, calls m on the main thread.
 */
package ralrira.ui.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onPurchasePageChanged(
    fragment: PurchaseCoinFragment,
    pager: Int
) {
    // Read before overwriting so the old position can still be passed to m.
    val previousPage = fragment.adapter.selectedPosition
    fragment.adapter.selectedPosition = pager
    if (!fragment.purchaseLayout.rvPurchaseCoin.C0() && fragment.purchaseLayout.rvPurchaseCoin.scrollState == 0) {
        withContext(Dispatchers.Main) {
            fragment.adapter.m(pager)
            fragment.adapter.m(previousPage)
        }
    }
}
