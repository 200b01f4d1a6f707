/*
 * Holds the string keys, numeric codes, MIME types and folder names that the other classes share.
 * Nothing here is computed. Other classes store and look up data under these values, so changing
 * one moves data to a new key. For example, a changed TOKEN key leaves an already saved token
 * unread. Some pairs hold equal values under two names, which only works while the values stay
 * equal.
 */
package okstate.edu.canopeo.helpers;

public final class Const {

    public static final String USERNAME_PREF = "last_username";
    public static final String LOCATION_PREF = "enable_location";
    /**
     * Folder name for saved pictures. PictureUtils falls back to it when no folder is given, and
     * also uses it for camera output files.
     */
    public static final String IMAGE_DIRECTORY_NAME = "Canopeo";
    public static final String ACCEPT = "Accept";
    public static final String APP_JSON = "application/json";
    public static final String AUTHORIZATION = "Authorization";
    public static final String RATIO = "ratio";
    public static final String IS_UPLOADING = "is_uploading";
    public static final String SHOW_OVERGRAZING = "show_overgrazing";
    public static final String SERVICE_STARTED = "service_started";
    public static final String UNITS = "units";
    public static final String FIRST_TIME = "first_time";
    /**
     * Key of the sign-in token. Bools.isSignedIn reads it, and Preferences.token reads the same
     * literal "token", so the two must change together.
     */
    public static final String TOKEN = "token";
    public static final String ENABLED_FIELDS = "enabled_fields";
    public static final String LAST_UPDATE = "last_update";
    public static final String IS_EXTERNAL_REQUEST = "okstate.edu.external_request";
    public static final String PICTURE = "picture";
    public static final String IS_PROCESSED = "isProcessed";
    public static final String IS_FOLDER = "isFolder";
    public static final String FOLDER_NAME = "folderName";

    public static final String EMAIL_REGEX = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";

    public static final int MIN_PASSWORD_SIZE = 6;
    public static final int MIN_PASSWORD_NUMBERS = 1;

    /**
     * Request codes for activity results. Each value differs from the others, so a returning
     * result can be told apart by its code.
     */
    public static final int REQUEST_TAKE_PHOTO = 1000;
    public static final int REQUEST_LOAD_PHOTO = 1002;
    public static final int REQUEST_VIDEO_CAPTURE = 1003;
    public static final int REQUEST_SIGN_IN = 1004;
    public static final int REQUEST_SUBMIT = 1005;

    public static final String MIME_IMAGE_ALL = "image/*";
    public static final String PIC_MIME_PNG = "image/png";
    public static final String PIC_MIME_JPEG = "image/jpeg";
    public static final String VID_MIME_MP4 = "video/mp4";
    /**
     * Folder name that PictureUtils' temporary saves pass to FileUriUtils.createMediaStoreDir.
     */
    public static final String CANOPEO_TEMP = "canopeo_temp";

    /* Photo Processing */
    public static final String SUBMIT = "submit";
    public static final String TAKE_PHOTO = "take_photo";
    public static final String PICTURE_PROCESS = "process";

    /* Preferences */
    public static final String LATITUDE = "canopeo_lat";
    /**
     * CustomUtils.getCoordinates stores the GPS longitude as text under this key, with LATITUDE
     * above. Preferences holds the same two values.
     */
    public static final String LONGITUDE = "canopeo_long";
    public static final String VIDEO_DIRECTORY_NAME = "CanopeoVideos";
    /**
     * Same value as PICTURE, so both names address one extra.
     */
    public static final String PICTURE_EXTRA = "picture";
    public static final String VIDEO_EXTRA = "video";
    public static final String TIMESTAMP = "timestamp";

    /* Intent Extras */
    public static final String EXTRA_SIGNED_IN = "signed_in";

    private Const() {
    }

    /* Fields */
    public static final String FIELD_NAME_ENABLED = "field_name_e";
    /**
     * Field keys come in pairs, one ending _e and one ending _lkv. The notes field has only an
     * _lkv key.
     */
    public static final String FIELD_NAME_LKV = "field_name_lkv";

    public static final String PLANTING_DATE_ENABLED = "planting_date_e";
    public static final String PLANTING_DATE_LKV = "planting_date_lkv";

    public static final String PROJ_FOLDER_ENABLE = "project_folder_e";
    public static final String PROJ_FOLDER_LKV = "project_folder_lkv";

    public static final String TILLAGE_ENABLE = "tillage_e";
    public static final String TILLAGE_LKV = "tillage_lkv";

    public static final String VARIETY_ENABLED = "variety_e";
    public static final String VARIETY_LKV = "variety_lkv";

    public static final String VEG_HEIGHT_ENABLE = "veg_height_e";
    public static final String VEG_HEIGHT_LKV = "veg_height_lkv";

    public static final String VEG_TYPE_ENABLED = "veg_type_e";
    public static final String VEG_TYPE_LKV = "veg_type_lkv";

    public static final String NOTES_LKV = "notes_lkv";
}
