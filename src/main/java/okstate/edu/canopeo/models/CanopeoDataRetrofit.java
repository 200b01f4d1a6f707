/*
 * Carries one canopy-cover record as a plain object that Gson fills from JSON or writes to JSON,
 * using the same keys as CanopeoData and PostCanopeoData. The class does not extend RealmObject,
 * so its instances are never Realm-managed and its setters need no Realm transaction. Each getter
 * and setter reads or writes one field without checks, and toString lists every field on one line.
 */
package okstate.edu.canopeo.models;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

public class CanopeoDataRetrofit {
    /**
     * Gson uses the implicit no-argument constructor, so any key missing from the JSON leaves its
     * field at the Java default: 0 for id, 0.0 for the four doubles and null for every string.
     */
    @SerializedName("id")
    @PrimaryKey

    private long id;

    @SerializedName("data_id")

    private String dataID;

    /**
     * The JSON key owner fills the field named user, so the code and the JSON use different names
     * for the same value.
     */
    @SerializedName("owner")

    private String user;

    @SerializedName("project_folder")

    private String projectFolder;

    @SerializedName("field_name")

    private String fieldName;

    /**
     * Kept as the raw JSON text; this class never parses or checks it.
     */
    @SerializedName("date_time")

    private String dateTime;

    @SerializedName("canopy_cover")
    private double canopyCover;

    @SerializedName("adjustments")
    private double adjustments;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("vegetation_type")
    private String vegetationType;

    @SerializedName("vegetation_height")
    private String vegetationHeight;

    @SerializedName("tillage")
    private String tillage;

    @SerializedName("variety")
    private String variety;

    @SerializedName("notes")
    private String notes;

    @SerializedName("original_image")
    private String originalImage;

    @SerializedName("processed_image")
    private String processedImage;

    @SerializedName("thumbnail_image")
    private String thumbnailImage;

    @SerializedName("planting_date")
    private String plantingDate;

    /**
     * device, video and videoRotation have package access, unlike the private fields above, so
     * other classes in this package can read or assign them without going through the accessors.
     */
    @SerializedName("device")
    String device;

    @SerializedName("video")
    String video;

    @SerializedName("video_rotation")
    String videoRotation;

    public long getId() {
        return id;
    }

    public String getDataID() {
        return dataID;
    }

    public String getUser() {
        return user;
    }

    public String getDateTime() {
        return dateTime;
    }

    public double getCanopyCover() {
        return canopyCover;
    }

    public double getAdjustments() {
        return adjustments;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getVegetationType() {
        return vegetationType;
    }

    public String getVegetationHeight() {
        return vegetationHeight;
    }

    public String getNotes() {
        return notes;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public String getProcessedImage() {
        return processedImage;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    /**
     * Setters assign without validation, so a latitude outside -90 to 90 or a negative canopy
     * cover is stored exactly as given.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setCanopyCover(double canopyCover) {
        this.canopyCover = canopyCover;
    }

    public void setAdjustments(double adjustments) {
        this.adjustments = adjustments;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setVegetationType(String vegetationType) {
        this.vegetationType = vegetationType;
    }

    public void setVegetationHeight(String vegetationHeight) {
        this.vegetationHeight = vegetationHeight;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    public void setProcessedImage(String processedImage) {
        this.processedImage = processedImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public String getPlantingDate() {
        return plantingDate;
    }

    public void setPlantingDate(String plantingDate) {
        this.plantingDate = plantingDate;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getProjectFolder() {
        return projectFolder;
    }

    public void setProjectFolder(String projectFolder) {
        this.projectFolder = projectFolder;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getTillage() {
        return tillage;
    }

    public void setTillage(String tillage) {
        this.tillage = tillage;
    }

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoRotation() {
        return videoRotation;
    }

    public void setVideoRotation(String videoRotation) {
        this.videoRotation = videoRotation;
    }

    /**
     * Builds one line that lists all 22 fields in declaration order, labelled with their Java
     * names rather than their JSON keys; strings are wrapped in single quotes and doubles use
     * Double.toString.
     */
    @Override
    public String toString() {
        // Example: with id 7, dataID null and canopyCover 0.5, the text starts
        // CanopeoDataRetrofit{id=7, dataID='null' and later contains canopyCover=0.5; a null
        // string prints as 'null', so it looks the same as the literal text null.
        return "CanopeoDataRetrofit{" +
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
                '}';
    }
}
