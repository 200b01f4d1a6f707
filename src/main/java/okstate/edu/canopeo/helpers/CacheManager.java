package okstate.edu.canopeo.helpers;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import okstate.edu.canopeo.CanopeoApp;

/**
 * Files kept in the app's cache directory, which is held under a size limit.
 */
public final class CacheManager {
    /**
     * The cache directory is kept below this size; the oldest files go first.
     */
    private static final long MAX_SIZE = 50 * 1024 * 1024;

    private CacheManager() {
    }

    /**
     * Writes the bitmap as a JPEG under the given name and returns the file's path.
     */
    public static String cacheImage(Context context, Bitmap bitmap, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    public static void cleanIfNecessary(long bytesNeeded) {
        cleanIfNecessary(CanopeoApp.instance(), bytesNeeded);
    }

    /**
     * Deletes the oldest cached files until bytesNeeded more fit under the limit.
     */
    public static void cleanIfNecessary(Context context, long bytesNeeded) {
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (size + bytesNeeded <= MAX_SIZE) {
                break;
            }
            if (f.isFile()) {
                size -= f.length();
                f.delete();
            }
        }
    }
}
