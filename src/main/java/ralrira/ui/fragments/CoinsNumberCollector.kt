/*
 * Shows each emitted coin count in the coins label, formatted by formatNumber and then passed
 * through forceLtr.
 */
package ralrira.ui.fragments

import kotlinx.coroutines.flow.FlowCollector
import app.locale.forceLtr
import app.locale.formatNumber
import app.ui.views.JoinChannelView

class CoinsNumberCollector(private val view: JoinChannelView) : FlowCollector<Int> {
    override suspend fun emit(coins: Int) {
        view.tvCoinsNumber.text = formatNumber(coins).forceLtr()
    }
}
