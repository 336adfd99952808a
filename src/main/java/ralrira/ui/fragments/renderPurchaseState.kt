/*
 * Sets the progress bar, error view and coin list visibility from an API call state and picks the
 * error message. Loading hides the error, Success shows the list only when bundles exist, and
 * Error chooses a message from the gateway, the error text and device checks.
 */
package ralrira.ui.fragments

import android.view.View
import app.extensions.isPlayStoreInstalled
import app.extensions.isWrongPackage
import gram.members.android.R
import ralrira.utilities.ConnectionUtil
import app.model2.GetCoinBundleListResponse
import app.analytics.PaymentGateway
import ralrira.data.remote.ApiCallState

internal suspend fun renderPurchaseState(
    fragment: PurchaseCoinFragment,
    it: ApiCallState
) {
    // Shown only while loading; every other state hides it.
    fragment.purchaseLayout.progressBarPurchaseCoin.visibility =
        if (it is ApiCallState.Loading) View.VISIBLE else View.GONE

    when {
        it is ApiCallState.Loading -> {
            fragment.purchaseLayout.errorView.visibility = View.GONE
            // INVISIBLE keeps the list's layout space, unlike GONE.
            fragment.purchaseLayout.rvPurchaseCoin.visibility = View.INVISIBLE
        }
        it is ApiCallState.Success -> {
            // A null response, null inner data or an empty list all count as no bundles.
            if (!(it.data as GetCoinBundleListResponse?)?.data?.data.isNullOrEmpty()) {
                fragment.viewModel.setHasError(false)
                fragment.purchaseLayout.errorView.visibility = View.GONE
                fragment.purchaseLayout.rvPurchaseCoin.visibility = View.VISIBLE
            } else {
                // This branch leaves the list's visibility as it was.
                fragment.purchaseLayout.errorView.visibility = View.VISIBLE
                fragment.showNoCoinBundleError()
            }

        }
        it is ApiCallState.Error -> {
            fragment.purchaseLayout.errorView.visibility = View.VISIBLE
            fragment.purchaseLayout.rvPurchaseCoin.visibility = View.INVISIBLE
            // Only the google and zarinpal gateways get specific messages; any other gateway shows
            // the general error.
            if (PaymentGateway.current == "google" || PaymentGateway.current == "zarinpal") {
                // A null message becomes empty so startsWith can run.
                val errorMessage = (it.message ?: "")
                when (true) {
                    errorMessage.startsWith("BillingClient querySkuDetails failed: ") -> {
                        when (true) {
                            // Checks run in order, so a missing Play Store wins over a wrong
                            // package, and both win over a lost connection.
                            !fragment.requireContext().isPlayStoreInstalled() -> {
                                fragment.showPlayStoreNotInstalledError()
                            }
                            fragment.requireContext().isWrongPackage() -> {
                                fragment.showWrongPackageError()
                            }
                            ConnectionUtil.isNetworkDisconnected() -> {
                                fragment.showGeneralError()
                            }
                            else -> {
                                fragment.showBillingUnavailableError()
                            }
                        }
                    }
                    // Compares the whole message with the localized no_coin_bundle string.
                    it.message == fragment.requireContext()
                        .getString(R.string.no_coin_bundle) -> {
                        fragment.showNoCoinBundleError()
                    }
                    else -> {
                        fragment.showGeneralError()
                    }
                }
            } else {
                fragment.showGeneralError()
            }
        }
    }
}
