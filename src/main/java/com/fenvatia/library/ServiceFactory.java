/*
 * Declares creating service instances, optionally proxied with a Context, and clearing the created
 * services.
 */
package com.fenvatia.library;

import android.content.Context;

public interface ServiceFactory {
  <T> T createProxyService(Context context, Class<T> service);

  <T> T createService(Class<T> service);
  void clearServices();
}
