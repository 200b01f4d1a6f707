/*
 * Reads the stored sign-in token, or null when none is saved. LATITUDE and LONGITUDE repeat
 * Const's key values.
 */
package okstate.edu.canopeo.helpers;

import okstate.edu.canopeo.CanopeoApp;

public final class Preferences {

    public static final String LATITUDE = "canopeo_lat";
    public static final String LONGITUDE = "canopeo_long";

    private Preferences() {
    }

    public static String token() {
        return PrefManager.with(CanopeoApp.instance()).getString("token", null);
    }
}
