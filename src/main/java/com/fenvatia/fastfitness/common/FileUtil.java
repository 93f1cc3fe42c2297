package com.fenvatia.fastfitness.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File steps of the image share. Not the same class as FileUtils, whose members it uses.
 */
public class FileUtil {

    /**
     * Writes bmp as PNG to path, creating the folders, and returns path, or null when the write
     * fails. Unlike ShareImageUtils.saveBitmap the bitmap is not recycled: the share dialog still
     * shows it and every share saves it again.
     */
    public static String saveThumbnail(Bitmap bmp, String path) {
        File file = FileUtils.toFile(path);
        if (!FileUtils.ensureFile(file)) {
            return null;
        }
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            if (bmp.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                output.flush();
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(output);
        }
        return null;
    }

    /**
     * Copies src over dst; an existing dst is deleted first.
     */
    public static void replaceFile(String src, String dst) {
        FileUtils.copyFile(src, dst, new FileUtils.OverwritePolicy() {
            @Override
            public boolean shouldDelete() {
                return true;
            }
        });
    }
}
