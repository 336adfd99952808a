/*
 * Starts a restriction countdown for the time left until the stored restriction end.
 */
package ralrira.viewModels

import kotlinx.coroutines.flow.first

private suspend fun startMuteTimer(model: JoinViewModel) {
    var restrictionTime: Long = model.dataStore.timeFlow().first()
    val offset = restrictionTime - System.currentTimeMillis()
    // If that end time has already passed, no timer starts.
    if (offset > 0) {
        model.joinTimer?.cancel()
        model.joinTimer = RestrictionCountDownTimer(offset, 1000L, model).start()
    }
}
