/*
 * Constants shared with CameraActivity: preference keys for video resolution and length, the
 * result extra for rotation, and the resolution strings stored under the resolution key.
 */
package okstate.edu.canopeo.ui.camera;

/**
 * Holds the helper constants used for the {@link CameraActivity}
 */
public final class CameraUtils {
    public static final String VIDEO_RESOLUTION = "video_resolution";
    public static final String VIDEO_LENGTH = "video_length";
    public static final String ROTATE_IMAGE = "rotate_image";

    public static final String RES_480P = "480p";
    public static final String RES_720P = "720p";
    public static final String RES_1080P = "1080p";

    /**
     * Private so the class cannot be instantiated.
     */
    private CameraUtils() { }
}
