package kotlin

import kotlin.internal.InlineOnly
import kotlin.jvm.internal.unsafe.monitorEnter
import kotlin.jvm.internal.unsafe.monitorExit

/**
 * Runs the specified [block] with synchronization on [lock] and returns its result.
 */
@InlineOnly
public inline fun <R> synchronized(lock: Any, block: () -> R): R {
    @Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE", "INVISIBLE_MEMBER")
    monitorEnter(lock)
    // finally releases the monitor even if block throws.
    try {
        return block()
    } finally {
        @Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE", "INVISIBLE_MEMBER")
        monitorExit(lock)
    }
}
