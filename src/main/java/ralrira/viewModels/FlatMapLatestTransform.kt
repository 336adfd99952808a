/*
 * Re-emits every value of the model's data store flow into this collector and suspends until that
 * flow completes.
 */
package ralrira.viewModels

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.analytics.JoinStatus

internal suspend fun FlowCollector<String?>.emitDataStoreFlow(
    model: JoinViewModel,
    state: JoinStatus,
) {
    emitAll(model.dataStore.dataFlow())
}
