/*
 * Sets the auto-join button's enabled state from each emitted Boolean; the latest emission wins.
 */
package ralrira.ui.fragments

import kotlinx.coroutines.flow.FlowCollector
import app.ui.views.JoinChannelView

class AutoJoinButtonEnabledCollector(private val view: JoinChannelView) : FlowCollector<Boolean> {
    override suspend fun emit(enabled: Boolean) {
        view.btnAutoJoin.isEnabled = enabled
    }
}
