package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

/**
 * Base for [ChannelFlow] operators that work on an [upstream] flow and can collect it
 * directly, without a channel, when no channel is needed.
 */
public abstract class ChannelFlowOperator<S, T>(
    @JvmField protected val upstream: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {


    override suspend fun collect(collector: FlowCollector<T>) {
        // fast path when channel creation is optional
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = currentCoroutineContext()
            val newContext = collectContext.newCoroutineContext(context)
            // If the context adds nothing new, upstream is collected in the caller's own
            // coroutine, with no channel and no extra coroutine.
            if (newContext == collectContext) {
                return flowCollect(collector)
            }
            // Only the dispatcher matters here. If it is the same, the context is switched without
            // dispatching, and there is still no channel.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                return collectWithContextUndispatched(collector, newContext)
            }
        }
        // Any other case goes through the channel-based collect of the base class: a different
        // dispatcher or a non-optional capacity.
        return super.collect(collector) // slow-path default
    }

    /**
     * This is the producer side of the channel path. Values from flowCollect are passed to the
     * scope through SendingCollector.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) = flowCollect(SendingCollector(scope))

    /**
     * Runs [flowCollect] in [newContext] without dispatching, as [newContext] uses the
     * same dispatcher as the collecting coroutine.
     */
    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) {
        // Flow invariant is maintained: collector flow emission here happens in the same context
        withContextUndispatched(
            newContext, collector.withUndispatchedContextCollector(coroutineContext),
            block = { flowCollect(it) }
        )
    }

    /**
     * This is called on both the fast paths and the channel path, so implementations must not
     * assume they run in a producer coroutine.
     */
    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    override fun toString(): String =
        "$upstream -> ${super.toString()}"
}
