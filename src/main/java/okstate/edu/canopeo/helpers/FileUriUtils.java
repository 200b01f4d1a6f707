package okstate.edu.canopeo.helpers;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.utils.FileUtils;

import timber.log.Timber;

/**
 * Files and folders of the app's pictures and videos, and Uri to file path.
 */
public final class FileUriUtils {

    private FileUriUtils() {
    }

    /**
     * The folder of that name in the public pictures folder, made when missing. Null when it can
     * not be made.
     */
    public static File createMediaStoreDir(String dirName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
        if (dir.exists() || dir.mkdirs()) {
            return dir;
        }
        Timber.d("Failed to create directory " + dir.getPath());
        return null;
    }

    /**
     * The file of that name in the app's cache directory; it need not exist yet.
     */
    public static File getCacheDirectoryFile(String fileName) {
        return new File(CanopeoApp.instance().getCacheDir(), fileName);
    }

    /**
     * The part after the last '/', e.g. "videos/VID_1.mp4" gives "VID_1.mp4".
     */
    public static String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The stored media file with the name of path: type FileUtils.FILE_VIDEO looks in the public
     * movies folder under Const.VIDEO_DIRECTORY_NAME, any other type in the public pictures folder
     * under Const.IMAGE_DIRECTORY_NAME. Null when no such file exists.
     */
    public static File getMediaFile(String path, int type) {
        File dir;
        if (type == FileUtils.FILE_VIDEO) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), Const.VIDEO_DIRECTORY_NAME);
        } else {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Const.IMAGE_DIRECTORY_NAME);
        }
        File mediaFile = new File(dir, getFileNameFromPath(path));
        return mediaFile.exists() ? mediaFile : null;
    }

    /**
     * The file path behind a Uri: the path of a file Uri, or the data column of a content Uri
     * (e.g. a gallery item). Falls back to the Uri's own path.
     */
    public static String getPath(Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = CanopeoApp.instance().getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && !cursor.isNull(index)) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                Timber.d("No file path for " + uri + ": " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }
}
