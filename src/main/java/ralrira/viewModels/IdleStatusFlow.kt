/*
 * Maps a stream of join statuses to a Boolean stream that is true only for IdleState. Null and
 * every other status give false. Collecting the flow wraps the downstream collector in
 * IdleStatusCollector.
 */
package ralrira.viewModels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.analytics.JoinStatus

internal class IdleStatusFlow(
    private val upstream: Flow<JoinStatus?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IdleStatusCollector(collector))
    }
}

internal class IdleStatusCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<JoinStatus?> {
    override suspend fun emit(value: JoinStatus?) {
        downstream.emit(value == JoinStatus.IdleState)
    }
}
