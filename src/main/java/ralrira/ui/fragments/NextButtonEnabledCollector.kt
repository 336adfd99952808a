/*
 * Sets the next button's enabled state from each emitted Boolean; the latest emission wins.
 */
package ralrira.ui.fragments

import kotlinx.coroutines.flow.FlowCollector
import app.ui.views.JoinChannelView

class NextButtonEnabledCollector(private val view: JoinChannelView) : FlowCollector<Boolean> {
    override suspend fun emit(enabled: Boolean) {
        view.btnNext.isEnabled = enabled
    }
}
