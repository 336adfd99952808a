/*
 * Shows the coin balance on the balance view. While the state is loading, a spinning, tinted
 * progress icon replaces the text. On any other state, the icon is removed and the latest balance
 * is read from the view model's flow.
 */
package ralrira.ui.fragments

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import app.extensions.getThemeColor
import app.extensions.getVectorDrawable
import app.extensions.setCompoundDrawables
import app.locale.forceLtr
import app.locale.formatNumber
import ralrira.data.remote.ApiCallState
import gram.members.android.R
import kotlinx.coroutines.flow.first
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchInScope

private suspend fun PurchaseCoinFragment.showCoinBalanceState(state: ApiCallState<out Any>) {
    if (state is ApiCallState.Loading) {
        coinFragment.balanceView.compoundDrawablePadding = Metrics.dpToPxInt(4)
        val drawable = requireContext().getVectorDrawable(R.drawable.avd_progress_bar_16dp)?.apply {
            // Tints the spinner with the theme's hint colour so it matches placeholder text.
            colorFilter =
                PorterDuffColorFilter(
                    requireContext().getThemeColor(android.R.attr.textColorHint),
                    PorterDuff.Mode.SRC_ATOP
                )
        }

        coinFragment.balanceView.setCompoundDrawables(drawable)
        drawable?.start()
        coinFragment.balanceView.text = ""
    } else {
        // Reading the flow suspends, so this runs in a launched coroutine; first() takes one value
        // and then stops collecting.
        launchInScope {
            coinFragment.balanceView.compoundDrawablePadding = Metrics.dpToPxInt(8)
            coinFragment.balanceView.setCompoundDrawables(null)
            coinFragment.balanceView.text = forceLtr(viewModel.coinBalanceFlow().first().formatNumber())
        }
    }
}
