/*
 * Reports the device's connection state from the active network and shows a plain error dialog.
 * Each check reads the active network afresh through the private helper, so nothing is kept
 * between calls.
 */
package okstate.edu.canopeo.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The state of the device's network connection.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is null when no network is active, so every caller checks for null first.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // Only a connected network counts; one that is still being set up gives false.
        return info != null && info.isConnected();
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Wi-Fi, Ethernet, or a mobile network of 3G speed or better.
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return false;
        }
        // Any connected network that is not mobile, such as Wi-Fi or Ethernet, counts as fast
        // whatever its speed.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        // Only the five slow subtypes listed give false; every other subtype, including one this
        // switch does not name, counts as fast.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }

    public static void showErrorDialog(Context context, String title, String content) {
        // The single "Dismiss" button has no callback, so pressing it only closes the dialog.
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText("Dismiss")
                .show();
    }
}
