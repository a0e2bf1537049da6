/*
 * Empties and measures the app's two cache folders by walking each folder tree recursively.
 * deleteContents removes everything inside a folder but keeps the folder itself. getFolderSize
 * adds up the lengths of plain files, and formatSize turns that byte total into the shown text. A
 * missing or unreadable folder is skipped when clearing and counts as 0 when measuring, so either
 * method works when external storage is absent.
 */
package brivadex.app.m1c10.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存清理: the app's cache folder and its cache folder on external storage (images, requests)
 */
public class DataCleanManager {

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * The size of both cache folders, e.g. "0KB", "356KB", "1.25MB", "1.02GB".
     */
    public static String getTotalCacheSize(Context context) {
        return formatSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
    }

    /**
     * Each child is emptied before it is deleted, because a folder can only be deleted once it is
     * empty. For a plain file listFiles gives null, so the call returns at once and the file is
     * simply deleted.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }

    /**
     * A null file counts as 0. A plain file (listFiles null) counts its length, and a folder
     * counts the sum of its children.
     */
    private static long getFolderSize(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static String formatSize(long size) {
        // Integer division truncates, so 500 bytes gives "0KB". 1,310,720 bytes gives kb 1280,
        // which is not under 1024, so mb is 1.25 and the text is "1.25MB".
        long kb = size / 1024;
        if (kb < 1024) {
            return kb + "KB";
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
