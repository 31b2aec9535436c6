/*
 * Cache and preference cleanup. getTotalCacheSize and clearAllCache walk the internal cache
 * directory, plus the external one when storage is mounted, through two recursive helpers:
 * getFolderSize sums file lengths and deleteContents removes entries depth-first.
 * cleanSharedPreference wipes the SharedPreferenceUtil file.
 */
package com.obronix.cn.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Measures and clears the app's cache directories, and clears its saved preferences on logout.
 */
public class CleanMessageUtil {

    /**
     * Size of the internal and external cache directories in MB with two decimals, e.g. "1.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        // The internal cache is always counted.
        long size = getFolderSize(context.getCacheDir());
        // External cache is counted only when external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // Locale.US keeps a dot as the decimal mark. For example, 1310720 bytes gives 1310720 /
        // 1048576 = 1.25, shown as "1.25MB".
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        // Empties the cache directories but keeps the directories themselves.
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Removes every value SharedPreferenceUtil stored (UID, userInfo, ...).
     */
    public static void cleanSharedPreference(Context context) {
        // commit() writes before returning, so nothing stored is read back after this call.
        context.getSharedPreferences(SharedPreferenceUtil.FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Returns a file's own length, or the sum over a directory's tree; a null or missing path
     * counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Children are emptied before their own delete, because File.delete only removes a directory
     * once it is empty. The top directory is left in place.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            deleteContents(child);
            child.delete();
        }
    }
}
