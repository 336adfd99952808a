/*
 * Turns the final purchase state into navigation. A failure opens the error bottom sheet from this
 * fragment, and a success opens a congratulations dialog through the main fragment with the
 * formatted coin amount.
 */
package ralrira.ui.fragments

import androidx.navigation.fragment.findNavController
import app.locale.formatNumber
import ralrira.data.remote.ApiCallState
import gram.members.android.R

internal suspend fun PurchaseCoinFragment.navigateOnPurchaseState(state: ApiCallState<*>) {
    // Exceptions from either navigation are caught and dropped, so a failed navigation leaves the
    // screen unchanged.
    try {
        if (state is ApiCallState.Failed) {
            findNavController().navigate(R.id.purchaseErrorBottomSheet)
        } else if (state is ApiCallState.Success) {
            findMainFragment().findNavController().navigate(
                ErrorDialogs.successDirections(
                    getString(R.string.congratulations),
                    getString(
                        R.string.x_coin_added_to_your_account,
                        viewModel.coinAmount().formatNumber()
                    ),
                    true
                )
            )
        }
    } catch (e: Exception) {
    }

}
