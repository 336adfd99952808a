/*
 * Writes each emitted count of coins gained with auto-join into its label.
 */
package ralrira.ui.fragments

import gram.members.android.R
import kotlinx.coroutines.flow.FlowCollector
import app.locale.formatNumber
import app.ui.views.JoinChannelView

class GainedCoinsCollector(
    private val view: JoinChannelView,
    private val fragment: JoinFragment
) : FlowCollector<Int> {
    override suspend fun emit(gainedCoins: Int) {
        // Zero is shown as plain "0". Any other value, negatives included, is formatted and placed
        // in the R.string.plus template; for example, 1500 goes through formatNumber first.
        view.tvGainedCoinsWithAutoJoin.text = if (gainedCoins == 0) {
            gainedCoins.toString()
        } else {
            fragment.getString(R.string.plus, formatNumber(gainedCoins))
        }
    }
}
