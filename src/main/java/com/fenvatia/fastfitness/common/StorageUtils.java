/*
 * Manages the app's private cache tree, a fastfitness folder under the context cache dir with
 * courses and trainMusic subfolders, plus storage permission helpers, size totals and recursive
 * cleanup. ensureCacheDir builds the root from AppEnv.appContext and stores it in the shared
 * CACHE_DIR field that the path getters, findCourseFile and clearCache read, so findCourseFile
 * sees nothing until some other method has run it. Getters create missing folders as a side effect
 * and signal failure with null, except getCacheDirPath, which returns an empty string.
 */
package com.fenvatia.fastfitness.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.fenvatia.library.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 文件缓存管理
 */
public final class StorageUtils {
    /**
     * Used both as the permission request code and as the settings activity request code, so
     * results for either arrive under 1.
     */
    private static final int STORAGE_REQUEST_CODE = 1;
    /**
     * Both permissions are requested, but hasStoragePermission checks only the first, the read
     * permission.
     */
    private static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static File CACHE_DIR = null;   // FastFitness内部的cache目录

    public static final int FLAG_ZERO = 0;
    public static final int FLAG_ONE = 1;


    /**
     * Checks whether has the storage permissions.
     *
     * @param activity The activity.
     * @return True if has the storage permissions, false otherwise.
     */
    public static boolean hasStoragePermission(final Activity activity) {
        // Below Marshmallow storage permissions are granted at install time, so true is returned
        // without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(activity, STORAGE_PERMISSIONS[0])
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Requests the storage permissions.
     *
     * @param activity The activity.
     */
    public static void requestStoragePermission(final Activity activity) {
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
    }

    /**
     * Recomputes CACHE_DIR on every call; it returns false when there is no application context or
     * the folder cannot be created, and CACHE_DIR is still reassigned in that second case.
     */
    private static boolean ensureCacheDir() {
        if (AppEnv.appContext == null) {
            return false;
        }

        File dir = AppEnv.appContext.getCacheDir();
        CACHE_DIR = new File(dir.getAbsolutePath() + "/fastfitness");
        if (!CACHE_DIR.exists()) {
            return CACHE_DIR.mkdirs();
        }
        return true;
    }

    public static String getCacheDirPath() {
        if (ensureCacheDir()) {
            return CACHE_DIR.getAbsolutePath();
        }
        return "";
    }

    /**
     * Returns null if either the root or the courses folder cannot be created.
     */
    public static String getCoursesDirPath() {
        File coursePath;
        boolean success;
        if (ensureCacheDir()) {
            coursePath = new File(CACHE_DIR.getAbsolutePath() + "/courses");
            if (!coursePath.exists()) {
                success = coursePath.mkdirs();
            } else {
                success = true;
            }
        } else {
            coursePath = null;
            success = false;
        }

        if (success) {
            return coursePath.getAbsolutePath();
        } else {
            return null;
        }
    }

    public static interface OnClearCallback {
        void onCleared();
    }

    /**
     * Same steps as getCoursesDirPath, returning the File instead of its path.
     */
    public static File getCoursesDir() {
        File coursePath;
        boolean success;
        if (ensureCacheDir()) {
            coursePath = new File(CACHE_DIR.getAbsolutePath() + "/courses");
            if (!coursePath.exists()) {
                success = coursePath.mkdirs();
            } else {
                success = true;
            }
        } else {
            coursePath = null;
            success = false;
        }

        if (success) {
            return coursePath;
        } else {
            return null;
        }
    }

    /**
     * courseId is appended as it is, so 42 maps to the cache root's courses/42, created as a
     * directory if missing.
     */
    public static String getCoursePath(String courseId) {
        File coursePath;
        boolean success;
        if (getCoursesDir() != null) {
            coursePath = new File(CACHE_DIR + "/courses/" + courseId);
            if (!coursePath.exists()) {
                success = coursePath.mkdirs();
            } else {
                success = true;
            }
        } else {
            coursePath = null;
            success = false;
        }

        if (success) {
            return coursePath.getAbsolutePath();
        } else {
            return null;
        }
    }

    public static File getCourseFile(String courseId) {
        // Called only for its side effects of setting CACHE_DIR and creating the courses folder;
        // unlike getCoursePath the course entry itself is not created.
        getCoursesDir();
        return new File(CACHE_DIR + "/courses/" + courseId);
    }

    /**
     * Searches the whole cache root, not just courses, depth first, and returns the first
     * directory named fileName; plain files never match.
     */
    public static File findCourseFile(String fileName) {
        if (CACHE_DIR == null) {
            return null;
        }
        File result = null;
        if (CACHE_DIR.isDirectory()) {
            File[] files = CACHE_DIR.listFiles();
            for (int i = 0; i < files.length; ++i) {
                result = findFileRecursive(files[i], fileName);
                if (result != null) {
                    return result;
                }
            }
        }
        return result;
    }

    private static File findFileRecursive(File sourceDir, String fileName) {
        // A matching directory is returned before its children are searched; a non-directory
        // returns null.
        if (sourceDir.isDirectory() && sourceDir.getName().equals(fileName)) {
            return sourceDir;
        } else if (sourceDir.isDirectory()) {
            File[] files = sourceDir.listFiles();
            File result = null;
            for (int i = 0; i < files.length; ++i) {
                result = findFileRecursive(files[i], fileName);
                if (result != null) {
                    return result;
                }
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * 获取指定文件夹内所有文件大小的和
     *
     * @param file file
     * @return size
     */
    public static long getDirSize(String file) {
        // A missing path totals 0; each child adds its own length or, for a folder, the sum below
        // it, so a folder holding 200 and 300 byte files plus a subfolder with a 500 byte file
        // gives 1000.
        File f = new File(file);
        if (!f.exists()) {
            return 0;
        }
        long size = 0;
        File[] flist = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            size = size + sumFileSize(flist[i]);
        }
        return size;
    }
    /**
     * 递归求取文件或目录的大小
     */
    private static long sumFileSize(File f) {
        long size = 0;
        if (f.isDirectory()) {
            File[] flist = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                size = size + sumFileSize(flist[i]);
            }
        } else {
            size = size + f.length();
        }
        return size;
    }

    // 计算sdcard上的剩余空间
    public static long getAvailableStorage() {
        // Free bytes for apps on the external storage volume: block size times available blocks,
        // e.g. 4096 × 250000 = 1,024,000,000.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return blockSize * availableBlocks;
    }

    /**
     * Starts application setting activity.
     * @param activity The activity.
     */
    private void openAppSettings(final Activity activity) {
        // Opens this app's details page in system settings, identified by a package URI; the
        // result returns with STORAGE_REQUEST_CODE.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, STORAGE_REQUEST_CODE);
    }

    public static void clearCache(OnClearCallback callback) {
        // Deletes the whole fastfitness root itself, not only its contents, and runs the callback
        // synchronously whether or not anything was deleted.
        if (ensureCacheDir()) {
            deleteRecursive(CACHE_DIR);
        }

        if (callback != null) {
            callback.onCleared();
        }
    }

    public static List<File> listFilesRecursive(File dir) {
        // Collects regular files at every depth; returns null when dir cannot be listed, such as a
        // plain file, and such null sublists are skipped.
        List<File> list = new ArrayList<File>();
        File[] innerFiles = dir.listFiles();
        if (innerFiles != null) {
            for (File innerFile : innerFiles) {
                if (innerFile != null && innerFile.isFile()) {
                    list.add(innerFile);
                } else {
                    List<File> innerList = listFilesRecursive(innerFile);
                    if (innerList != null) {
                        list.addAll(innerList);
                    }
                }
            }
            return list;
        }
        return null;
    }

    public static void deleteRecursive(File file) {
        // Children go first because File.delete only removes empty directories; a null, missing or
        // non-directory argument is a no-op, so a plain file passed in is left in place.
        if (file == null || ! file.exists() || !file.isDirectory()) {
            return;
        }

        File innerFiles[] = file.listFiles();
        for (File innerFile : innerFiles) {
            if (innerFile.isFile()) {
                innerFile.delete();
            } else if (innerFile.isDirectory()) {
                deleteRecursive(innerFile);
            }
        }
        file.delete();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 关于训练课程的存储管理
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 删除外部存储中的训练课程目录
     */
    public static void clearExternalCourses() {
        String externalPath = null;
        // The external courses folder is only considered while external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            externalPath = Environment.getExternalStorageDirectory() + "/fastfitness/courses";
        }
        if (StringUtil.isEmpty(externalPath)) {
            return;
        }
        deleteRecursive(new File(externalPath));
    }

    /**
     * 清除cache目录下的训练课程
     */
    public static void clearCachedCourses(Context context) {
        // Uses the given context rather than AppEnv, and removes the same courses tree that
        // getCoursesDir creates, including the courses folder itself.
        if (context == null) return;

        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            String pathOfCachedCourse = cacheDir.getAbsolutePath() + "/fastfitness/courses";
            deleteRecursive(new File(pathOfCachedCourse));
        }
    }

///////////////////////////////////////////////////////////////////////////
// 关于训练bgm的文件管理
///////////////////////////////////////////////////////////////////////////

    /**
     * 训练背景音乐文件路径地址
     */
    public static String getTrainMusicDirPath() {
        // Same create-if-missing steps as getCoursesDirPath, for the trainMusic folder.
        File dir;
        boolean success;
        if (ensureCacheDir()) {
            dir = new File(CACHE_DIR.getAbsolutePath() + "/trainMusic");
            if (!dir.exists()) {
                success = dir.mkdirs();
            } else {
                success = true;
            }
        } else {
            dir = null;
            success = false;
        }
        if (success) {
            return dir.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * 训练背景图片文件夹地址
     */
    public static String getTrainBackgroundDirPath() {
        // Only appends /background to the music path; this folder is not created here, and null is
        // passed through.
        String musicDir = getTrainMusicDirPath();
        if (musicDir != null) {
            musicDir += "/background";
        }
        return musicDir;
    }

    /**
     * 是否拥有训练背景图片
     */
    public static boolean hasTrainBackground() {
        // True only when the background folder exists and lists at least one entry, file or
        // folder.
        String dir = getTrainBackgroundDirPath();
        Log.d("devtag", "getTrainBackgroundFolder = " + dir);
        if (dir == null) {
            return false;
        }
        File file = new File(dir);
        if(!file.exists()){
            return false;
        }
        return file.list() != null && file.list().length != 0;
    }


    /**
     * 训练背景音乐压缩包路径地址
     */
    public static String getTrainMusicZipPath() {
        // Points to external storage, not the cache tree used by getTrainMusicDirPath, and does
        // not check that storage is mounted.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/fastfitness/trainMusic/trainMusic.zip";
    }

}
