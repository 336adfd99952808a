/*
 * Stores each received TokenError as the model's pendingToken, then has the model emit bundle
 * items.
 */
package ralrira.viewModels

import ralrira.data.tokenerror.TokenError

class PurchaseCoinTokenCollector(private val model: PurchaseCoinViewModel) : suspend (TokenError) -> Unit {
    override suspend fun invoke(token: TokenError) {
        model.pendingToken = token
        model.emitBundleItems()
    }
}
