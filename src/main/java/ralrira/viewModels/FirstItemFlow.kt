/*
 * Turns a flow of lists into a flow of single values by passing each emitted list through m_2.X
 * and forwarding the result. Nothing runs until collect is called; collect then wraps the caller's
 * collector in FirstItemCollector and collects upstream with it.
 */
package ralrira.viewModels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.util.m_2

internal class FirstItemFlow(
    private val upstream: Flow<List<Any?>>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FirstItemCollector(collector))
    }
}

internal class FirstItemCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        // Each upstream list yields exactly one downstream value, in the same order.
        downstream.emit(m_2.X(value))
    }
}
