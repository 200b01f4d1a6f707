/*
 * Backs each PostCanopeoData with a row in the class_PostCanopeoData table. The overridden getters
 * and setters read and write that row through column indices kept in static fields. initTable
 * creates the 23-column table when the file has none. validateTable checks an existing table's
 * column count, names and types, then fills the index fields and the name-to-index map, so it has
 * to run before any accessor touches a row. Objects come from realm.createObject and are filled
 * from a JSONObject, from a streaming JsonReader, or by copying another object field by field;
 * equality and hashing look only at realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okstate.edu.canopeo.models.PostCanopeoData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The realm and row fields used throughout are inherited and never assigned in this class. Each
 * getter and setter calls realm.checkIfValid() before touching its cell.
 */
public class PostCanopeoDataRealmProxy extends PostCanopeoData
    implements RealmObjectProxy {

    /**
     * Column positions, one per persisted field. Java starts each at 0 and only validateTable
     * assigns them, so until it has run every accessor would address column 0. Being static, they
     * are shared by all proxies and rewritten on each validateTable call.
     */
    private static long INDEX_ID;
    private static long INDEX_DATAID;
    private static long INDEX_USER;
    private static long INDEX_PROJECTFOLDER;
    private static long INDEX_FIELDNAME;
    private static long INDEX_DATETIME;
    private static long INDEX_CANOPYCOVER;
    private static long INDEX_ADJUSTMENTS;
    private static long INDEX_LATITUDE;
    private static long INDEX_LONGITUDE;
    private static long INDEX_VEGETATIONTYPE;
    private static long INDEX_VEGETATIONHEIGHT;
    private static long INDEX_TILLAGE;
    private static long INDEX_VARIETY;
    private static long INDEX_NOTES;
    private static long INDEX_ORIGINALIMAGE;
    private static long INDEX_PROCESSEDIMAGE;
    private static long INDEX_THUMBNAILIMAGE;
    private static long INDEX_PLANTINGDATE;
    private static long INDEX_DEVICE;
    private static long INDEX_VIDEO;
    private static long INDEX_VIDEOROTATION;
    private static long INDEX_NUMTRIES;
    /**
     * Maps field name to column index. validateTable rebuilds it and getColumnIndices hands it
     * out; it stays null until validateTable has reached its lookup loop.
     */
    private static Map<String, Long> columnIndices;
    /**
     * Holds the 23 names in the same order initTable adds the columns. validateTable iterates this
     * list to build columnIndices and throws on the first name the table lacks.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Wrapped as unmodifiable at the end, so callers of getFieldNames cannot add or remove
        // names. A new model field needs its name here, a column in initTable, an index field, an
        // index assignment and a type check in validateTable.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("dataID");
        fieldNames.add("user");
        fieldNames.add("projectFolder");
        fieldNames.add("fieldName");
        fieldNames.add("dateTime");
        fieldNames.add("canopyCover");
        fieldNames.add("adjustments");
        fieldNames.add("latitude");
        fieldNames.add("longitude");
        fieldNames.add("vegetationType");
        fieldNames.add("vegetationHeight");
        fieldNames.add("tillage");
        fieldNames.add("variety");
        fieldNames.add("notes");
        fieldNames.add("originalImage");
        fieldNames.add("processedImage");
        fieldNames.add("thumbnailImage");
        fieldNames.add("plantingDate");
        fieldNames.add("device");
        fieldNames.add("video");
        fieldNames.add("videoRotation");
        fieldNames.add("numTries");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Every accessor follows the same two steps: checkIfValid on the owning realm, then a read or
     * write of one cell of this row at the static index for that column.
     */
    @Override
    public long getId() {
        realm.checkIfValid();
        return row.getLong(INDEX_ID);
    }

    /**
     * Writes straight into the row. id is an ordinary INTEGER column read and written like any
     * other, and nothing in this class checks ids for uniqueness.
     */
    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_ID, value);
    }

    @Override
    public String getDataID() {
        realm.checkIfValid();
        return row.getString(INDEX_DATAID);
    }

    @Override
    public void setDataID(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DATAID, value);
    }

    @Override
    public String getUser() {
        realm.checkIfValid();
        return row.getString(INDEX_USER);
    }

    @Override
    public void setUser(String value) {
        realm.checkIfValid();
        row.setString(INDEX_USER, value);
    }

    @Override
    public String getProjectFolder() {
        realm.checkIfValid();
        return row.getString(INDEX_PROJECTFOLDER);
    }

    @Override
    public void setProjectFolder(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PROJECTFOLDER, value);
    }

    @Override
    public String getFieldName() {
        realm.checkIfValid();
        return row.getString(INDEX_FIELDNAME);
    }

    @Override
    public void setFieldName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_FIELDNAME, value);
    }

    /**
     * dateTime and plantingDate are STRING columns, so no date parsing or formatting happens here;
     * the text comes back exactly as stored.
     */
    @Override
    public String getDateTime() {
        realm.checkIfValid();
        return row.getString(INDEX_DATETIME);
    }

    @Override
    public void setDateTime(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DATETIME, value);
    }

    @Override
    public double getCanopyCover() {
        realm.checkIfValid();
        return row.getDouble(INDEX_CANOPYCOVER);
    }

    @Override
    public void setCanopyCover(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_CANOPYCOVER, value);
    }

    @Override
    public double getAdjustments() {
        realm.checkIfValid();
        return row.getDouble(INDEX_ADJUSTMENTS);
    }

    @Override
    public void setAdjustments(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_ADJUSTMENTS, value);
    }

    /**
     * latitude and longitude are plain DOUBLE columns with no range check, so a value such as
     * 200.0 is stored as given.
     */
    @Override
    public double getLatitude() {
        realm.checkIfValid();
        return row.getDouble(INDEX_LATITUDE);
    }

    @Override
    public void setLatitude(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_LATITUDE, value);
    }

    @Override
    public double getLongitude() {
        realm.checkIfValid();
        return row.getDouble(INDEX_LONGITUDE);
    }

    @Override
    public void setLongitude(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_LONGITUDE, value);
    }

    @Override
    public String getVegetationType() {
        realm.checkIfValid();
        return row.getString(INDEX_VEGETATIONTYPE);
    }

    @Override
    public void setVegetationType(String value) {
        realm.checkIfValid();
        row.setString(INDEX_VEGETATIONTYPE, value);
    }

    @Override
    public String getVegetationHeight() {
        realm.checkIfValid();
        return row.getString(INDEX_VEGETATIONHEIGHT);
    }

    @Override
    public void setVegetationHeight(String value) {
        realm.checkIfValid();
        row.setString(INDEX_VEGETATIONHEIGHT, value);
    }

    @Override
    public String getTillage() {
        realm.checkIfValid();
        return row.getString(INDEX_TILLAGE);
    }

    @Override
    public void setTillage(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TILLAGE, value);
    }

    @Override
    public String getVariety() {
        realm.checkIfValid();
        return row.getString(INDEX_VARIETY);
    }

    @Override
    public void setVariety(String value) {
        realm.checkIfValid();
        row.setString(INDEX_VARIETY, value);
    }

    @Override
    public String getNotes() {
        realm.checkIfValid();
        return row.getString(INDEX_NOTES);
    }

    @Override
    public void setNotes(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NOTES, value);
    }

    @Override
    public String getOriginalImage() {
        realm.checkIfValid();
        return row.getString(INDEX_ORIGINALIMAGE);
    }

    @Override
    public void setOriginalImage(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ORIGINALIMAGE, value);
    }

    @Override
    public String getProcessedImage() {
        realm.checkIfValid();
        return row.getString(INDEX_PROCESSEDIMAGE);
    }

    @Override
    public void setProcessedImage(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PROCESSEDIMAGE, value);
    }

    @Override
    public String getThumbnailImage() {
        realm.checkIfValid();
        return row.getString(INDEX_THUMBNAILIMAGE);
    }

    @Override
    public void setThumbnailImage(String value) {
        realm.checkIfValid();
        row.setString(INDEX_THUMBNAILIMAGE, value);
    }

    @Override
    public String getPlantingDate() {
        realm.checkIfValid();
        return row.getString(INDEX_PLANTINGDATE);
    }

    @Override
    public void setPlantingDate(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PLANTINGDATE, value);
    }

    @Override
    public String getDevice() {
        realm.checkIfValid();
        return row.getString(INDEX_DEVICE);
    }

    @Override
    public void setDevice(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DEVICE, value);
    }

    @Override
    public String getVideo() {
        realm.checkIfValid();
        return row.getString(INDEX_VIDEO);
    }

    @Override
    public void setVideo(String value) {
        realm.checkIfValid();
        row.setString(INDEX_VIDEO, value);
    }

    /**
     * videoRotation is text in both the accessor and initTable, so any string a setter receives is
     * kept as is, numeric or not.
     */
    @Override
    public String getVideoRotation() {
        realm.checkIfValid();
        return row.getString(INDEX_VIDEOROTATION);
    }

    @Override
    public void setVideoRotation(String value) {
        realm.checkIfValid();
        row.setString(INDEX_VIDEOROTATION, value);
    }

    /**
     * The column is a 64-bit INTEGER while the model uses int, so the read narrows with a cast: a
     * stored 4294967297 (2^32 + 1) comes back as 1. Values written through setNumTries start as
     * int and so always fit.
     */
    @Override
    public int getNumTries() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_NUMTRIES);
    }

    /**
     * Widens the int to long for the INTEGER column; every int value, negative ones such as -1
     * included, is stored unchanged.
     */
    @Override
    public void setNumTries(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_NUMTRIES, value);
    }

    /**
     * Creates the table and its 23 columns only when the file has no table by that name. An
     * existing table is returned without checking its columns, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PostCanopeoData")) {
            // Since hasTable reported no such table, the table obtained here is empty and the
            // columns below fill it in. Their order fixes the physical positions that
            // validateTable later reads back.
            Table table = transaction.getTable("class_PostCanopeoData");
            // Column types match the accessors: INTEGER for id and numTries, DOUBLE for
            // canopyCover, adjustments, latitude and longitude, and STRING for the rest.
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "dataID");
            table.addColumn(ColumnType.STRING, "user");
            table.addColumn(ColumnType.STRING, "projectFolder");
            table.addColumn(ColumnType.STRING, "fieldName");
            table.addColumn(ColumnType.STRING, "dateTime");
            table.addColumn(ColumnType.DOUBLE, "canopyCover");
            table.addColumn(ColumnType.DOUBLE, "adjustments");
            table.addColumn(ColumnType.DOUBLE, "latitude");
            table.addColumn(ColumnType.DOUBLE, "longitude");
            table.addColumn(ColumnType.STRING, "vegetationType");
            table.addColumn(ColumnType.STRING, "vegetationHeight");
            table.addColumn(ColumnType.STRING, "tillage");
            table.addColumn(ColumnType.STRING, "variety");
            table.addColumn(ColumnType.STRING, "notes");
            table.addColumn(ColumnType.STRING, "originalImage");
            table.addColumn(ColumnType.STRING, "processedImage");
            table.addColumn(ColumnType.STRING, "thumbnailImage");
            table.addColumn(ColumnType.STRING, "plantingDate");
            table.addColumn(ColumnType.STRING, "device");
            table.addColumn(ColumnType.STRING, "video");
            table.addColumn(ColumnType.STRING, "videoRotation");
            table.addColumn(ColumnType.INTEGER, "numTries");
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned untouched, even if its columns differ from the list above.
        return transaction.getTable("class_PostCanopeoData");
    }

    /**
     * Throws RealmMigrationNeededException carrying the Realm file path on the first mismatch.
     * Checks run in this order: missing table, column count other than 23, a field name with no
     * column, then a wrong column type for each field in turn. On success the static index fields
     * and columnIndices point at this table's columns.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PostCanopeoData")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PostCanopeoData class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PostCanopeoData");
        // An exact count is required, so a table with one extra column fails here even when all 23
        // expected fields exist. With exactly 23 the loop below only asks for positions 0 to 22.
        if (table.getColumnCount() != 23) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 23 but was " + table.getColumnCount());
        }
        // Snapshot of the real column names and types, used by the type checks at the end. It is
        // keyed by name, so the physical order of columns does not matter to those checks.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // The bound 23 is the same constant checked just above, so getColumnName and getColumnType
        // are only asked for positions that exist.
        for (long i = 0; i < 23; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // A fresh map replaces the previous one before the loop. If a name is missing and this
        // throws, columnIndices keeps only the names looked up before it.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex answers -1 for an unknown name. With 23 columns present this still
            // happens when one has a different name, for example user stored as userName.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type PostCanopeoData");
            }
            columnIndices.put(fieldName, index);
        }
        // These assignments come before the type checks below, so when a later check throws, the
        // index fields already point at this table's columns.
        INDEX_ID = table.getColumnIndex("id");
        INDEX_DATAID = table.getColumnIndex("dataID");
        INDEX_USER = table.getColumnIndex("user");
        INDEX_PROJECTFOLDER = table.getColumnIndex("projectFolder");
        INDEX_FIELDNAME = table.getColumnIndex("fieldName");
        INDEX_DATETIME = table.getColumnIndex("dateTime");
        INDEX_CANOPYCOVER = table.getColumnIndex("canopyCover");
        INDEX_ADJUSTMENTS = table.getColumnIndex("adjustments");
        INDEX_LATITUDE = table.getColumnIndex("latitude");
        INDEX_LONGITUDE = table.getColumnIndex("longitude");
        INDEX_VEGETATIONTYPE = table.getColumnIndex("vegetationType");
        INDEX_VEGETATIONHEIGHT = table.getColumnIndex("vegetationHeight");
        INDEX_TILLAGE = table.getColumnIndex("tillage");
        INDEX_VARIETY = table.getColumnIndex("variety");
        INDEX_NOTES = table.getColumnIndex("notes");
        INDEX_ORIGINALIMAGE = table.getColumnIndex("originalImage");
        INDEX_PROCESSEDIMAGE = table.getColumnIndex("processedImage");
        INDEX_THUMBNAILIMAGE = table.getColumnIndex("thumbnailImage");
        INDEX_PLANTINGDATE = table.getColumnIndex("plantingDate");
        INDEX_DEVICE = table.getColumnIndex("device");
        INDEX_VIDEO = table.getColumnIndex("video");
        INDEX_VIDEOROTATION = table.getColumnIndex("videoRotation");
        INDEX_NUMTRIES = table.getColumnIndex("numTries");

        // Each field gets two checks: the column must be in the snapshot, and its type must match
        // the accessor's. The message names the Java type, which is why id reports 'long' and
        // numTries reports 'int' though both columns are INTEGER.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        } else if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'id'");
        }
        if (!columnTypes.containsKey("dataID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dataID'");
        } else if (columnTypes.get("dataID") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'dataID'");
        }
        if (!columnTypes.containsKey("user")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'user'");
        } else if (columnTypes.get("user") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'user'");
        }
        if (!columnTypes.containsKey("projectFolder")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'projectFolder'");
        } else if (columnTypes.get("projectFolder") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'projectFolder'");
        }
        if (!columnTypes.containsKey("fieldName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldName'");
        } else if (columnTypes.get("fieldName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldName'");
        }
        if (!columnTypes.containsKey("dateTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dateTime'");
        } else if (columnTypes.get("dateTime") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'dateTime'");
        }
        // canopyCover and the three double fields after it must be DOUBLE; a FLOAT or INTEGER
        // column fails the inequality test even though its values could convert.
        if (!columnTypes.containsKey("canopyCover")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'canopyCover'");
        } else if (columnTypes.get("canopyCover") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'canopyCover'");
        }
        if (!columnTypes.containsKey("adjustments")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'adjustments'");
        } else if (columnTypes.get("adjustments") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'adjustments'");
        }
        if (!columnTypes.containsKey("latitude")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'latitude'");
        } else if (columnTypes.get("latitude") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'latitude'");
        }
        if (!columnTypes.containsKey("longitude")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'longitude'");
        } else if (columnTypes.get("longitude") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'longitude'");
        }
        if (!columnTypes.containsKey("vegetationType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vegetationType'");
        } else if (columnTypes.get("vegetationType") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vegetationType'");
        }
        if (!columnTypes.containsKey("vegetationHeight")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vegetationHeight'");
        } else if (columnTypes.get("vegetationHeight") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vegetationHeight'");
        }
        if (!columnTypes.containsKey("tillage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tillage'");
        } else if (columnTypes.get("tillage") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'tillage'");
        }
        if (!columnTypes.containsKey("variety")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'variety'");
        } else if (columnTypes.get("variety") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'variety'");
        }
        if (!columnTypes.containsKey("notes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'notes'");
        } else if (columnTypes.get("notes") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'notes'");
        }
        if (!columnTypes.containsKey("originalImage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'originalImage'");
        } else if (columnTypes.get("originalImage") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'originalImage'");
        }
        if (!columnTypes.containsKey("processedImage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'processedImage'");
        } else if (columnTypes.get("processedImage") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'processedImage'");
        }
        if (!columnTypes.containsKey("thumbnailImage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'thumbnailImage'");
        } else if (columnTypes.get("thumbnailImage") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'thumbnailImage'");
        }
        if (!columnTypes.containsKey("plantingDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'plantingDate'");
        } else if (columnTypes.get("plantingDate") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'plantingDate'");
        }
        if (!columnTypes.containsKey("device")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'device'");
        } else if (columnTypes.get("device") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'device'");
        }
        if (!columnTypes.containsKey("video")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'video'");
        } else if (columnTypes.get("video") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'video'");
        }
        if (!columnTypes.containsKey("videoRotation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'videoRotation'");
        } else if (columnTypes.get("videoRotation") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'videoRotation'");
        }
        // Last check; returning normally past it means every field's name and type matched.
        if (!columnTypes.containsKey("numTries")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'numTries'");
        } else if (columnTypes.get("numTries") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'numTries'");
        }
    }

    /**
     * initTable and validateTable pass this same literal to hasTable and getTable themselves.
     * Changing one copy without the others would point them at different tables.
     */
    public static String getTableName() {
        return "class_PostCanopeoData";
    }

    /**
     * Returns the shared unmodifiable list itself; validateTable also reads it to drive its lookup
     * loop.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Null until validateTable has run its lookup loop; afterwards it holds the map built by the
     * most recent call.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    // Missing or null keys leave the field untouched.
    public static PostCanopeoData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row is created before any key is read, so each call adds one object. If a getLong or
        // getString throws JSONException partway, the row keeps only the keys set before it.
        final PostCanopeoData obj = realm.createObject(PostCanopeoData.class);
        // For {"id":7,"notes":null,"numTries":2} only id and numTries are written; every other
        // field keeps whatever createObject gave the new row.
        if (!json.isNull("id")) {
            obj.setId(json.getLong("id"));
        }
        if (!json.isNull("dataID")) {
            obj.setDataID(json.getString("dataID"));
        }
        if (!json.isNull("user")) {
            obj.setUser(json.getString("user"));
        }
        if (!json.isNull("projectFolder")) {
            obj.setProjectFolder(json.getString("projectFolder"));
        }
        if (!json.isNull("fieldName")) {
            obj.setFieldName(json.getString("fieldName"));
        }
        if (!json.isNull("dateTime")) {
            obj.setDateTime(json.getString("dateTime"));
        }
        // getDouble takes any JSON number, so an integer literal such as 1 is stored as 1.0.
        if (!json.isNull("canopyCover")) {
            obj.setCanopyCover(json.getDouble("canopyCover"));
        }
        if (!json.isNull("adjustments")) {
            obj.setAdjustments(json.getDouble("adjustments"));
        }
        if (!json.isNull("latitude")) {
            obj.setLatitude(json.getDouble("latitude"));
        }
        if (!json.isNull("longitude")) {
            obj.setLongitude(json.getDouble("longitude"));
        }
        if (!json.isNull("vegetationType")) {
            obj.setVegetationType(json.getString("vegetationType"));
        }
        if (!json.isNull("vegetationHeight")) {
            obj.setVegetationHeight(json.getString("vegetationHeight"));
        }
        if (!json.isNull("tillage")) {
            obj.setTillage(json.getString("tillage"));
        }
        if (!json.isNull("variety")) {
            obj.setVariety(json.getString("variety"));
        }
        if (!json.isNull("notes")) {
            obj.setNotes(json.getString("notes"));
        }
        if (!json.isNull("originalImage")) {
            obj.setOriginalImage(json.getString("originalImage"));
        }
        if (!json.isNull("processedImage")) {
            obj.setProcessedImage(json.getString("processedImage"));
        }
        if (!json.isNull("thumbnailImage")) {
            obj.setThumbnailImage(json.getString("thumbnailImage"));
        }
        if (!json.isNull("plantingDate")) {
            obj.setPlantingDate(json.getString("plantingDate"));
        }
        if (!json.isNull("device")) {
            obj.setDevice(json.getString("device"));
        }
        if (!json.isNull("video")) {
            obj.setVideo(json.getString("video"));
        }
        if (!json.isNull("videoRotation")) {
            obj.setVideoRotation(json.getString("videoRotation"));
        }
        // getInt fills the int field; a value that org.json cannot turn into a number makes it
        // throw JSONException.
        if (!json.isNull("numTries")) {
            obj.setNumTries(json.getInt("numTries"));
        }
        // Returns the managed object, whose setters have already written into its row.
        return obj;
    }

    // Unknown names and null values are skipped.
    public static PostCanopeoData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // As with the JSONObject path, the row exists before parsing starts, so an IOException or
        // malformed value midway leaves it partly filled.
        final PostCanopeoData obj = realm.createObject(PostCanopeoData.class);
        // The reader must sit at the start of a JSON object. beginObject consumes the opening
        // brace and endObject the closing one, leaving the reader just past this object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A known name with a null value fails its own branch and drops through to skipValue,
            // which consumes the null. Without that, the next nextName would meet a value where it
            // expects a name. A repeated name is applied again, so its last occurrence wins.
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextLong());
            } else if (name.equals("dataID") && reader.peek() != JsonToken.NULL) {
                obj.setDataID(reader.nextString());
            } else if (name.equals("user") && reader.peek() != JsonToken.NULL) {
                obj.setUser(reader.nextString());
            } else if (name.equals("projectFolder") && reader.peek() != JsonToken.NULL) {
                obj.setProjectFolder(reader.nextString());
            } else if (name.equals("fieldName") && reader.peek() != JsonToken.NULL) {
                obj.setFieldName(reader.nextString());
            } else if (name.equals("dateTime") && reader.peek() != JsonToken.NULL) {
                obj.setDateTime(reader.nextString());
            } else if (name.equals("canopyCover") && reader.peek() != JsonToken.NULL) {
                obj.setCanopyCover(reader.nextDouble());
            } else if (name.equals("adjustments") && reader.peek() != JsonToken.NULL) {
                obj.setAdjustments(reader.nextDouble());
            } else if (name.equals("latitude") && reader.peek() != JsonToken.NULL) {
                obj.setLatitude(reader.nextDouble());
            } else if (name.equals("longitude") && reader.peek() != JsonToken.NULL) {
                obj.setLongitude(reader.nextDouble());
            } else if (name.equals("vegetationType") && reader.peek() != JsonToken.NULL) {
                obj.setVegetationType(reader.nextString());
            } else if (name.equals("vegetationHeight") && reader.peek() != JsonToken.NULL) {
                obj.setVegetationHeight(reader.nextString());
            } else if (name.equals("tillage") && reader.peek() != JsonToken.NULL) {
                obj.setTillage(reader.nextString());
            } else if (name.equals("variety") && reader.peek() != JsonToken.NULL) {
                obj.setVariety(reader.nextString());
            } else if (name.equals("notes") && reader.peek() != JsonToken.NULL) {
                obj.setNotes(reader.nextString());
            } else if (name.equals("originalImage") && reader.peek() != JsonToken.NULL) {
                obj.setOriginalImage(reader.nextString());
            } else if (name.equals("processedImage") && reader.peek() != JsonToken.NULL) {
                obj.setProcessedImage(reader.nextString());
            } else if (name.equals("thumbnailImage") && reader.peek() != JsonToken.NULL) {
                obj.setThumbnailImage(reader.nextString());
            } else if (name.equals("plantingDate") && reader.peek() != JsonToken.NULL) {
                obj.setPlantingDate(reader.nextString());
            } else if (name.equals("device") && reader.peek() != JsonToken.NULL) {
                obj.setDevice(reader.nextString());
            } else if (name.equals("video") && reader.peek() != JsonToken.NULL) {
                obj.setVideo(reader.nextString());
            } else if (name.equals("videoRotation") && reader.peek() != JsonToken.NULL) {
                obj.setVideoRotation(reader.nextString());
            } else if (name.equals("numTries") && reader.peek() != JsonToken.NULL) {
                // nextInt throws NumberFormatException when the number cannot be held exactly in
                // an int, such as 2.5.
                obj.setNumTries(reader.nextInt());
            } else {
                // Unknown names, such as an extra key, are skipped whole, nested objects and
                // arrays included, so the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the given object unchanged when its realm is set and has the same path as the target
     * realm, so an object already in that file is not duplicated. An object whose realm is null,
     * or one from another file, goes to copy.
     */
    public static PostCanopeoData copyOrUpdate(Realm realm, PostCanopeoData object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a fresh row in the target realm and copies every field from newObject, replacing
     * each null string with an empty string; numeric fields copy as they are. For example, a
     * source with notes null and numTries 3 yields a row with notes "" and numTries 3.
     */
    public static PostCanopeoData copy(Realm realm, PostCanopeoData newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
            PostCanopeoData realmObject = realm.createObject(PostCanopeoData.class);
            // The source-to-proxy mapping goes into cache before any field is written, so it is
            // already recorded if a setter below throws.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            // Each null test calls the source getter twice. When the source is itself a managed
            // proxy, each of those calls also runs its realm's checkIfValid.
            realmObject.setId(((PostCanopeoData) newObject).getId());
            realmObject.setDataID(((PostCanopeoData) newObject).getDataID() != null ? ((PostCanopeoData) newObject).getDataID() : "");
            realmObject.setUser(((PostCanopeoData) newObject).getUser() != null ? ((PostCanopeoData) newObject).getUser() : "");
            realmObject.setProjectFolder(((PostCanopeoData) newObject).getProjectFolder() != null ? ((PostCanopeoData) newObject).getProjectFolder() : "");
            realmObject.setFieldName(((PostCanopeoData) newObject).getFieldName() != null ? ((PostCanopeoData) newObject).getFieldName() : "");
            realmObject.setDateTime(((PostCanopeoData) newObject).getDateTime() != null ? ((PostCanopeoData) newObject).getDateTime() : "");
            // Doubles and ints cannot be null, so these fields copy straight across with no
            // substitution.
            realmObject.setCanopyCover(((PostCanopeoData) newObject).getCanopyCover());
            realmObject.setAdjustments(((PostCanopeoData) newObject).getAdjustments());
            realmObject.setLatitude(((PostCanopeoData) newObject).getLatitude());
            realmObject.setLongitude(((PostCanopeoData) newObject).getLongitude());
            realmObject.setVegetationType(((PostCanopeoData) newObject).getVegetationType() != null ? ((PostCanopeoData) newObject).getVegetationType() : "");
            realmObject.setVegetationHeight(((PostCanopeoData) newObject).getVegetationHeight() != null ? ((PostCanopeoData) newObject).getVegetationHeight() : "");
            realmObject.setTillage(((PostCanopeoData) newObject).getTillage() != null ? ((PostCanopeoData) newObject).getTillage() : "");
            realmObject.setVariety(((PostCanopeoData) newObject).getVariety() != null ? ((PostCanopeoData) newObject).getVariety() : "");
            realmObject.setNotes(((PostCanopeoData) newObject).getNotes() != null ? ((PostCanopeoData) newObject).getNotes() : "");
            realmObject.setOriginalImage(((PostCanopeoData) newObject).getOriginalImage() != null ? ((PostCanopeoData) newObject).getOriginalImage() : "");
            realmObject.setProcessedImage(((PostCanopeoData) newObject).getProcessedImage() != null ? ((PostCanopeoData) newObject).getProcessedImage() : "");
            realmObject.setThumbnailImage(((PostCanopeoData) newObject).getThumbnailImage() != null ? ((PostCanopeoData) newObject).getThumbnailImage() : "");
            realmObject.setPlantingDate(((PostCanopeoData) newObject).getPlantingDate() != null ? ((PostCanopeoData) newObject).getPlantingDate() : "");
            realmObject.setDevice(((PostCanopeoData) newObject).getDevice() != null ? ((PostCanopeoData) newObject).getDevice() : "");
            realmObject.setVideo(((PostCanopeoData) newObject).getVideo() != null ? ((PostCanopeoData) newObject).getVideo() : "");
            realmObject.setVideoRotation(((PostCanopeoData) newObject).getVideoRotation() != null ? ((PostCanopeoData) newObject).getVideoRotation() : "");
            realmObject.setNumTries(((PostCanopeoData) newObject).getNumTries());
            return realmObject;
    }

    /**
     * Overwrites every column of the existing realmObject with newObject's values, id included,
     * using the same null-to-empty-string rule as copy. It creates no row and returns the same
     * realmObject it was given.
     */
    static PostCanopeoData update(Realm realm, PostCanopeoData realmObject, PostCanopeoData newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((PostCanopeoData) realmObject).setId(((PostCanopeoData) newObject).getId());
        ((PostCanopeoData) realmObject).setDataID(((PostCanopeoData) newObject).getDataID() != null ? ((PostCanopeoData) newObject).getDataID() : "");
        ((PostCanopeoData) realmObject).setUser(((PostCanopeoData) newObject).getUser() != null ? ((PostCanopeoData) newObject).getUser() : "");
        ((PostCanopeoData) realmObject).setProjectFolder(((PostCanopeoData) newObject).getProjectFolder() != null ? ((PostCanopeoData) newObject).getProjectFolder() : "");
        ((PostCanopeoData) realmObject).setFieldName(((PostCanopeoData) newObject).getFieldName() != null ? ((PostCanopeoData) newObject).getFieldName() : "");
        ((PostCanopeoData) realmObject).setDateTime(((PostCanopeoData) newObject).getDateTime() != null ? ((PostCanopeoData) newObject).getDateTime() : "");
        ((PostCanopeoData) realmObject).setCanopyCover(((PostCanopeoData) newObject).getCanopyCover());
        ((PostCanopeoData) realmObject).setAdjustments(((PostCanopeoData) newObject).getAdjustments());
        ((PostCanopeoData) realmObject).setLatitude(((PostCanopeoData) newObject).getLatitude());
        ((PostCanopeoData) realmObject).setLongitude(((PostCanopeoData) newObject).getLongitude());
        ((PostCanopeoData) realmObject).setVegetationType(((PostCanopeoData) newObject).getVegetationType() != null ? ((PostCanopeoData) newObject).getVegetationType() : "");
        ((PostCanopeoData) realmObject).setVegetationHeight(((PostCanopeoData) newObject).getVegetationHeight() != null ? ((PostCanopeoData) newObject).getVegetationHeight() : "");
        ((PostCanopeoData) realmObject).setTillage(((PostCanopeoData) newObject).getTillage() != null ? ((PostCanopeoData) newObject).getTillage() : "");
        ((PostCanopeoData) realmObject).setVariety(((PostCanopeoData) newObject).getVariety() != null ? ((PostCanopeoData) newObject).getVariety() : "");
        ((PostCanopeoData) realmObject).setNotes(((PostCanopeoData) newObject).getNotes() != null ? ((PostCanopeoData) newObject).getNotes() : "");
        ((PostCanopeoData) realmObject).setOriginalImage(((PostCanopeoData) newObject).getOriginalImage() != null ? ((PostCanopeoData) newObject).getOriginalImage() : "");
        ((PostCanopeoData) realmObject).setProcessedImage(((PostCanopeoData) newObject).getProcessedImage() != null ? ((PostCanopeoData) newObject).getProcessedImage() : "");
        ((PostCanopeoData) realmObject).setThumbnailImage(((PostCanopeoData) newObject).getThumbnailImage() != null ? ((PostCanopeoData) newObject).getThumbnailImage() : "");
        ((PostCanopeoData) realmObject).setPlantingDate(((PostCanopeoData) newObject).getPlantingDate() != null ? ((PostCanopeoData) newObject).getPlantingDate() : "");
        ((PostCanopeoData) realmObject).setDevice(((PostCanopeoData) newObject).getDevice() != null ? ((PostCanopeoData) newObject).getDevice() : "");
        ((PostCanopeoData) realmObject).setVideo(((PostCanopeoData) newObject).getVideo() != null ? ((PostCanopeoData) newObject).getVideo() : "");
        ((PostCanopeoData) realmObject).setVideoRotation(((PostCanopeoData) newObject).getVideoRotation() != null ? ((PostCanopeoData) newObject).getVideoRotation() : "");
        ((PostCanopeoData) realmObject).setNumTries(((PostCanopeoData) newObject).getNumTries());
        return realmObject;
    }

    /**
     * Builds one brace group per field in declaration order, for example PostCanopeoData =
     * [{id:7},{dataID:a1},...,{numTries:2}]. Null strings print as the text null, because
     * StringBuilder.append writes a null String that way.
     */
    @Override
     @SuppressWarnings("ArrayToString")
     public String toString() {
     // Checked first, so no getter runs on an object whose isValid() is false; such a proxy prints
     // only Invalid object.
     if (!isValid()) { return "Invalid object"; }
     StringBuilder stringBuilder = new StringBuilder("PostCanopeoData = [");
     stringBuilder.append("{id:");
     stringBuilder.append(getId());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{dataID:");
     stringBuilder.append(getDataID());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{user:");
     stringBuilder.append(getUser());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{projectFolder:");
     stringBuilder.append(getProjectFolder());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{fieldName:");
     stringBuilder.append(getFieldName());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{dateTime:");
     stringBuilder.append(getDateTime());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{canopyCover:");
     stringBuilder.append(getCanopyCover());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{adjustments:");
     stringBuilder.append(getAdjustments());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{latitude:");
     stringBuilder.append(getLatitude());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{longitude:");
     stringBuilder.append(getLongitude());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{vegetationType:");
     stringBuilder.append(getVegetationType());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{vegetationHeight:");
     stringBuilder.append(getVegetationHeight());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{tillage:");
     stringBuilder.append(getTillage());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{variety:");
     stringBuilder.append(getVariety());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{notes:");
     stringBuilder.append(getNotes());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{originalImage:");
     stringBuilder.append(getOriginalImage());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{processedImage:");
     stringBuilder.append(getProcessedImage());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{thumbnailImage:");
     stringBuilder.append(getThumbnailImage());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{plantingDate:");
     stringBuilder.append(getPlantingDate());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{device:");
     stringBuilder.append(getDevice());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{video:");
     stringBuilder.append(getVideo());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{videoRotation:");
     stringBuilder.append(getVideoRotation());
     stringBuilder.append("}");
     stringBuilder.append(",");
     stringBuilder.append("{numTries:");
     stringBuilder.append(getNumTries());
     stringBuilder.append("}");
     stringBuilder.append("]");
     return stringBuilder.toString();
     }

    /**
     * Hashes the row's identity, not its contents: realm path, then table name, then row index.
     * For row index 5 the result is 31 * (31 * (31 * 17 + pathHash) + tableHash) + 5. Setter calls
     * leave the hash unchanged, so a proxy stays findable in a hash set after its fields change.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by xoring its high and low halves. Index 2^32 + 1
        // gives 2^32 ^ 1 ^ 1 = 2^32, which the int cast turns into 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share realm path, table name and row index, the same three
     * values hashCode combines. Field values are never compared, so two rows holding identical
     * data are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so only another PostCanopeoDataRealmProxy can
        // match. A plain PostCanopeoData is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        PostCanopeoDataRealmProxy aPostCanopeoData = (PostCanopeoDataRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPostCanopeoData.realm.getPath();
        // Null-tolerant comparison: two null paths count as equal, while null against non-null
        // does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPostCanopeoData.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, once file and table match; the same index in a different table or file
        // names a different row.
        if (row.getIndex() != aPostCanopeoData.row.getIndex()) return false;

        return true;
    }

}
