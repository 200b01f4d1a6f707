package okstate.edu.canopeo.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.view.WindowManager;

import java.util.Locale;

import okstate.edu.canopeo.services.GpsTracker;

public final class CustomUtils {

    private CustomUtils() {
    }

    public static Point getScreenSize(Activity activity) {
        WindowManager w = activity.getWindowManager();
        Point size = new Point();
        w.getDefaultDisplay().getSize(size);
        return size;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5f rounds to the nearest pixel instead of truncating. For example, 3dp at density
        // 1.5 is 4.5, which becomes 5 rather than 4.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Saves coordinates only when a location is available, otherwise the previous values stay. GPS
     * is stopped in both cases.
     */
    public static void getCoordinates(Context context) {
        GpsTracker gps = new GpsTracker(context);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            PrefManager.with(context).save(Const.LATITUDE, String.valueOf(gps.getLatitude()));
            PrefManager.with(context).save(Const.LONGITUDE, String.valueOf(gps.getLongitude()));
        }
        gps.stopUsingGPS();
    }

    public static void lockPortrait(Activity context) {
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public static void lockLandscape(Activity context) {
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    
    public static String getCanopyCoverString(double canopyCover) {
        // Two decimals plus a literal percent sign, using the device locale. For example, 45.678
        // gives "45.68%", or "45,68%" where the comma is the decimal mark.
        return String.format(Locale.getDefault(), "%1.2f%%", canopyCover);
    }
}
