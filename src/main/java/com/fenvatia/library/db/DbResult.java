/*
 * Holds one untyped operation result, read back through an unchecked cast to the caller's type.
 */
package com.fenvatia.library.db;

public class DbResult<T> {
    public T value;
    <T> T getValue() {
        return (T) value;
    }
}
