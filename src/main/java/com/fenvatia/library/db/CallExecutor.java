/*
 * Runs one DbInvocation and returns its result, typed by the caller.
 */
package com.fenvatia.library.db;

public interface CallExecutor{
      <T> T submit(DbInvocation invocation);
}
