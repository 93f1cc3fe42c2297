/*
 * Receives an asynchronous result, which DbManager posts on the main thread.
 */
package com.fenvatia.library.db;

/**
 * 异步回调
 */
public interface Callback2 {
    void onResult(Object data);
}
