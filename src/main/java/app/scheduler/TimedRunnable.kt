/*
 * Wraps a Runnable as a node for kotlinx's internal ThreadSafeHeap, ordered by deadline with time
 * as tie-breaker. The heap maintains the heap and index fields, and run delegates to block.
 */
package app.scheduler

import kotlinx.coroutines.internal.ThreadSafeHeap
import kotlinx.coroutines.internal.ThreadSafeHeapNode

class TimedRunnable(
    val block: Runnable,
    val time: Long = 0,
    @JvmField val deadline: Long = 0
) : Comparable<TimedRunnable>, Runnable, ThreadSafeHeapNode {
  override var heap: ThreadSafeHeap<*>? = null
  override var index = 0

  // Orders by deadline first, then by time when deadlines are equal
  override fun compareTo(other: TimedRunnable): Int {
    val a = if (deadline == other.deadline) time else deadline
    val b = if (deadline == other.deadline) other.time else other.deadline
    // Example: equal deadlines of 5 with times 1 and 3 compare as -1.
    return if (a < b) -1 else if (a == b) 0 else 1
  }

  override fun run() = block.run()

  override fun toString() = "TimedRunnable(time=$deadline, run=$block)"
}
