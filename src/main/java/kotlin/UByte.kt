package kotlin

import kotlin.internal.InlineOnly

/**
 * Returns this [Byte] value converted to [UByte].
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@InlineOnly
public actual inline fun Byte.toUByte(): UByte {
    // Same bits, read unsigned: -1 becomes 255.
    return UByte(this)
}

/**
 * Returns this [Short] value converted to [UByte], keeping only its lowest 8 bits.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@InlineOnly
public actual inline fun Short.toUByte(): UByte {
    return UByte(this.toByte())
}

/**
 * Returns this [Int] value converted to [UByte], keeping only its lowest 8 bits.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@InlineOnly
public actual inline fun Int.toUByte(): UByte {
    // Only the low 8 bits survive: 300 becomes 44, -1 becomes 255.
    return UByte(this.toByte())
}

/**
 * Returns this [Long] value converted to [UByte], keeping only its lowest 8 bits.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@InlineOnly
public actual inline fun Long.toUByte(): UByte {
    return UByte(this.toByte())
}
