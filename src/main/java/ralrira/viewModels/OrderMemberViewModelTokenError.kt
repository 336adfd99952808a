/*
 * Stores a token error as the pending order and refreshes member bundles.
 */
package ralrira.viewModels

import ralrira.data.tokenerror.TokenError

internal fun OrderMemberViewModel.handleTokenError(tokenError: TokenError) {
    pendingOrder = tokenError
    refreshMemberBundles()
}
