/*
 * Opens the URI, as a string, through the fragment's required context.
 */
package ralrira.ui.fragments

import android.net.Uri
import app.locale.openUri

internal suspend fun openPurchaseUri(
    fragment: PurchaseCoinFragment,
    uri: Uri
) {
    openUri(fragment.requireContext(), uri.toString())
}
