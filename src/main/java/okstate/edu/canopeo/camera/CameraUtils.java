package okstate.edu.canopeo.camera;

/**
 * All constants used in relation to the camera, used to consolidate naming of each.
 */
public class CameraUtils {

    /**
     * These strings are stored as the resolution preference and matched in the recorder profile
     * switch.
     */
    public static final String RES_480P = "480p", RES_720P="720p", RES_1080P = "1080p";
    public static final String VIDEO_RESOLUTION = "video_resolution", VIDEO_LENGTH = "video_length";
    /**
     * Intent extra key that carries the rotation from the camera through to the processing and
     * submit pages.
     */
    public static final String ROTATE_IMAGE = "rotate_image";
}
