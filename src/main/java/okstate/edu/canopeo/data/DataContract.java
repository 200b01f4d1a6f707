/*
 * Defines the content-provider contract for the single canopy-data table: the authority, the base
 * and table URIs, the MIME types, the column names and helpers that build the sub-URIs a provider
 * can match. The column names are the same strings as the JSON keys on CanopeoData, so one set of
 * names serves both the local table and the server records.
 */
package okstate.edu.canopeo.data;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class DataContract {

  /**
   * Authority shared by every URI here; a provider serving these URIs must be registered under
   * this same string.
   */
  public static final String CONTENT_AUTHORITY = "okstate.edu.canopeo.app";
  public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

  public static final String PATH_CANOPEO_DATA = "canopeo_data";

  public static final class CanopeoEntry implements BaseColumns {
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CANOPEO_DATA).build();

    /**
     * Directory type for multi-row results, and item type for single rows on the next line, e.g.
     * vnd.android.cursor.dir/okstate.edu.canopeo.app/canopeo_data.
     */
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CANOPEO_DATA;
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CANOPEO_DATA;

    public static final String TABLE_NAME = "canopeo_data";

    /**
     * The key column is "id", not the "_id" inherited from BaseColumns.
     */
    public static final String ID = "id";
    public static final String DATA_ID = "data_id";
    public static final String OWNER = "owner";
    public static final String CANOPY_COVER = "canopy_cover";
    public static final String ADJUSTMENTS = "adjustments";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String PLANTING_DATE = "planting_date";
    public static final String DATE_TIME = "date_time";
    public static final String DEVICE = "device";
    public static final String PROJECT_FOLDER = "project_folder";
    public static final String FIELD_NAME = "field_name";
    public static final String VEG_TYPE = "vegetation_type";
    public static final String VEG_HEIGHT = "vegetation_height";
    public static final String VARIETY = "variety";
    public static final String TILLAGE = "tillage";
    public static final String NOTES = "notes";
    public static final String ORIGINAL_IMAGE = "original_image";
    public static final String PROCESSED_IMAGE = "processed_image";
    public static final String THUMBNAIL_IMAGE = "thumbnail_image";
    public static final String VIDEO = "video";
    public static final String VIDEO_ROTATION = "video_rotation";
    public static final String SENSING_DATE = "sensing_date";
    /**
     * Column holding the upload flag as 1 or 0; the same word is also reused as a URI segment by
     * the builders below.
     */
    public static final String UPLOAD = "upload";

    /**
     * Maps the flag to a path segment: true gives .../canopeo_data/upload/1 and false gives
     * .../canopeo_data/upload/0.
     */
    public static Uri buildAllItemsUri(boolean upload) {
      int i = upload ? 1 : 0;
      return CONTENT_URI.buildUpon().appendPath(UPLOAD).appendPath(String.valueOf(i)).build();
    }

    /**
     * Selects one record by its timestamp, e.g. .../canopeo_data/date_time/<value>; appendPath
     * encodes the value, so a slash or space in it stays inside one segment.
     */
    public static Uri buildSingleItemUri(String dateTime) {
      return CONTENT_URI.buildUpon().appendPath(DATE_TIME).appendPath(dateTime).build();
    }

    /**
     * Fixed path .../canopeo_data/latitude/longitude that takes no arguments.
     */
    public static Uri buildMapItemsURI() {
      return CONTENT_URI.buildUpon().appendPath(LATITUDE).appendPath(LONGITUDE).build();
    }

    /**
     * "ALL" is a literal segment, giving .../canopeo_data/project_folder/ALL; the fields URI below
     * follows the same pattern.
     */
    public static Uri buildFoldersURI() {
      return CONTENT_URI.buildUpon().appendPath(PROJECT_FOLDER).appendPath("ALL").build();
    }

    public static Uri buildFieldsURI() {
      return CONTENT_URI.buildUpon().appendPath(FIELD_NAME).appendPath("ALL").build();
    }

    /**
     * Always uses upload 0; e.g. folder "A" gives .../canopeo_data/upload/0/project_folder/A.
     */
    public static Uri buildItemsForFolder(String projectFolder) {
      return CONTENT_URI.buildUpon().appendPath(UPLOAD).appendPath(String.valueOf(0)).appendPath(PROJECT_FOLDER).appendPath(projectFolder).build();
    }
  }
}
