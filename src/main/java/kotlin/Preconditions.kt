package kotlin

import kotlin.internal.InlineOnly

/**
 * Ensures that the `value` is `true`.
 * Throws [AssertionError] if it's false and assertions are enabled.
 */
@Suppress("NOTHING_TO_INLINE")
@InlineOnly
public inline fun assert(value: Boolean) {
    // Neither the check nor the throw runs when assertions are disabled.
    if (_Assertions.ENABLED) {
        if (!value) {
            throw AssertionError("Assertion failed")
        }
    }
}


/**
 * Ensures that the `value` is `true`.
 * Throws [AssertionError] with the result of calling the [lazyMessage] function if it's false
 * and assertions are enabled.
 */
@Suppress("NOTHING_TO_INLINE")
@InlineOnly
public inline fun assert(value: Boolean, lazyMessage: () -> Any) {
    if (_Assertions.ENABLED) {
        if (!value) {
            // Only built on failure, so a costly message costs nothing when value holds.
            val message = lazyMessage()
            throw AssertionError(message)
        }
    }
}
