/*
 * Inflates layout resources through the LayoutInflater obtained from a context.
 */
package com.fenvatia.library.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 加载視圖
 */
public class ViewInflateUtil {

  public static LayoutInflater getInflater(Context context) {
    return LayoutInflater.from(context);
  }

  public static View inflate(Context context, ViewGroup root, int resource) {
    // attachToRoot is false here, so root only supplies layout params, and the returned view is
    // the inflated layout itself, not root.
    return inflateView(context, root, resource, false);
  }
  
  public static View inflateView(Context context, ViewGroup root, int resource, boolean attachToRoot) {
      return LayoutInflater.from(context).inflate(resource, root, attachToRoot);
    }
}
