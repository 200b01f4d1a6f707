package okstate.edu.canopeo.data;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * ContentProvider for Canopeo data. Handles all data transactions between communicating entities (classes)
 * and the SQLite database.
 * <p/>
 * In this provider a single table is queried, inserted into, deleted and updated that contains all of the
 * canopy cover data.
 * <p/>
 * The provided query(), insert(), delete(), and update() methods are used for their respective
 * database transactions with the bulkInsert() method used for inserting multiple rows in a single
 * transaction. Every matched Uri under content://okstate.edu.canopeo.app/canopeo_data maps to the
 * canopeo_data table.
 */
public class CanopeoProvider extends ContentProvider {

    /**
     * Create a {@link SQLiteQueryBuilder} that represents the table "canopeo_data"
     * to query the sqlite canopeo database.
     */
    private static final SQLiteQueryBuilder sCanopeoDataQueryBuilder;

    /* Static block to construct SQLiteQueryBuilder. */
    static {
        // The builder only names the table. Selections come from the static strings below, always
        // with bound arguments.
        sCanopeoDataQueryBuilder = new SQLiteQueryBuilder();
        sCanopeoDataQueryBuilder.setTables("canopeo_data");
    }

    /**
     * Here are the Uri codes that the Content Provider will use
     */
    public final static int RAW_CANOPEO_DATA = 99;
    /**
     * RAW_CANOPEO_DATA is accepted by getType and the write methods, but query() rejects it.
     */
    public final static int CANOPEO_DATA = 100;
    public final static int SINGLE_CANOPEO_DATA = 101;
    public final static int CANOPEO_DATA_FOLDER = 102;
    public final static int CANOPEO_DATA_MAP = 103;
    public final static int CANOPEO_FOLDERS = 104;
    public final static int CANOPEO_FIELDS = 105;

    // Query parameters
    static final String sUploadItem = "canopeo_data.upload = ?";
    /**
     * With "" as the folder argument, sFolderItems selects rows with no folder and sNotFolderItems
     * selects rows in any folder. A NULL project_folder matches neither, because SQL comparisons
     * with NULL are never true.
     */
    static final String sFolderItems = "canopeo_data.upload = ? AND canopeo_data.project_folder = ?";
    static final String sNotFolderItems = "canopeo_data.upload = ? AND canopeo_data.project_folder != ?";
    static final String sNotFieldItems = "canopeo_data.upload = ? AND canopeo_data.field_name != ?";
    /**
     * A row with either coordinate exactly 0 is left out, so 0 acts as "no position".
     */
    static final String sWithLatLng = "canopeo_data.upload = ? AND latitude != 0 AND longitude != 0";
    static final String sItemWithDate = "canopeo_data.date_time = ?";

    /**
     * Here's the instance of the UriMatcher to match the types of the incoming Uris
     */
    static final UriMatcher sUriMatcher = buildUriMatcher();

    CanopeoDbHelper mDbHelper;

    @Override
    public boolean onCreate() {
        mDbHelper = new CanopeoDbHelper(getContext());
        return true;
    }


    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor retCursor;
        // Only routes registered in buildUriMatcher reach a handler. The raw table URI used for
        // writes throws here.
        switch (sUriMatcher.match(uri)) {
            case CANOPEO_DATA:
                retCursor = getAllCanopeoItems(uri, projection, sortOrder);
                break;
            case CANOPEO_DATA_FOLDER:
                retCursor = getAllCanopeoItemsForFolder(uri, projection, sortOrder);
                break;
            case CANOPEO_DATA_MAP:
                retCursor = getAllItemsWithLatLng(uri, projection, sortOrder);
                break;
            case SINGLE_CANOPEO_DATA:
                retCursor = getSingleCanopeoItem(uri, projection, sortOrder);
                break;
            case CANOPEO_FOLDERS:
                retCursor = getAllFolders(uri, projection, sortOrder);
                break;
            case CANOPEO_FIELDS:
                retCursor = getAllFields(uri, projection, sortOrder);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Registers the cursor for change notifications on the exact URI it was queried with.
        if(getContext() != null) retCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return retCursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        String type = null;

        switch (sUriMatcher.match(uri)) {
            case CANOPEO_DATA:
            case RAW_CANOPEO_DATA:
            case CANOPEO_DATA_FOLDER:
            case CANOPEO_DATA_MAP:
            case CANOPEO_FIELDS:
            case CANOPEO_FOLDERS:
                // Every multi-row route shares the dir type; only the date_time lookup is a single
                // item.
                type = "vnd.android.cursor.dir/okstate.edu.canopeo.app/canopeo_data";
                break;
            case SINGLE_CANOPEO_DATA:
                type = "vnd.android.cursor.item/okstate.edu.canopeo.app/canopeo_data";
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return type;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        final SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String tableName = getTableNameForURI(uri);
        // db.insert returns -1 on failure, which is turned into an SQLException. A duplicate
        // (date_time, data_id) pair does not fail, because the table replaces the old row.
        long _id = db.insert(tableName, null, values);
        if(_id < 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        // Returns the URI that was passed in; no row id is appended.
        return uri;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int rowsDeleted = 0;
        // if null selection with arguments then assume it wants to remove a single row by date_time
        if(selection == null && selectionArgs != null) {
            selection = "canopeo_data.date_time = ?";
        }
        // With both selection and arguments null, every row is deleted. A non-null selection is
        // used as given.
        rowsDeleted = db.delete(getTableNameForURI(uri), selection, selectionArgs);
        // Observers are notified only when something actually changed. The same holds for
        // update().
        if(rowsDeleted != 0) {
            if(getContext() != null)
                getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int rowsUpdated = 0;
        selection = selection == null ? "1" : selection; // "1" matches every row
        // The URI only selects the table. The selection alone decides which rows change, even for
        // a date_time URI.
        rowsUpdated = db.update(getTableNameForURI(uri), values, selection, selectionArgs);
        if(rowsUpdated != 0) {
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return rowsUpdated;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        return insertValuesIntoTable(uri, values);
    }

    private int insertValuesIntoTable(Uri uri, @NonNull ContentValues[] values) {
        String tableName = getTableNameForURI(uri);
        final SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int returnCount = 0;
        // All inserts share one transaction. A row that fails with -1 is skipped and not counted.
        // An exception escapes before setTransactionSuccessful, so the whole batch rolls back.
        db.beginTransaction();
        try {
            for(ContentValues value : values) {
                long _id = db.insert(tableName, null, value);
                if(_id != -1) {
                    returnCount++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // One notification for the whole batch, sent even when no row was inserted.
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return returnCount;
    }

    /**
     * Table names pertaining to the CanopeoProvider
     *
     * @param uri The URI of the provider data
     * @return The corresponding table name
     */
    public static String getTableNameForURI(Uri uri) {
        // Every route maps to the same table; this switch only rejects unknown URIs.
        switch (sUriMatcher.match(uri)) {
            case CANOPEO_DATA:
            case CANOPEO_DATA_FOLDER:
            case SINGLE_CANOPEO_DATA:
            case CANOPEO_DATA_MAP:
            case CANOPEO_FOLDERS:
            case CANOPEO_FIELDS:
            case RAW_CANOPEO_DATA:
                return "canopeo_data";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

    }

    /**
     * "#" matches one numeric segment and "*" matches any one segment. The handlers read values by
     * segment index: the upload flag at 2, the folder name at 4.
     */
    public static UriMatcher buildUriMatcher() {
        // build UriMatcher
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(
                "okstate.edu.canopeo.app",
                "canopeo_data",
                RAW_CANOPEO_DATA);

        uriMatcher.addURI(
                "okstate.edu.canopeo.app",
                "canopeo_data/upload/#",
                CANOPEO_DATA);

        // The timestamp must fit in one path segment, so it cannot contain "/".
        uriMatcher.addURI(
                "okstate.edu.canopeo.app",
                "canopeo_data/date_time/*",
                SINGLE_CANOPEO_DATA);

        uriMatcher.addURI(
                "okstate.edu.canopeo.app",
                "canopeo_data/upload/#/project_folder/*",
                CANOPEO_DATA_FOLDER);

        uriMatcher.addURI(
                "okstate.edu.canopeo.app",
                "canopeo_data/latitude/longitude",
                CANOPEO_DATA_MAP);

        uriMatcher.addURI(
                "okstate.edu.canopeo.app",
                "canopeo_data/project_folder/ALL",
                CANOPEO_FOLDERS);

        uriMatcher.addURI(
                "okstate.edu.canopeo.app",
                "canopeo_data/field_name/ALL",
                CANOPEO_FIELDS);

        return uriMatcher;
    }

    /**
     * Query the database for all data that have latitude and longitude different than zero.
     *
     * @param uri URI to query
     * @param projection Columns to return
     * @param sortOrder Columns to order by
     * @return a cursor to the data
     */
    Cursor getAllItemsWithLatLng(Uri uri, String[] projection, String sortOrder) {
        // The upload argument is fixed to "0", so the map shows only rows with upload = 0,
        // whatever the URI holds.
        return sCanopeoDataQueryBuilder.query(mDbHelper.getReadableDatabase(), projection, sWithLatLng, new String[]{"0"}, null, null, sortOrder);
    }

    /**
     * Query the database for all canopeo data in the Canopeo table whose upload flag
     * matches the one in the URI, grouped by project folder.
     *
     * @param uri URI to query
     * @param projection Columns to return
     * @param sortOrder Columns to order by
     * @return a cursor to the data
     */
    Cursor getAllCanopeoItemsUpload(Uri uri, String[] projection, String sortOrder) {
        // For canopeo_data/upload/1 the segments are [canopeo_data, upload, 1], so isUpload is
        // "1". Distinct plus grouping returns one row per project_folder.
        String isUpload = uri.getPathSegments().get(2);
        return mDbHelper.getReadableDatabase().query(
                true,
                "canopeo_data",
                projection,
                sUploadItem,
                new String[]{isUpload},
                "project_folder",
                null,
                sortOrder,
                null
        );
    }

    /**
     * Query the database for all canopeo data in the Canopeo table whose upload flag
     * matches the one in the URI, even if the data is not associated with a folder.
     *
     * @param uri URI to query
     * @param projection Columns to return
     * @param sortOrder Columns to order by
     * @return a cursor to the data
     */
    Cursor getAllCanopeoItems(Uri uri, String[] projection, String sortOrder) {
        // Segment 2 holds the upload flag, for example "1" in canopeo_data/upload/1.
        String isUpload = uri.getPathSegments().get(2);
        // Get the folders that have data in them
        final Cursor folderCursor = mDbHelper.getReadableDatabase().query(
                true,
                "canopeo_data",
                projection,
                sNotFolderItems,
                new String[]{isUpload, ""},
                "project_folder",
                null,
                sortOrder,
                null
        );
        // Get the rest of the data that is loose
        final Cursor unassignedCursor;
        // In the merged cursor, one row per named folder comes first, then every loose row. Each
        // part is sorted separately by sortOrder, so the whole is not one sorted sequence. Both
        // parts use the same projection so their columns line up.
        unassignedCursor = sCanopeoDataQueryBuilder.query(
                mDbHelper.getReadableDatabase(),
                projection,
                sFolderItems,
                new String[]{isUpload, ""},
                null,
                null,
                sortOrder
        );
        // Return a cursor containing the above data
        return new MergeCursor(new Cursor[]{folderCursor, unassignedCursor});
    }

    /**
     * Query the database for all canopeo data in the folder named in the URI whose upload flag
     * matches the one in the URI.
     *
     * @param uri URI to query
     * @param projection Columns to return
     * @param sortOrder Columns to order by
     * @return a cursor to the data
     */
    Cursor getAllCanopeoItemsForFolder(Uri uri, String[] projection, String sortOrder) {
        // For canopeo_data/upload/1/project_folder/Wheat, isUpload is "1" and folderName is
        // "Wheat".
        String isUpload = uri.getPathSegments().get(2);
        String folderName = uri.getPathSegments().get(4);
        final Cursor cursor;
        cursor = sCanopeoDataQueryBuilder.query(
                mDbHelper.getReadableDatabase(),
                projection,
                sFolderItems,
                new String[]{isUpload, folderName},
                null,
                null,
                sortOrder
        );
        return cursor;
    }

    /**
     * Query the database for a single canopeo data item matching the date_time passed in as the
     * URI. Here's an example:
     * <p>
     * content://okstate.edu.canopeo.app/canopeo_data/date_time/2016-04-06 23:01:20
     * <p>
     *
     * @param uri URI to query
     * @param projection Columns to return
     * @param sortOrder Columns to order by
     * @return a cursor to the data
     */
    Cursor getSingleCanopeoItem(Uri uri, String[] projection, String sortOrder) {
        // Segment 2 is the decoded timestamp: getPathSegments turns %20 back into a space, so the
        // comparison uses the stored form.
        String dateTime = uri.getPathSegments().get(2);
        final Cursor cursor;
        cursor = sCanopeoDataQueryBuilder.query(
                mDbHelper.getReadableDatabase(),
                projection,
                sItemWithDate,
                new String[]{dateTime},
                null,
                null,
                sortOrder
        );
        return cursor;
    }

    /**
     * Query the database for all unique folder names
     *
     * @param uri URI to query
     * @param projection Columns to return
     * @param sortOrder Columns to order by
     * @return a cursor to the data
     */
    Cursor getAllFolders(Uri uri, String[] projection, String sortOrder) {
        // The uri is not read. Only rows with upload = 0 and a non-empty folder name count, and
        // grouping yields each name once.
        return mDbHelper.getReadableDatabase().query(
                true,
                "canopeo_data",
                projection,
                sNotFolderItems,
                new String[]{"0", ""},
                "project_folder",
                null,
                sortOrder,
                null
        );
    }

    /**
     * Query the database for all unique field names
     *
     * @param uri URI to query
     * @param projection Columns to return
     * @param sortOrder Columns to order by
     * @return a cursor to the data
     */
    Cursor getAllFields(Uri uri, String[] projection, String sortOrder) {
        // Same rules as getAllFolders, applied to field_name.
        return mDbHelper.getReadableDatabase().query(
                true,
                "canopeo_data",
                projection,
                sNotFieldItems,
                new String[]{"0", ""},
                "field_name",
                null,
                sortOrder,
                null
        );
    }

    /**
     * Closes the database helper before the provider shuts down.
     */
    @Override
    @TargetApi(11)
    public void shutdown() {
        // Closes the database connections held by the helper before the provider is torn down.
        mDbHelper.close();
        super.shutdown();
    }
}
