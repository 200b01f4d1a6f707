/*
 * Creates and versions the SQLite database behind CanopeoProvider, which holds the single table
 * canopeo_data. SQLiteOpenHelper runs onCreate the first time the database is opened and onUpgrade
 * when the stored version is lower than DB_VERSION. Both paths build the table from the same
 * schema string.
 */
package okstate.edu.canopeo.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CanopeoDbHelper extends SQLiteOpenHelper {

    /**
     * Raising DB_VERSION makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * database, which drops the table and creates it anew.
     */
    public static final int DB_VERSION = 1;
    /**
     * File name of the database in the app's private storage; a different name opens a separate,
     * empty database.
     */
    public static final String DB_NAME = "okstate.edu.canopeo.db";

    public CanopeoDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs once, when the file is first created, on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    @Override public void onCreate(SQLiteDatabase db) {
        db.execSQL(createCanopeoDataTable());
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE canopeo_data;");
        onCreate(db);
    }

    /**
     * The UNIQUE clause with ON CONFLICT REPLACE means an insert whose date_time and data_id pair
     * already exists deletes the old row and stores the new one, so saving the same reading again
     * overwrites it instead of failing.
     */
    public static String createCanopeoDataTable() {
        return "CREATE TABLE canopeo_data(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "owner TEXT, " +
                "data_id TEXT, " +
                "project_folder TEXT, " +
                "field_name TEXT, " +
                "date_time TEXT, " +
                "planting_date TEXT, " +
                "canopy_cover REAL, " +
                "adjustments REAL, " +
                "latitude REAL, " +
                "longitude REAL, " +
                "vegetation_type TEXT, " +
                "vegetation_height TEXT, " +
                "variety TEXT, " +
                "tillage TEXT, " +
                "notes TEXT, " +
                "device TEXT, " +
                "original_image TEXT, " +
                "processed_image TEXT, " +
                "thumbnail_image TEXT, " +
                "video TEXT, " +
                "video_rotation TEXT, " +
                "upload INTEGER, " +
                "UNIQUE (date_time, data_id) ON CONFLICT REPLACE" +
                ");";
    }
}
