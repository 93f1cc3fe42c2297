package kotlin

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * This annotation makes non-public API effectively public when used on internal declarations.
 * It is intended for the advanced usage scenario of writing public inline functions which
 * call internal declarations.
 */
@SinceKotlin("1.1")
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
public annotation class PublishedApi
