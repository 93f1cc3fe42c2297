package com.fenvatia.library;

import android.content.Context;

/**
 * Creates an instance of a given service interface, with or without a Context.
 */
public interface ServiceFactory {
  <T> T create(Context context, Class<T> service);

  <T> T create(Class<T> service);
  void release();
}
