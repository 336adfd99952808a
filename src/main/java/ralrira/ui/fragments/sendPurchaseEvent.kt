/*
 * Emits the coin count to coinPurchaseFlow except under the zarinpal gateway, then starts the
 * purchase with the item and bundle.
 */
package ralrira.ui.fragments

import app.analytics.PaymentGateway
import purchase.CoinOffer

internal suspend fun sendPurchaseEvent(
    fragment: PurchaseCoinFragment,
    coins: Int,
    newItem: CoinOffer.Item,
    newBundle: CoinOffer.Bundle
) {
    if (PaymentGateway.current != "zarinpal") {
        fragment.viewModel.coinPurchaseFlow.emit(coins)
    }
    fragment.startPurchase(
        newItem,
        newBundle
    )
}
