/*
 * Maps a failed purchase state to a pending-payment dialog on the main fragment's navigation; any
 * other state is ignored.
 */
package ralrira.ui.fragments

import androidx.navigation.fragment.findNavController
import ralrira.data.remote.ApiCallState
import app.model2.UserCoinResponse
import gram.members.android.R

private suspend fun PurchaseCoinFragment.handlePendingPurchase(state: ApiCallState<out Any>) {
    if (state is ApiCallState.Failed) {
        // The response must be a UserCoinResponse or null, or this cast throws; code 205 wins and
        // returns before the message check runs.
        if ((state.response as UserCoinResponse?)?.code == 205) {
            findMainFragment().findNavController().navigate(R.id.pendingPurchaseDialog)
            return
        }
    }
    if (state is ApiCallState.Failed) {
        if (state.message?.contains("Purchase is in an invalid state") == true) {
            findMainFragment().findNavController().navigate(
                ErrorDialogs.pendingDirections(
                    requireContext().getString(R.string.pending_payment),
                    requireContext().getString(R.string.pending_payment_ongoing_exp)
                )
            )
        }
    }
}
