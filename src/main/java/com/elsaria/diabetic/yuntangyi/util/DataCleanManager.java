/*
 * Measures and empties the app's internal and external cache directories, walking each tree
 * recursively.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清理（内部和外部缓存目录）
 */
public class DataCleanManager {

    /** 缓存总大小，如 12.3k、4.5M */
    public static String getTotalCacheSize(Context context) {
        // Bytes are summed over both trees and divided by 1024 to give kilobytes, and each later
        // step divides again. For example, 5,242,880 bytes gives 5120 k and then 5.0M.
        double size = (size(context.getCacheDir()) + size(context.getExternalCacheDir())) / 1024.0;
        String unit = "k";
        if (size >= 1024) {
            size /= 1024;
            unit = "M";
        }
        if (size >= 1024) {
            size /= 1024;
            unit = "G";
        }
        return String.format(Locale.US, "%.1f%s", size, unit);
    }

    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        // listFiles returns null for a plain file, so that file's own length is counted.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += size(f);
        }
        return size;
    }

    /** 删除目录里的全部内容 */
    private static void clear(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first because File.delete only removes an empty folder. The
                // top directory passed in is kept.
                clear(f);
                f.delete();
            }
        }
    }
}
