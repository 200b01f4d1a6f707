/*
 * Static helpers for screens and the values shown on them. They cover screen size and dp
 * conversion, orientation locks, fragment swaps, and saving the current GPS position into
 * preferences. They also format canopy cover as percent text and color. Dates convert between the
 * shown form (short English month name, day, four-digit year), Date, and the server's yyyy-MM-dd.
 * formatDate, getDateNow and getDate share one pattern, so text written by one parses in the
 * other. Email, number and rounding checks forward to Validation, NumberUtils and Format.
 */
package okstate.edu.canopeo.helpers;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * scale + 0.5f);
    }

    public static void getCoordinates(Context context) {
        GpsTracker gps = new GpsTracker(context);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            // Stored as text, so readers must parse the value back to a number.
            PrefManager.with(context).save(Const.LATITUDE, String.valueOf(gps.getLatitude()));
            PrefManager.with(context).save(Const.LONGITUDE, String.valueOf(gps.getLongitude()));
        }
        // Reached on both paths, so the tracker is stopped whether or not a position was saved.
        gps.stopUsingGPS();
    }

    public static void lockPortrait(Activity context) {
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public static void lockLandscape(Activity context) {
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    
    public static String getCanopyCoverString(double canopyCover) {
        // The input is already a percent. For example, 45.678 gives "45.68%", with the decimal
        // separator taken from the device locale.
        return String.format(Locale.getDefault(), "%1.2f%%", canopyCover);
    }

    public static void addFragmentToContainer(Fragment fragment, int containerId, Activity activity) {
        // replace removes whatever fragments the container holds before adding this one. commit
        // only schedules the change, so it takes effect after this call returns.
        activity.getFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public static void showView(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Green above 60 %, amber above 40 %, red otherwise, as on the map.
     */
    public static int getCanopyCoverColor(Context context, double canopyCover) {
        // Bounds are exclusive: exactly 60.0 is amber and exactly 40.0 is red.
        if (canopyCover > 60.0) {
            return Color.rgb(46, 125, 50);
        } else if (canopyCover > 40.0) {
            return Color.rgb(249, 168, 37);
        }
        return Color.rgb(198, 40, 40);
    }

    public static void changeCanopyColorText(Context context, double canopyCover, TextView textView) {
        textView.setTextColor(getCanopyCoverColor(context, canopyCover));
    }

    public static boolean isValidEmailAddress(String email) {
        return Validation.isValidEmailAddress(email);
    }

    public static boolean hasNumber(String text) {
        return NumberUtils.hasNumbers(text, 1);
    }

    public static double roundDouble(double value, int places) {
        return Format.roundDouble(value, places);
    }

    private static SimpleDateFormat shownDate() {
        // A new formatter on each call keeps SimpleDateFormat's mutable parse state from being
        // shared between callers. Locale.US fixes English month names, so text written on any
        // device language can be parsed back.
        return new SimpleDateFormat("MMM d, yyyy", Locale.US);
    }

    /**
     * The date shown on the submit screen, which getDate reads back. month counts from 0.
     */
    public static String formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day and any leftover fields, so the result is midnight
        // of the chosen day.
        calendar.clear();
        // month counts from 0, so month 0 with day 5 is the fifth of January.
        calendar.set(year, month, day);
        return shownDate().format(calendar.getTime());
    }

    public static String getDateNow() {
        return shownDate().format(new Date());
    }

    /**
     * Reads a date shown by formatDate; null when the text is no such date.
     */
    public static Date getDate(String shown) {
        try {
            // parse reads from the start of the text and may stop before its end, so trailing text
            // after a valid date is accepted.
            return shownDate().parse(shown);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The server's form of a date, yyyy-MM-dd.
     */
    public static String getDateToSubmit(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * A server date or date-time, shown as a medium date. A text that is no date is shown as it is.
     */
    public static String getMediumDate(String serverDate) {
        try {
            // Only the first ten characters are read, so a date-time with a time part after the
            // date also works. Text shorter than ten characters throws
            // StringIndexOutOfBoundsException and is returned unchanged.
            return shownDate().format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(serverDate.substring(0, 10)));
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            return serverDate;
        }
    }
}
