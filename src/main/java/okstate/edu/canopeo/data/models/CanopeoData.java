/*
 * Holds one canopy-cover record and converts it between the forms the app uses: JSON through
 * Gson's SerializedName keys, SQLite rows through Cursor and ContentValues keyed by DataContract
 * column names, a generic map through reflection, and Parcel for passing between Android
 * components. Setters return the object so calls can chain, as fromCursor does. The upload flag is
 * local only: it has no JSON key and is never filled by fromMap, but it does travel through the
 * cursor, ContentValues and Parcel forms. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order.
 */
package okstate.edu.canopeo.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.HashMap;

import okstate.edu.canopeo.data.DataContract.CanopeoEntry;
import timber.log.Timber;

public class CanopeoData implements Parcelable {

  /**
   * Same string as CanopeoEntry.ID; as a static constant without SerializedName it is skipped by
   * fromMap.
   */
  public static final String _ID = "id";

  /**
   * Numeric record id; it stays 0 until set from the server, a cursor or a parcel.
   */
  @SerializedName("id")
  long id;

  @SerializedName("data_id")
  String dataID;

  @SerializedName("owner")
  String user;

  @SerializedName("project_folder")
  String projectFolder;

  @SerializedName("field_name")
  String fieldName;

  @SerializedName("date_time")
  String dateTime;

  @SerializedName("canopy_cover")
  double canopyCover;

  @SerializedName("adjustments")
  double adjustments;

  /**
   * Latitude and longitude stay 0 when unknown, and hasLocation reads 0 as no location.
   */
  @SerializedName("latitude")
  double latitude;

  @SerializedName("longitude")
  double longitude;

  @SerializedName("vegetation_type")
  String vegetationType;

  @SerializedName("vegetation_height")
  String vegetationHeight;

  @SerializedName("tillage")
  String tillage;

  @SerializedName("variety")
  String variety;

  @SerializedName("notes")
  String notes;

  /**
   * The image fields hold paths as strings; hasImage checks only the original and processed ones.
   */
  @SerializedName("original_image")
  String originalImage;

  @SerializedName("processed_image")
  String processedImage;

  @SerializedName("thumbnail_image")
  String thumbnailImage;

  @SerializedName("planting_date")
  String plantingDate;

  @SerializedName("device")
  String device;

  @SerializedName("video")
  String video;

  @SerializedName("video_rotation")
  String videoRotation;

  // non-api fields
  boolean upload = false;

  /**
   * Gson and the static factories start from this constructor, which leaves numbers at 0, strings
   * null and upload false.
   */
  public CanopeoData() {
  }

  public long getId() {
    return this.id;
  }

  public CanopeoData setId(long id) {
    this.id = id;
    return this;
  }

  public String getDataID() {
    return this.dataID;
  }

  public CanopeoData setDataID(String uuid) {
    this.dataID = uuid;
    return this;
  }

  public String getUser() {
    return this.user;
  }

  public CanopeoData setUser(String user) {
    this.user = user;
    return this;
  }

  public String getProjectFolder() {
    return this.projectFolder;
  }

  public CanopeoData setProjectFolder(String projectFolder) {
    this.projectFolder = projectFolder;
    return this;
  }

  public String getFieldName() {
    return this.fieldName;
  }

  public CanopeoData setFieldName(String fieldName) {
    this.fieldName = fieldName;
    return this;
  }

  public String getDateTime() {
    return this.dateTime;
  }

  public CanopeoData setDateTime(String dateTime) {
    this.dateTime = dateTime;
    return this;
  }

  public double getCanopyCover() {
    return this.canopyCover;
  }

  public CanopeoData setCanopyCover(double canopyCover) {
    this.canopyCover = canopyCover;
    return this;
  }

  public double getAdjustments() {
    return this.adjustments;
  }

  public CanopeoData setAdjustments(double adjustments) {
    this.adjustments = adjustments;
    return this;
  }

  public double getLatitude() {
    return this.latitude;
  }

  public CanopeoData setLatitude(double latitude) {
    this.latitude = latitude;
    return this;
  }

  public double getLongitude() {
    return this.longitude;
  }

  public CanopeoData setLongitude(double longitude) {
    this.longitude = longitude;
    return this;
  }

  public String getVegetationType() {
    return this.vegetationType;
  }

  public CanopeoData setVegetationType(String vegetationType) {
    this.vegetationType = vegetationType;
    return this;
  }

  public String getVegetationHeight() {
    return this.vegetationHeight;
  }

  public CanopeoData setVegetationHeight(String vegetationHeight) {
    this.vegetationHeight = vegetationHeight;
    return this;
  }

  public String getTillage() {
    return this.tillage;
  }

  public CanopeoData setTillage(String tillage) {
    this.tillage = tillage;
    return this;
  }

  public String getVariety() {
    return this.variety;
  }

  public CanopeoData setVariety(String variety) {
    this.variety = variety;
    return this;
  }

  public String getNotes() {
    return this.notes;
  }

  public CanopeoData setNotes(String notes) {
    this.notes = notes;
    return this;
  }

  public String getOriginalImage() {
    return this.originalImage;
  }

  public CanopeoData setOriginalImage(String originalImage) {
    this.originalImage = originalImage;
    return this;
  }

  public String getProcessedImage() {
    return this.processedImage;
  }

  public CanopeoData setProcessedImage(String processedImage) {
    this.processedImage = processedImage;
    return this;
  }

  public String getThumbnailImage() {
    return this.thumbnailImage;
  }

  public CanopeoData setThumbnailImage(String thumbnailImage) {
    this.thumbnailImage = thumbnailImage;
    return this;
  }

  public String getPlantingDate() {
    return this.plantingDate;
  }

  public CanopeoData setPlantingDate(String plantingDate) {
    this.plantingDate = plantingDate;
    return this;
  }

  public String getDevice() {
    return this.device;
  }

  public CanopeoData setDevice(String device) {
    this.device = device;
    return this;
  }

  public String getVideo() {
    return this.video;
  }

  public CanopeoData setVideo(String path) {
    this.video = path;
    return this;
  }

  public String getVideoRotation() {
    return this.videoRotation;
  }

  public CanopeoData setVideoRotation(String videoRotation) {
    this.videoRotation = videoRotation;
    return this;
  }

  public boolean isUpload() {
    return this.upload;
  }

  public CanopeoData setUpload(boolean state) {
    this.upload = state;
    return this;
  }

  /**
   * Reads the row the cursor currently points at, so the caller must move it to a row first. Each
   * value is looked up by column name, so column order in the query does not matter, but every
   * listed column must be in the projection. upload is true only when the stored integer is
   * exactly 1. When close is true the cursor is closed after this one read, so pass false when
   * iterating over several rows.
   */
  public static CanopeoData fromCursor(Cursor c, boolean close) {
    CanopeoData cp = new CanopeoData();

    cp.setId(c.getInt(c.getColumnIndex(CanopeoEntry.ID)))
        .setDataID(c.getString(c.getColumnIndex(CanopeoEntry.DATA_ID)))
        .setUser(c.getString(c.getColumnIndex(CanopeoEntry.OWNER)))
        .setCanopyCover(c.getDouble(c.getColumnIndex(CanopeoEntry.CANOPY_COVER)))
        .setAdjustments(c.getDouble(c.getColumnIndex(CanopeoEntry.ADJUSTMENTS)))
        .setDateTime(c.getString(c.getColumnIndex(CanopeoEntry.DATE_TIME)))
        .setPlantingDate(c.getString(c.getColumnIndex(CanopeoEntry.PLANTING_DATE)))
        .setProjectFolder(c.getString(c.getColumnIndex(CanopeoEntry.PROJECT_FOLDER)))
        .setFieldName(c.getString(c.getColumnIndex(CanopeoEntry.FIELD_NAME)))
        .setOriginalImage(c.getString(c.getColumnIndex(CanopeoEntry.ORIGINAL_IMAGE)))
        .setProcessedImage(c.getString(c.getColumnIndex(CanopeoEntry.PROCESSED_IMAGE)))
        .setThumbnailImage(c.getString(c.getColumnIndex(CanopeoEntry.THUMBNAIL_IMAGE)))
        .setVideo(c.getString(c.getColumnIndex(CanopeoEntry.VIDEO)))
        .setVideoRotation(c.getString(c.getColumnIndex(CanopeoEntry.VIDEO_ROTATION)))
        .setLatitude(c.getDouble(c.getColumnIndex(CanopeoEntry.LATITUDE)))
        .setLongitude(c.getDouble(c.getColumnIndex(CanopeoEntry.LONGITUDE)))
        .setVegetationHeight(c.getString(c.getColumnIndex(CanopeoEntry.VEG_HEIGHT)))
        .setVegetationType(c.getString(c.getColumnIndex(CanopeoEntry.VEG_TYPE)))
        .setTillage(c.getString(c.getColumnIndex(CanopeoEntry.TILLAGE)))
        .setVariety(c.getString(c.getColumnIndex(CanopeoEntry.VARIETY)))
        .setNotes(c.getString(c.getColumnIndex(CanopeoEntry.NOTES)))
        .setDevice(c.getString(c.getColumnIndex(CanopeoEntry.DEVICE)))
        .setUpload(c.getInt(c.getColumnIndex(CanopeoEntry.UPLOAD)) == 1);

    if (close)
      c.close();

    return cp;
  }

  /**
   * Builds the values for an insert or update. id is not included, so the row key is never written
   * from this object. upload goes in as a Boolean, which SQLite stores as 1 or 0, matching the ==
   * 1 test in fromCursor.
   */
  public static ContentValues toContentValues(CanopeoData cp) {
    ContentValues values = new ContentValues();

    values.put(CanopeoEntry.DATA_ID, cp.getDataID());
    values.put(CanopeoEntry.OWNER, cp.getUser());
    values.put(CanopeoEntry.CANOPY_COVER, cp.getCanopyCover());
    values.put(CanopeoEntry.ADJUSTMENTS, cp.getAdjustments());
    values.put(CanopeoEntry.DATE_TIME, cp.getDateTime());
    values.put(CanopeoEntry.PLANTING_DATE, cp.getPlantingDate());
    // The provider lists a record without a folder by "" (a NULL folder matches none of its
    // selections), so such a record is stored with "".
    values.put(CanopeoEntry.PROJECT_FOLDER, cp.getProjectFolder() == null ? "" : cp.getProjectFolder());
    values.put(CanopeoEntry.FIELD_NAME, cp.getFieldName());
    values.put(CanopeoEntry.ORIGINAL_IMAGE, cp.getOriginalImage());
    values.put(CanopeoEntry.PROCESSED_IMAGE, cp.getProcessedImage());
    values.put(CanopeoEntry.THUMBNAIL_IMAGE, cp.getThumbnailImage());
    values.put(CanopeoEntry.VIDEO, cp.getVideo());
    values.put(CanopeoEntry.VIDEO_ROTATION, cp.getVideoRotation());
    values.put(CanopeoEntry.LATITUDE, cp.getLatitude());
    values.put(CanopeoEntry.LONGITUDE, cp.getLongitude());
    values.put(CanopeoEntry.VEG_HEIGHT, cp.getVegetationHeight());
    values.put(CanopeoEntry.VEG_TYPE, cp.getVegetationType());
    values.put(CanopeoEntry.TILLAGE, cp.getTillage());
    values.put(CanopeoEntry.VARIETY, cp.getVariety());
    values.put(CanopeoEntry.NOTES, cp.getNotes());
    values.put(CanopeoEntry.DEVICE, cp.getDevice());
    values.put(CanopeoEntry.UPLOAD, cp.isUpload());

    return values;
  }

  /**
   * Fills a new record by matching each SerializedName key to a map entry; e.g. {"notes": "wet",
   * "latitude": 36.1} sets notes and latitude. A missing or null entry leaves its field at the
   * default. A value the field cannot hold makes Field.set throw; that error is logged and the
   * loop continues, so one bad entry does not stop the rest.
   */
  @SuppressWarnings("unchecked")
  public static CanopeoData fromMap(HashMap<String, Object> map) {
    CanopeoData cp = new CanopeoData();

    Field[] fields = CanopeoData.class.getDeclaredFields();
    for (Field f : fields) {
      if (f.isAnnotationPresent(SerializedName.class)) {
        SerializedName s = f.getAnnotation(SerializedName.class);
        if (map.get(s.value()) != null) {
          try {
            // The fields are package-private, so access is opened before each write.
            f.setAccessible(true);
            f.set(cp, map.get(s.value()));
          } catch (Exception e) {
            Timber.d("Error setting property: " + s.value());
          }
        }
      }
    }

    // Logs the whole record on every call through toString.
    Timber.d(cp.toString());

    return cp;
  }

  /**
   * Both coordinates must be nonzero; e.g. latitude 36.1 with longitude 0 counts as no location.
   */
  public boolean hasLocation() {
    return (getLatitude() != 0 && getLongitude() != 0);
  }

  /**
   * True when at least one of the original or processed image paths is non-null and non-empty; the
   * thumbnail is not checked.
   */
  public boolean hasImage() {
    return getOriginalImage() != null && !getOriginalImage().isEmpty() || getProcessedImage() != null && !getProcessedImage().isEmpty();
  }

  /**
   * Android uses this creator to rebuild records from a parcel through the protected constructor.
   */
  public static final Parcelable.Creator<CanopeoData> CREATOR = new Parcelable.Creator<CanopeoData>() {
    @Override
    public CanopeoData createFromParcel(Parcel source) {
      return new CanopeoData(source);
    }

    @Override
    public CanopeoData[] newArray(int size) {
      return new CanopeoData[size];
    }
  };

  @Override
  public String toString() {
    return "CanopeoData{" +
        "id=" + id +
        ", dataID='" + dataID + '\'' +
        ", user='" + user + '\'' +
        ", projectFolder='" + projectFolder + '\'' +
        ", fieldName='" + fieldName + '\'' +
        ", dateTime='" + dateTime + '\'' +
        ", canopyCover=" + canopyCover +
        ", adjustments=" + adjustments +
        ", latitude=" + latitude +
        ", longitude=" + longitude +
        ", vegetationType='" + vegetationType + '\'' +
        ", vegetationHeight='" + vegetationHeight + '\'' +
        ", tillage='" + tillage + '\'' +
        ", variety='" + variety + '\'' +
        ", notes='" + notes + '\'' +
        ", originalImage='" + originalImage + '\'' +
        ", processedImage='" + processedImage + '\'' +
        ", thumbnailImage='" + thumbnailImage + '\'' +
        ", plantingDate='" + plantingDate + '\'' +
        ", device='" + device + '\'' +
        ", video='" + video + '\'' +
        ", videoRotation='" + videoRotation + '\'' +
        ", upload=" + upload +
        '}';
  }

  /**
   * 0 means the parcel carries no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes every field in a fixed order, with upload as a single byte of 1 or 0. A new field must
   * be added here and at the same position in the Parcel constructor; otherwise every later value
   * is read into the wrong field.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.id);
    dest.writeString(this.dataID);
    dest.writeString(this.user);
    dest.writeString(this.projectFolder);
    dest.writeString(this.fieldName);
    dest.writeString(this.dateTime);
    dest.writeDouble(this.canopyCover);
    dest.writeDouble(this.adjustments);
    dest.writeDouble(this.latitude);
    dest.writeDouble(this.longitude);
    dest.writeString(this.vegetationType);
    dest.writeString(this.vegetationHeight);
    dest.writeString(this.tillage);
    dest.writeString(this.variety);
    dest.writeString(this.notes);
    dest.writeString(this.originalImage);
    dest.writeString(this.processedImage);
    dest.writeString(this.thumbnailImage);
    dest.writeString(this.plantingDate);
    dest.writeString(this.device);
    dest.writeString(this.video);
    dest.writeString(this.videoRotation);
    dest.writeByte(this.upload ? (byte) 1 : (byte) 0);
  }

  /**
   * Reads in exactly the order writeToParcel writes; any nonzero upload byte counts as true.
   */
  protected CanopeoData(Parcel in) {
    this.upload = false;
    this.id = in.readLong();
    this.dataID = in.readString();
    this.user = in.readString();
    this.projectFolder = in.readString();
    this.fieldName = in.readString();
    this.dateTime = in.readString();
    this.canopyCover = in.readDouble();
    this.adjustments = in.readDouble();
    this.latitude = in.readDouble();
    this.longitude = in.readDouble();
    this.vegetationType = in.readString();
    this.vegetationHeight = in.readString();
    this.tillage = in.readString();
    this.variety = in.readString();
    this.notes = in.readString();
    this.originalImage = in.readString();
    this.processedImage = in.readString();
    this.thumbnailImage = in.readString();
    this.plantingDate = in.readString();
    this.device = in.readString();
    this.video = in.readString();
    this.videoRotation = in.readString();
    this.upload = in.readByte() != 0;
  }
}
