package okstate.edu.canopeo.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

import okstate.edu.canopeo.helpers.PictureUtils;

public class FileUtils {

	public static final String LOG_TAG = FileUtils.class.getSimpleName();
	
	public static final int FILE_VIDEO = 0;
	public static final int FILE_IMAGE = 1;

	/** Returns the stored media file for the given path, or null if it does not exist */
	public static File getFile(final String path, final int type) {
		final String folder;
		final String sdCard;
		
		// Any type other than FILE_VIDEO is treated as an image.
		if (type == FILE_VIDEO) {
			folder = "CanopeoVideos";
			sdCard = Environment.DIRECTORY_MOVIES;
		} else {
			folder = "Canopeo";
			sdCard = Environment.DIRECTORY_PICTURES;
		}

		final File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(sdCard),
				folder);

		File mediaFile;
		
		// Only the name from PictureUtils.getFileNameFromPath is used. The file is looked for in
		// the public media folder, not at the path given.
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ PictureUtils.getFileNameFromPath(path));
		
		Log.d(LOG_TAG,mediaStorageDir.getPath() + File.separator
				+ PictureUtils.getFileNameFromPath(path));

		if (!mediaFile.exists()) {
			mediaFile = null;
		}
		return mediaFile;
	}
	
	
}
