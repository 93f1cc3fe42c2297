package kotlin

/**
 * Compares its two arguments for order. Returns zero if the arguments are equal,
 * a negative number if the first argument is less than the second, or a positive number if the first argument is greater than the second.
 */
@SinceKotlin("1.1")
actual public typealias Comparator<T> = java.util.Comparator<T>

/**
 * Signals that an exceptional arithmetic condition has occurred.
 * For example, an integer "divide by zero" throws an instance of this class.
 */
@SinceKotlin("1.3")
public typealias ArithmeticException = java.lang.ArithmeticException

/**
 * Indicates that a method has been passed an illegal or inappropriate argument.
 */
@SinceKotlin("1.1")
public typealias IllegalArgumentException = java.lang.IllegalArgumentException

/**
 * Thrown when a string cannot be converted to a numeric type.
 */
@SinceKotlin("1.1")
public typealias NumberFormatException = java.lang.NumberFormatException

/**
 * Signals that a class cast exception has occurred.
 * This exception occurs when one tries to cast an object to a subclass of which it is not an instance.
 */
@SinceKotlin("1.1")
public typealias ClassCastException = java.lang.ClassCastException

/**
 * This class is the general class of exceptions that may be thrown explicitly by user-defined functions.
 */
@SinceKotlin("1.1")
public typealias Exception = java.lang.Exception

/**
 * Thrown when an application tries to use `null` in a case where an object is required.
 */
@SinceKotlin("1.1")
public typealias NullPointerException = java.lang.NullPointerException

/**
 * This exception may be thrown by methods that have detected concurrent modification of an object
 * when that modification is not permissible.
 */
@SinceKotlin("1.3")
public typealias ConcurrentModificationException = java.util.ConcurrentModificationException

/**
 * Signals that a method has been invoked at an illegal or inappropriate time.
 */
@SinceKotlin("1.1")
public typealias IllegalStateException = java.lang.IllegalStateException

/**
 * Base class for errors, which are serious problems that applications should not catch.
 */
@SinceKotlin("1.1")
public typealias Error = java.lang.Error

/**
 * Thrown to indicate that an index is out of range.
 */
@SinceKotlin("1.1")
public typealias IndexOutOfBoundsException = java.lang.IndexOutOfBoundsException

/**
 * Thrown to indicate that an operation could not be completed
 * because the input did not conform to the appropriate structure.
 */
@SinceKotlin("1.1")
public typealias NoSuchElementException = java.util.NoSuchElementException

/**
 * Signals that an unsupported operation has been encountered.
 */
@SinceKotlin("1.1")
public typealias UnsupportedOperationException = java.lang.UnsupportedOperationException

/**
 * An assertion failed.
 */
@SinceKotlin("1.1")
public typealias AssertionError = java.lang.AssertionError

/**
 * An unknown runtime exception has occurred.
 */
@SinceKotlin("1.1")
public typealias RuntimeException = java.lang.RuntimeException
