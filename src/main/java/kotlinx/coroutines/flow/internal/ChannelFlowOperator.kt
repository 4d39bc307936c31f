/*
 * Base for flow operators that wrap an upstream flow and leave the emitting to flowCollect. When
 * capacity is OPTIONAL_CHANNEL, collect tries two fast paths. If the context does not change, it
 * calls flowCollect directly. If only non-dispatcher elements change, it runs flowCollect in the
 * new context without dispatching. Any other case, such as a different dispatcher or a real buffer
 * size, falls back to ChannelFlow's channel-based collect.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.JvmField

internal abstract class ChannelFlowOperator<S, T>(
    @JvmField public val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int
) : ChannelFlow<T>(context, capacity) {

    override suspend fun collect(collector: FlowCollector<T>) {
        // fast path for undispatched single-shot flow
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val currentContext = coroutineContext
            val newContext = currentContext + context
            // Equal contexts mean this operator's context adds nothing, so neither a channel nor a
            // context switch is needed.
            if (newContext == currentContext) {
                return flowCollect(collector)
            }
            // The same dispatcher means no thread hop is needed, only swapping the other context
            // elements.
            if (newContext[ContinuationInterceptor] == currentContext[ContinuationInterceptor]) {
                // collect upstream in the new context while emitting in the original one
                val originalContextCollector = withUndispatchedContextCollector(collector, coroutineContext)
                withContextUndispatched(newContext, threadContextElements(newContext), { flowCollect(it) }, originalContextCollector)
                return
            }
        }
        return super.collect(collector) // slow path
    }

    /**
     * Each value that flowCollect emits is sent into the producer's channel.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    abstract suspend fun flowCollect(collector: FlowCollector<T>)

    override fun toString(): String = "$flow -> ${super.toString()}"
}
