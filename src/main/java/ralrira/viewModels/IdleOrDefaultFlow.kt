/*
 * Maps each upstream join status to true when it is IdleState or is in
 * JoinViewModel.defaultStates, and to false otherwise. The flow class only wraps the downstream
 * collector; the test runs in IdleOrDefaultCollector.emit, once per status.
 */
package ralrira.viewModels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.analytics.JoinStatus

internal class IdleOrDefaultFlow(
    private val upstream: Flow<JoinStatus?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IdleOrDefaultCollector(collector))
    }
}

internal class IdleOrDefaultCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<JoinStatus?> {
    override suspend fun emit(value: JoinStatus?) {
        // A null status gives true only if defaultStates holds null.
        downstream.emit(value == JoinStatus.IdleState || JoinViewModel.defaultStates.contains(value))
    }
}
