/*
 * Maps each join status to a Boolean that is false for SingleJoining, LoadingChannels,
 * TooManyChannels and TooManyLeftRestriction. Null and every other status give true. Collecting
 * the flow wraps the downstream collector in IsNotRestrictedCollector, which emits once per
 * upstream value.
 */
package ralrira.viewModels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.analytics.JoinStatus

internal class IsNotRestrictedFlow(
    private val upstream: Flow<JoinStatus?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsNotRestrictedCollector(collector))
    }
}

internal class IsNotRestrictedCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<JoinStatus?> {
    override suspend fun emit(value: JoinStatus?) {
        // For example, IdleState emits true and LoadingChannels emits false.
        downstream.emit(
            value != JoinStatus.SingleJoining &&
                value != JoinStatus.LoadingChannels &&
                value != JoinStatus.TooManyChannels &&
                value != JoinStatus.TooManyLeftRestriction,
        )
    }
}
