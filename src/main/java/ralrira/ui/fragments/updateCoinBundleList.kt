/*
 * Hands the coin bundle list straight to the adapter's setItems.
 */
package ralrira.ui.fragments

import app.model2.CoinBundle

internal suspend fun updateCoinBundleList(
    fragment: PurchaseCoinFragment,
    items: List<CoinBundle>
) {
    fragment.adapter.setItems(items)
}
