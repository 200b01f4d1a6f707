/*
 * Maps the CanopeoData model onto a Realm table named class_CanopeoData by subclassing the model
 * and routing every getter and setter to a native table row instead of Java fields. initTable
 * builds the 22 columns, four string search indexes and the id primary key when the table is
 * absent. validateTable checks an existing table against that same layout and fills the static
 * column index fields that all accessors read. Objects enter the table through
 * createOrUpdateUsingJsonObject, createUsingJsonStream or copyOrUpdate, which hands off to update
 * for an existing primary key and to copy otherwise. The static indexes are shared by all
 * instances, so validateTable must run before any accessor touches a row.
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

import okstate.edu.canopeo.models.CanopeoData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances get their inherited realm and row either from realm.createObject or by direct
 * assignment in the primary key lookup paths below; every accessor reads and writes through those
 * two fields rather than through any state of its own.
 */
public class CanopeoDataRealmProxy extends CanopeoData
    implements RealmObjectProxy {

    /**
     * Column position of id, assigned by name in validateTable. Until then it holds Java's default
     * 0, so an accessor used before validation would address column 0 whatever field it stands
     * for. The same holds for each INDEX_ field below.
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

    /**
     * Java field names in the same order initTable adds its columns. validateTable walks this list
     * to resolve each column and fill columnIndices, so a field added to the table must also be
     * added here.
     */
    private static final List<String> FIELD_NAMES;
    static {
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
        // Wrapped unmodifiable so callers of getFieldNames cannot alter the list that
        // validateTable iterates.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Field name to column index, built afresh on every validateTable call and returned by
     * getColumnIndices; it stays null until the first validation.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public long getId() {
        // Every accessor follows this pattern: check the owning realm, then read or write the
        // cached column of this object's row. A proxy whose realm is null fails on this call,
        // which is why the lookup paths below assign realm and row together.
        realm.checkIfValid();
        return row.getLong(INDEX_ID);
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        // id is the primary key column, so copyOrUpdate and createOrUpdateUsingJsonObject locate
        // existing rows by the value written here.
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
        // Read from a DOUBLE column; validateTable rejects the table if canopyCover, adjustments,
        // latitude or longitude has any other type, so these getters never see a string.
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
        // Held in a STRING column, not a numeric one; any value the caller passes is stored as
        // given, and validateTable requires the column to stay STRING.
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
        // video and videoRotation are both STRING columns, so a rotation is written and read back
        // as text with no numeric conversion.
        return row.getString(INDEX_VIDEO);
    }

    @Override
    public void setVideo(String value) {
        realm.checkIfValid();
        row.setString(INDEX_VIDEO, value);
    }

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

    public static Table initTable(ImplicitTransaction transaction) {
        // The missing-table branch treats getTable as creating the table, so the columns are only
        // added once. An existing table is returned without checking its layout; that check
        // belongs to validateTable.
        if (!transaction.hasTable("class_CanopeoData")) {
            Table table = transaction.getTable("class_CanopeoData");
            // Columns are added in the same order as FIELD_NAMES, so a fresh table has id at
            // position 0, dataID at 1, and so on through videoRotation at 21.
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
            // Search indexes go on exactly the four columns that validateTable later requires to
            // be indexed: dataID, projectFolder, fieldName and dateTime.
            table.addSearchIndex(table.getColumnIndex("dataID"));
            table.addSearchIndex(table.getColumnIndex("projectFolder"));
            table.addSearchIndex(table.getColumnIndex("fieldName"));
            table.addSearchIndex(table.getColumnIndex("dateTime"));
            // The primary key is set after every column exists; validateTable compares
            // getPrimaryKey with the position of id, and the lookups in copyOrUpdate and
            // createOrUpdateUsingJsonObject depend on it.
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_CanopeoData");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CanopeoData")) {
            // The exception carries the realm's file path so the failing file can be identified;
            // nothing in the table is touched on this path.
            throw new RealmMigrationNeededException(transaction.getPath(), "The CanopeoData class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CanopeoData");
        // An exact count is required, so an extra column fails just as a missing one does.
        // Example: a table with 23 columns throws with the message ending in 'expected 22 but was
        // 23' before any name is looked at.
        if (table.getColumnCount() != 22) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 22 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Reads the names and types of all 22 columns into a map so the type checks below can find
        // a column's type by name, independent of where that column sits in the table.
        for (long i = 0; i < 22; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // A new map replaces the old one on each call, so columnIndices always reflects the most
        // recently validated table.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex gives -1 for a name the table lacks; validation stops here before any
            // INDEX_ field is reassigned.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type CanopeoData");
            }
            columnIndices.put(fieldName, index);
        }

        // Positions are looked up by name rather than assumed from FIELD_NAMES order, so a table
        // whose columns sit in a different order still maps each accessor to the right column.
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

        // Type and index checks run after the INDEX_ fields and columnIndices are filled, so a
        // table with correct names but a wrong type throws here with those static values already
        // updated.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        }
        if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'id'");
        }
        // id must be INTEGER and also the table's primary key; a table where id exists but a
        // different column, or none, is the key fails at this check.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id'");
        }
        if (!columnTypes.containsKey("dataID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dataID'");
        }
        if (columnTypes.get("dataID") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'dataID'");
        }
        // dataID must carry a search index, matching the one initTable adds; a table created
        // without it needs migration.
        if (!table.hasSearchIndex(table.getColumnIndex("dataID"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'dataID'");
        }
        if (!columnTypes.containsKey("user")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'user'");
        }
        if (columnTypes.get("user") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'user'");
        }
        if (!columnTypes.containsKey("projectFolder")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'projectFolder'");
        }
        if (columnTypes.get("projectFolder") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'projectFolder'");
        }
        // projectFolder, like dataID, fieldName and dateTime, must keep the search index initTable
        // puts on it.
        if (!table.hasSearchIndex(table.getColumnIndex("projectFolder"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'projectFolder'");
        }
        if (!columnTypes.containsKey("fieldName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldName'");
        }
        if (columnTypes.get("fieldName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fieldName'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("fieldName"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'fieldName'");
        }
        if (!columnTypes.containsKey("dateTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dateTime'");
        }
        if (columnTypes.get("dateTime") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'dateTime'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("dateTime"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'dateTime'");
        }
        // The four double fields need only a name and type match; no index is checked for them.
        if (!columnTypes.containsKey("canopyCover")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'canopyCover'");
        }
        if (columnTypes.get("canopyCover") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'canopyCover'");
        }
        if (!columnTypes.containsKey("adjustments")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'adjustments'");
        }
        if (columnTypes.get("adjustments") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'adjustments'");
        }
        if (!columnTypes.containsKey("latitude")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'latitude'");
        }
        if (columnTypes.get("latitude") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'latitude'");
        }
        if (!columnTypes.containsKey("longitude")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'longitude'");
        }
        if (columnTypes.get("longitude") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'longitude'");
        }
        // From here on the remaining string fields are checked for presence and STRING type only,
        // with no search index requirement.
        if (!columnTypes.containsKey("vegetationType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vegetationType'");
        }
        if (columnTypes.get("vegetationType") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vegetationType'");
        }
        if (!columnTypes.containsKey("vegetationHeight")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vegetationHeight'");
        }
        if (columnTypes.get("vegetationHeight") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vegetationHeight'");
        }
        if (!columnTypes.containsKey("tillage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tillage'");
        }
        if (columnTypes.get("tillage") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'tillage'");
        }
        if (!columnTypes.containsKey("variety")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'variety'");
        }
        if (columnTypes.get("variety") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'variety'");
        }
        if (!columnTypes.containsKey("notes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'notes'");
        }
        if (columnTypes.get("notes") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'notes'");
        }
        if (!columnTypes.containsKey("originalImage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'originalImage'");
        }
        if (columnTypes.get("originalImage") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'originalImage'");
        }
        if (!columnTypes.containsKey("processedImage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'processedImage'");
        }
        if (columnTypes.get("processedImage") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'processedImage'");
        }
        if (!columnTypes.containsKey("thumbnailImage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'thumbnailImage'");
        }
        if (columnTypes.get("thumbnailImage") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'thumbnailImage'");
        }
        if (!columnTypes.containsKey("plantingDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'plantingDate'");
        }
        if (columnTypes.get("plantingDate") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'plantingDate'");
        }
        if (!columnTypes.containsKey("device")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'device'");
        }
        if (columnTypes.get("device") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'device'");
        }
        if (!columnTypes.containsKey("video")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'video'");
        }
        if (columnTypes.get("video") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'video'");
        }
        if (!columnTypes.containsKey("videoRotation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'videoRotation'");
        }
        if (columnTypes.get("videoRotation") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'videoRotation'");
        }
    }

    /**
     * Must match the name used in initTable and validateTable, since all three address the same
     * table.
     */
    public static String getTableName() {
        return "class_CanopeoData";
    }

    /**
     * Returns the shared unmodifiable list itself; its order is the column order initTable
     * creates.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the live static map, which is null until validateTable has run at least once.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update true and a non-null id in the JSON, the row holding that primary key is wrapped
     * in a new proxy; otherwise, including when no row matches, a new object comes from
     * realm.createObject. Each field is then written only if its key is present and non-null.
     * Example: {"id":3,"notes":null} with update true and row 3 present rewrites id with 3 and
     * leaves notes as stored.
     */
    public static okstate.edu.canopeo.models.CanopeoData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        okstate.edu.canopeo.models.CanopeoData obj = null;
        if (update) {
            Table table = realm.getTable(okstate.edu.canopeo.models.CanopeoData.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is true both for a missing key and for an explicit JSON null, so
            // either case skips the lookup and every field setter below.
            if (!json.isNull("id")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
                if (rowIndex != -1L) {
                    obj = new CanopeoDataRealmProxy();
                    // realm and row are set by hand so the setters below act on the found row
                    // instead of a new one.
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false, when the JSON has no usable id, or when no row carries
        // that id.
        if (obj == null) {
            obj = realm.createObject(okstate.edu.canopeo.models.CanopeoData.class);
        }
        if (!json.isNull("id")) {
            // On the update path this writes back the same id the row was found by, so the key
            // does not change.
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
        if (!json.isNull("canopyCover")) {
            // getDouble throws JSONException when the value cannot be read as a number; setters
            // already applied before that point remain written.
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
        return obj;
    }

    /**
     * Always creates a new object before reading; unlike the JSONObject path there is no lookup by
     * primary key. The reader must be positioned at the start of a JSON object.
     */
    public static okstate.edu.canopeo.models.CanopeoData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        okstate.edu.canopeo.models.CanopeoData obj = realm.createObject(okstate.edu.canopeo.models.CanopeoData.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Each branch needs both a name match and a non-null token. A known name whose value
            // is JSON null falls through to the final else, where skipValue consumes the null so
            // the reader stays aligned for the next name.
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
            } else {
                // Unknown names and null values are consumed and ignored, leaving the
                // corresponding columns as createObject set them.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just past this object so a caller can
        // continue with further input.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed object for the given one, reusing the row with the same primary key when
     * update is true and such a row exists, and creating a new row otherwise. cache maps each
     * source object to the proxy made for it.
     */
    public static okstate.edu.canopeo.models.CanopeoData copyOrUpdate(Realm realm, okstate.edu.canopeo.models.CanopeoData object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already bound to a realm with the same path is returned as is, so nothing is
        // copied into its own file; an object with a null realm goes on to the copy or update
        // steps.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        okstate.edu.canopeo.models.CanopeoData realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(okstate.edu.canopeo.models.CanopeoData.class);
            long pkColumnIndex = table.getPrimaryKey();
            // findFirstLong returns -1 when no row holds this id, which turns the call into a
            // plain copy.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getId());
            if (rowIndex != -1L) {
                realmObject = new CanopeoDataRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is recorded in cache before any field is written, so the mapping
                // exists even if a later setter throws.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // With no matching row, canUpdate is cleared so the new-row branch is taken; the
                // caller's update flag is still passed on to copy.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a row keyed by the source's id, records it in cache, then copies every field. Null
     * strings become empty strings, so a source with notes null yields a stored notes of "".
     * Doubles are copied as they are.
     */
    public static okstate.edu.canopeo.models.CanopeoData copy(Realm realm, okstate.edu.canopeo.models.CanopeoData newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The id is supplied at creation so the new row carries its primary key from the start.
        okstate.edu.canopeo.models.CanopeoData realmObject = realm.createObject(okstate.edu.canopeo.models.CanopeoData.class, Long.valueOf(newObject.getId()));
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId());
        // The null check runs getDataID twice; the second call supplies the value only when the
        // first returned non-null.
        realmObject.setDataID(newObject.getDataID() != null ? newObject.getDataID() : "");
        realmObject.setUser(newObject.getUser() != null ? newObject.getUser() : "");
        realmObject.setProjectFolder(newObject.getProjectFolder() != null ? newObject.getProjectFolder() : "");
        realmObject.setFieldName(newObject.getFieldName() != null ? newObject.getFieldName() : "");
        realmObject.setDateTime(newObject.getDateTime() != null ? newObject.getDateTime() : "");
        // Primitive doubles cannot be null, so they are copied without the empty-string
        // substitution used for strings.
        realmObject.setCanopyCover(newObject.getCanopyCover());
        realmObject.setAdjustments(newObject.getAdjustments());
        realmObject.setLatitude(newObject.getLatitude());
        realmObject.setLongitude(newObject.getLongitude());
        realmObject.setVegetationType(newObject.getVegetationType() != null ? newObject.getVegetationType() : "");
        realmObject.setVegetationHeight(newObject.getVegetationHeight() != null ? newObject.getVegetationHeight() : "");
        realmObject.setTillage(newObject.getTillage() != null ? newObject.getTillage() : "");
        realmObject.setVariety(newObject.getVariety() != null ? newObject.getVariety() : "");
        realmObject.setNotes(newObject.getNotes() != null ? newObject.getNotes() : "");
        realmObject.setOriginalImage(newObject.getOriginalImage() != null ? newObject.getOriginalImage() : "");
        realmObject.setProcessedImage(newObject.getProcessedImage() != null ? newObject.getProcessedImage() : "");
        realmObject.setThumbnailImage(newObject.getThumbnailImage() != null ? newObject.getThumbnailImage() : "");
        realmObject.setPlantingDate(newObject.getPlantingDate() != null ? newObject.getPlantingDate() : "");
        realmObject.setDevice(newObject.getDevice() != null ? newObject.getDevice() : "");
        realmObject.setVideo(newObject.getVideo() != null ? newObject.getVideo() : "");
        realmObject.setVideoRotation(newObject.getVideoRotation() != null ? newObject.getVideoRotation() : "");
        return realmObject;
    }

    /**
     * Overwrites every non-key field of an existing managed row with the source's values, turning
     * null strings into "" exactly as copy does. id is not written because the row was found by
     * that value.
     */
    static okstate.edu.canopeo.models.CanopeoData update(Realm realm, okstate.edu.canopeo.models.CanopeoData realmObject, okstate.edu.canopeo.models.CanopeoData newObject, Map<RealmObject,RealmObjectProxy> cache) {
        realmObject.setDataID(newObject.getDataID() != null ? newObject.getDataID() : "");
        realmObject.setUser(newObject.getUser() != null ? newObject.getUser() : "");
        realmObject.setProjectFolder(newObject.getProjectFolder() != null ? newObject.getProjectFolder() : "");
        realmObject.setFieldName(newObject.getFieldName() != null ? newObject.getFieldName() : "");
        realmObject.setDateTime(newObject.getDateTime() != null ? newObject.getDateTime() : "");
        realmObject.setCanopyCover(newObject.getCanopyCover());
        realmObject.setAdjustments(newObject.getAdjustments());
        realmObject.setLatitude(newObject.getLatitude());
        realmObject.setLongitude(newObject.getLongitude());
        realmObject.setVegetationType(newObject.getVegetationType() != null ? newObject.getVegetationType() : "");
        realmObject.setVegetationHeight(newObject.getVegetationHeight() != null ? newObject.getVegetationHeight() : "");
        realmObject.setTillage(newObject.getTillage() != null ? newObject.getTillage() : "");
        realmObject.setVariety(newObject.getVariety() != null ? newObject.getVariety() : "");
        realmObject.setNotes(newObject.getNotes() != null ? newObject.getNotes() : "");
        realmObject.setOriginalImage(newObject.getOriginalImage() != null ? newObject.getOriginalImage() : "");
        realmObject.setProcessedImage(newObject.getProcessedImage() != null ? newObject.getProcessedImage() : "");
        realmObject.setThumbnailImage(newObject.getThumbnailImage() != null ? newObject.getThumbnailImage() : "");
        realmObject.setPlantingDate(newObject.getPlantingDate() != null ? newObject.getPlantingDate() : "");
        realmObject.setDevice(newObject.getDevice() != null ? newObject.getDevice() : "");
        realmObject.setVideo(newObject.getVideo() != null ? newObject.getVideo() : "");
        realmObject.setVideoRotation(newObject.getVideoRotation() != null ? newObject.getVideoRotation() : "");
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns a fixed text without reading any column, since reading its row
        // would not be possible.
        if (!isValid()) {
            return "Invalid object";
        }
        // Builds text of the form CanopeoData = [{id:7},{dataID:abc},...,{videoRotation:90}] with
        // one brace group per field in FIELD_NAMES order.
        StringBuilder stringBuilder = new StringBuilder("CanopeoData = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataID:");
        // StringBuilder.append renders a null String as the text null, so an empty column and a
        // null column read differently here.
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
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Derives the hash from the same three parts equals compares, realm path, table name and
        // row index, so objects that are equal always hash alike. Field values play no part.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        // Standard 31-multiplier combination starting from 17; a null path or table name
        // contributes 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves. Example: row 5
        // gives 5 ^ 0 = 5; row 4294967297 gives 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison means a plain CanopeoData never equals a proxy, even if all its
        // field values match the row.
        if (o == null || getClass() != o.getClass()) return false;

        CanopeoDataRealmProxy aCanopeoData = (CanopeoDataRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCanopeoData.realm.getPath();
        // Null-safe path comparison: two null paths count as equal, one null and one non-null do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCanopeoData.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same realm path, table name and row index means both proxies point at the same stored
        // row, even if they came from different lookups.
        if (row.getIndex() != aCanopeoData.row.getIndex()) return false;

        return true;
    }

}
