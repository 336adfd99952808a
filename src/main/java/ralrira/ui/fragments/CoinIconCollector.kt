/*
 * Each emission makes the coin image visible and then hands that image to the fragment's
 * onAnimatedClick.
 */
package ralrira.ui.fragments

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import app.ui.views.JoinChannelView

class CoinIconCollector(
    private val view: JoinChannelView,
    private val fragment: JoinFragment
) : FlowCollector<Int> {
    override suspend fun emit(icon: Int) {
        view.ivCoin.visibility = View.VISIBLE
        fragment.onAnimatedClick(view.ivCoin)
    }
}
