/*
 * Static file helpers built on java.io. Paths become File objects, ensureDir and ensureFile create
 * missing parents and files, and copyFile runs through copyFileInternal into writeStreamToFile,
 * which relies on ensureFile and closeQuietly. Other helpers place new images under DCIM/fenvatia
 * on external storage, build a shareable Uri for a file, format byte counts as megabytes and
 * compare a file's MD5 against an expected hex string. Failures are reported through false or null
 * return values, and exceptions are printed rather than thrown.
 */
package com.fenvatia.fastfitness.common;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.fenvatia.library.util.UnixTimeHelper;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Class for doing multiple tasks including reading, writing and calculating md5 checksum and other
 * helpful file related utility methods
 */

public final class FileUtils {

    /**
     * Throws so that even reflective construction fails; every member of the class is static.
     */
    private FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static File toFile(String path) {
        // Null, empty or whitespace-only paths give null rather than a File.
        return isBlank(path) ? null : new File(path);
    }


    public static boolean ensureDir(File dir) {
        if (dir != null) {
            // An existing path counts only if it is a directory, so a regular file with that name
            // makes this return false instead of creating anything.
            return dir.exists() ? dir.isDirectory() : dir.mkdirs();
        }
        return false;
    }

    /**
     * make sure that given file path exits. If the directories doesn't exist they are recursively
     * created.
     *
     * @param file the file to ensure path for
     * @return true, if the file path already exist or has been created false, if the file path
     * couldn't be made
     */
    public static boolean ensureFile(File file) {
        if (file != null) {
            if (file.exists()) {
                // An existing path is accepted only when it is a regular file, so a directory at
                // that path gives false.
                return file.isFile();
            } else {
                if (ensureDir(file.getParentFile())) {
                    try {
                        return file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    private static boolean copyFileInternal(File src, File dst, OverwritePolicy policy) {
        // Copying a file onto itself gives false, as do a null argument and a source that is
        // missing or not a regular file.
        if (src != null && dst != null && !src.equals(dst) && src.exists() && src.isFile()) {
            if (dst.exists()) {
                // The policy is consulted only when the destination exists. If it declines, the
                // old file is left in place and the method still reports true, as if the copy had
                // succeeded.
                if (policy.shouldDelete()) {
                    if (!dst.delete()) {
                        return false;
                    }
                } else {
                    return true;
                }
            }

            if (ensureDir(dst.getParentFile())) {
                try {
                    // writeStreamToFile takes over the new input stream and closes it.
                    return writeStreamToFile(dst, new FileInputStream(src));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean writeStreamToFile(File dst, InputStream stream) {
        // The stream is closed on every path, including when the destination cannot be created, so
        // the caller never closes it. The file is opened without append, so any existing content
        // is replaced.
        if (ensureFile(dst) && (stream != null)) {
            BufferedOutputStream output = null;
            try {
                output = new BufferedOutputStream(new FileOutputStream(dst, false));
                byte[] data = new byte[8192];
                int read;
                while ((read = stream.read(data, 0, data.length)) != -1) {
                    output.write(data, 0, read);
                }
                output.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(stream, output);
            }
        }
        closeQuietly(stream);
        return false;
    }

    public static boolean copyFile(String src, String dst, OverwritePolicy policy) {
        return copyFile(toFile(src), toFile(dst), policy);
    }

    public static boolean copyFile(File src, File dst, OverwritePolicy policy) {
        return copyFileInternal(src, dst, policy);
    }

    public interface OverwritePolicy {

        /**
         * this method will be called before delete the destination file, if true return, the
         * destination file will be deleted, then copy the source file to destination.
         *
         * @return
         */
        boolean shouldDelete();

    }

    public static File createPhotoFile() {
        File parent = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "DCIM/fenvatia");
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // The name is the current time in milliseconds, so two calls within the same millisecond
        // return the same File.
        String filename = System.currentTimeMillis() + ".jpg";
        return new File(parent, filename);
    }

    public static File createPngFile(String filename) {
        File parent = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "DCIM/fenvatia");
        if (!parent.exists()) {
            parent.mkdirs();
        } else {
            parent.delete();
            parent.mkdirs();
        }
        // The .png suffix is appended here, so callers pass the name without an extension.
        filename = filename + ".png";
        return new File(parent, filename);
    }

    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }

        int strLen = str.length();

        for (int i = 0; i < strLen; i++) {
            if ((!Character.isWhitespace(str.charAt(i)))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Closes any number of {@link Closeable} instances. If any of the close calls throws an
     * exception, then the exception is logged and then swallowed.
     *
     * @param closeables The closeable instances to be closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        try {
            // The try wraps the whole loop, so an IOException from one closeable stops the loop
            // and later entries in the array are not closed.
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String formatMegabytes(int length) {
        // 1048576 is 1024 × 1024. For example, 1572864 bytes gives 1.5 before formatting, and the
        // result is shown with a trailing M.
        float length_m = ((float) length / (float) 1048576);
        return UnixTimeHelper.formatFloat(length_m, 1) + "M";
    }

    public static Uri getUriForFile(Activity context, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()
                    + ".fileprovider", file);
        } else {
            fileUri = Uri.parse("file://" + file.toString());
        }
        return fileUri;
    }

    public static boolean verifyMd5(File file, String mSha1) {
        if (!file.exists()) {
            return false;
        }
        InputStream fis = null;
        try {
            // A null expected string, a read error or any other exception ends in false, and the
            // stream is closed in the finally block.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int len;
            fis = new FileInputStream(file);
            while ((len = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            // Compares an MD5 digest, case-insensitively, as 32 hex digits with leading zeros.
            String sha = String.format("%032x", new BigInteger(1, digest.digest()));
            Logger.logDebug("文件 mSha1 ", "vvvv：mSha1：" + mSha1 + " sha:" + sha);
            if (!mSha1.equalsIgnoreCase(sha)) {
                Logger.logDebug("", "vvvv：mSha1：" + mSha1 + " sha:" + sha);
                return false;
            }
            fis.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(fis);
        }
    }

}
