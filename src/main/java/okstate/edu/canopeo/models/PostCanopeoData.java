/*
 * Stores one canopy-cover record in Realm with the same JSON keys as CanopeoData, plus a numTries
 * counter kept beside them. The class declares no primary key and no indexes, so Realm accepts any
 * number of rows, including rows that share an id. Gson can read the class from JSON or write it
 * to JSON through the @SerializedName keys. Every accessor only stores or returns one field.
 */
package okstate.edu.canopeo.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class PostCanopeoData extends RealmObject {

    /**
     * Realm needs this public no-argument constructor; a new instance starts with null strings, 0
     * for id and numTries, and 0.0 for the doubles.
     */
    public PostCanopeoData() {

    }


    @SerializedName("id")
    private long id;

    @SerializedName("data_id")

    private String dataID;

    @SerializedName("owner")

    private String user;

    @SerializedName("project_folder")

    private String projectFolder;

    @SerializedName("field_name")

    private String fieldName;

    /**
     * Kept as plain text, so Realm compares and sorts it character by character; "9" sorts after
     * "10" unless every value has the same width.
     */
    @SerializedName("date_time")
    private String dateTime;

    /**
     * A JSON body without canopy_cover leaves 0.0 here, the same value as a measured cover of
     * zero; adjustments, latitude and longitude behave the same way.
     */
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

    @SerializedName("device")
    private String device;

    @SerializedName("video")
    private String video;

    @SerializedName("video_rotation")
    private String videoRotation;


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
     * On a managed instance each setter must run inside a Realm write transaction, or Realm throws
     * IllegalStateException; on an unmanaged instance it simply assigns.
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

    public void setDevice(String newDevice) {
        this.device = newDevice;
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

    private int numTries;

    public int getNumTries() {
        return numTries;
    }

    /**
     * Assigns whatever count it is given; nothing here increments the value or limits its range,
     * so callers do all the counting.
     */
    public void setNumTries(int numTries) {
        this.numTries = numTries;
    }
}
