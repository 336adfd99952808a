/*
 * Sets the adapter's loading flag from the API call state, then, when scrollState is 0 and C0() is
 * false, calls m on the main thread.
 */
package ralrira.ui.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ralrira.data.remote.ApiCallState

internal suspend fun onPurchaseStateChanged(
    fragment: PurchaseCoinFragment,
    it: ApiCallState
) {
    // States other than Loading and Finished leave the loading flag unchanged.
    if (it is ApiCallState.Loading) {
        fragment.adapter.setLoading(true)
    } else if (it is ApiCallState.Finished) {
        fragment.adapter.setLoading(false)
    }
    if (!fragment.purchaseLayout.rvPurchaseCoin.C0() && fragment.purchaseLayout.rvPurchaseCoin.scrollState == 0) {
        withContext(Dispatchers.Main) {
            // Passes position 0 with a pinned offer and 1 without one.
            if (fragment.viewModel.pinnedOffer != null) {
                fragment.adapter.m(0)
            } else {
                fragment.adapter.m(1)
            }
        }
    }
}
