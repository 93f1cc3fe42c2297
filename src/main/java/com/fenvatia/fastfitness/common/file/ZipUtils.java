/*
 * Extracts a zip archive into a directory one entry at a time, rejecting any entry whose resolved
 * path leaves that directory; a small helper returns the last segment of a path.
 */
package com.fenvatia.fastfitness.common.file;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件解压工具类
 */
public class ZipUtils {
    public static final String TAG = "ZIP";

    /**
     * Directory entries become directories and file entries overwrite any existing file. A
     * rejected entry throws an IOException and closes the stream, leaving the entries already
     * written on disk.
     */
    public static void unzip(String path,
                             String unzipDirPath) throws Exception {
        ZipInputStream inputStream = new ZipInputStream(new FileInputStream(path));
        try {
        ZipEntry zipEntry = null;

        while ((zipEntry = inputStream.getNextEntry()) != null) {
            String zipEnName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                String name = zipEnName;
                // Drops the trailing separator of a directory entry, so img/ becomes img.
                name = name.substring(0, name.length() - 1);
                File file = new File(unzipDirPath
                        + File.separator + name);
                // Canonical paths resolve .. segments, so an entry such as ../x is rejected before
                // anything is created.
                if (!isInsideDir(unzipDirPath, file)) {
                    inputStream.close();
                    throw new IOException("Zip entry outside target directory: " + zipEnName);
                }
                file.mkdirs();
            } else {
                Log.e(TAG, unzipDirPath + File.separator + zipEnName);
                File file = new File(unzipDirPath + File.separator
                        + zipEnName);
                if (!isInsideDir(unzipDirPath, file)) {
                    inputStream.close();
                    throw new IOException("Zip entry outside target directory: " + zipEnName);
                }
                if (!file.exists()) {
                    Log.e(TAG, "Create the file:" + unzipDirPath
                            + File.separator + zipEnName);
                    // Parent directories are created here because a file entry may come before its
                    // directory entry, or have none.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                try {

                int bcount;
                byte[] buffer = new byte[1024];

                // read returns only the current entry's bytes and -1 at its end, so each output
                // file receives exactly one entry.
                while ((bcount = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, bcount);
                    fos.flush();
                }
                } finally {
                    fos.close();
                }
            }
        }
        } finally {
            inputStream.close();
        }
    }


    /**
     * Compares canonical paths against the base plus a separator, so with base /data/c, /data/c/x
     * passes while /data/c2/x does not.
     */
    private static boolean isInsideDir(String dirPath, File file) throws IOException {
        String base = new File(dirPath).getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Returns the text after the last slash, or the whole string when it has none, and an empty
     * string for null; a/b/c.zip gives c.zip.
     */
    public static String getFileName(String fileName) {
        if (fileName == null) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
    }

}
