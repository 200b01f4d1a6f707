/*
 * Runs ContentResolver calls on the DataContract.CanopeoEntry URIs and converts the results:
 * cursors into CanopeoData objects or string lists, and CanopeoData into ContentValues for
 * inserts. Each public method makes one resolver call. A null cursor gives null or an empty list.
 */
package okstate.edu.canopeo.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import okstate.edu.canopeo.data.models.CanopeoData;

import timber.log.Timber;

/**
 * A CanopeoQueryManager handles all queries to a Canopeo Data Provider
 * @see CanopeoProvider
 */
public final class CanopeoQueryManager {

    Context mContext;
    ContentResolver mContentResolver;

    /**
     * Newest first, comparing the TEXT date_time values as strings.
     */
    public static final String sDescSortOrder = "date_time DESC";

    public static final String[] sFolderProjection = {
            "project_folder"
    };

    public static final String[] sFieldProjection = {
            "field_name"
    };

    public CanopeoQueryManager(Context context) {
        mContext = context;
        mContentResolver = mContext.getContentResolver();
    }

    // Just checks for a single row
    public CanopeoData getCanopeoData(String timeStamp) {
        final Cursor c;
        c = mContentResolver.query(
                DataContract.CanopeoEntry.buildSingleItemUri(timeStamp),
                null,
                null,
                null,
                null
        );
        // On an empty cursor moveToFirst is false, so an unknown timestamp returns null. Only the
        // first matching row is converted.
        if(c != null) {
            if (c.moveToFirst()) {
                return CanopeoData.fromCursor(c, true);
            }
            c.close();
        }
        return null;
    }

    /**
     * Every row with that date_time is deleted, because the table enforces uniqueness on the
     * date_time and data_id pair and not on date_time alone.
     */
    public boolean deleteCanopeoData(String timeStamp) {
        int rows = mContentResolver.delete(DataContract.CanopeoEntry.CONTENT_URI, null, new String[]{timeStamp});
        return rows != -1; // Null selection makes the provider match the row by its date_time
    }

    public boolean deleteAllCanopeoData() {
        int rows = mContentResolver.delete(DataContract.CanopeoEntry.CONTENT_URI, null, null);
        return rows != -1; // Null selection and arguments delete every row
    }

    // Grabs all the data whose upload flag matches the one requested by the caller
    public List<CanopeoData> getAllCanopeoData(boolean toUpload) {
        final Cursor c;
        c = mContentResolver.query(
                DataContract.CanopeoEntry.buildAllItemsUri(toUpload),
                null,
                null,
                null,
                null
        );
        // Items keep cursor order. When the URI reaches CanopeoProvider's CANOPEO_DATA query, that
        // cursor holds one row per non-empty folder first, then every row with no folder.
        List<CanopeoData> dataList = new ArrayList<>();
        if(c != null) {
            while(c.moveToNext()) {
                dataList.add(CanopeoData.fromCursor(c, false));
            }
            c.close();
        }
        return dataList;
    }

    /**
     * When served by CanopeoProvider's folders query, each row is a distinct non-empty folder from
     * rows whose upload flag is 0.
     */
    public List<String> getFolders() {
        ArrayList<String> folders = new ArrayList<>();
        final Cursor c;
        c = mContentResolver.query(
                DataContract.CanopeoEntry.buildFoldersURI(),
                sFolderProjection,
                null,
                null,
                sDescSortOrder
        );
        if(c != null) {
            while (c.moveToNext()) {
                String folderName = c.getString(c.getColumnIndex("project_folder"));
                folders.add(folderName);
            }
            c.close();
        }
        return folders;
    }

    /**
     * Same pattern as getFolders, using field_name.
     */
    public List<String> getFields() {
        ArrayList<String> fields = new ArrayList<>();
        final Cursor c;
        c = mContentResolver.query(
                DataContract.CanopeoEntry.buildFieldsURI(),
                sFieldProjection,
                null,
                null,
                sDescSortOrder
        );
        if(c != null) {
            while (c.moveToNext()) {
                String fieldName = c.getString(c.getColumnIndex("field_name"));
                fields.add(fieldName);
            }
            c.close();
        }
        return fields;
    }

    // Inserts into canopeo table
    public boolean saveCanopeoData(CanopeoData cp) {
        boolean saved = false;
        // The returned Uri is ignored. Any exception, such as the SQLException CanopeoProvider
        // throws on a failed insert, is logged and reported as false.
        try {
            mContentResolver.insert(DataContract.CanopeoEntry.CONTENT_URI, CanopeoData.toContentValues(cp));
            saved = true;
        } catch (Exception ex) {
            Timber.d(ex, "Error inserting canopeo data: " + ex.getLocalizedMessage());
        }
        return saved;
    }
}
