/*
 * Renders views into bitmaps and saves them as PNG files in a fixed folder on external storage,
 * which also holds the two named share-picture paths. getImageFile prepares that folder,
 * measureAndDraw or measureAndDrawWithMode lays a view out before drawViewToBitmap paints it, and
 * saveBitmap writes the result and reports success by whether the file exists.
 */
package com.fenvatia.fastfitness.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageUtils {

    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/fenvatia/images/";

    /**
     * Returns null when external storage is not mounted or the folder cannot be created; otherwise
     * the File is only a path and fileName itself is not created.
     */
    public static File getImageFile(String fileName) {
        String fileDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            fileDir = IMAGE_DIR;
        } else {
            fileDir = null;
        }
        if (fileDir == null) {
            return null;
        }
        File file = new File(fileDir);
        if (!file.exists()) {
            Log.i("Log", "fileDir is no exists!");
            if (!file.mkdirs()) {
                return null;
            }
        }

        return new File(fileDir, fileName);
    }


    /**
     * PNG is lossless, so Bitmap.compress ignores the quality value of 100. Failures are printed
     * and the file is removed.
     */
    private static void compressToPng(Bitmap bmp, String filePath) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePath);
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                throw new IOException("compress failed");
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            new File(filePath).delete();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                    // The bitmap is recycled only here, which runs whenever the stream opened, so
                    // callers must not draw or reuse bmp after saveBitmap.
                    if (bmp != null) {
                        bmp.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存图片
     */
    public static String saveBitmap(Bitmap bmp, String filePath) {
        // Returns null when the write failed.
        compressToPng(bmp, filePath);
        // Success depends on the delete in compressToPng having removed a failed file.
        return new File(filePath).exists() ? filePath : null;
    }

    public static String getWeekSharePicPath() {
        return IMAGE_DIR + "shareWeekDataPic.png";
    }

    public static String getSignSharePicPath() {
        return IMAGE_DIR + "shareSignPic.png";
    }

    /**
     * Copies the decor view's drawing cache and cuts off the status bar, taken as the top of the
     * visible frame: on a 1080 by 1920 screen with a 63-pixel bar the result is 1080 by 1857
     * starting at y 63.
     */
    private static Bitmap captureWindow(Activity activity) {
        View dView = activity.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        dView.setVisibility(View.VISIBLE);

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        int width = ScreenUtils.getScreenWidth((Context) activity);
        int height = ScreenUtils.getScreenHeight((Context) activity);

        Bitmap bmpRet = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight);
        dView.destroyDrawingCache();

        return bmpRet;
    }

    /**
     * 将一个View转为Bitmap 精准测量
     */
    public static Bitmap measureAndDraw(View view, int width, int height) {
        return measureAndDrawWithMode(view, width, height, View.MeasureSpec.EXACTLY);
    }

    /**
     * 将一个View转为Bitmap 模式测量
     */
    public static Bitmap measureAndDrawWithMode(View view, int width, int height, int mode) {
        // Both dimensions use the same mode; with EXACTLY the view is forced to width by height. A
        // failure while measuring or laying out yields null instead of throwing.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, mode);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, mode);
        boolean isViewShow = false;
        try {
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            isViewShow = true;
        } catch (Exception e) {
            isViewShow = false;
        }
        return isViewShow ? drawViewToBitmap(view) : null;
    }

    /**
     * 将一个View转为Bitmap
     */
    public static Bitmap drawViewToBitmap(View view) {
        // Measured size is used, so the view must have been measured first; zero in either
        // dimension returns null. ARGB_8888 takes 4 bytes per pixel, so 1080 by 1920 needs
        // 8,294,400 bytes.
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
