/*
 * Callback interface that receives one value of type T.
 */
package com.fenvatia.library.util;

public interface ValueCallback<T> {
    void onValue(T value);
}
