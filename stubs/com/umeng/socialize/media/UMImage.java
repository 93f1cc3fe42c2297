// Stand-in for Umeng share's UMImage: holds an image given as a file, a URL or a resource id.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {

    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat;

    private final Context mContext;
    private final Object mImage;

    public UMImage(Context context, File file) {
        mContext = context;
        mImage = file;
    }

    public UMImage(Context context, String url) {
        mContext = context;
        mImage = url;
    }

    public UMImage(Context context, int resId) {
        mContext = context;
        mImage = resId;
    }
}
