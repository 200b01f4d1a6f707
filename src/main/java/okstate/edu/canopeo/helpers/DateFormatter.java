package okstate.edu.canopeo.helpers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server and the local store hold them ("2016-04-06 23:01:20"), as file name stamps
 * and as shown to the user. A SimpleDateFormat is not thread safe, so each call makes its own.
 */
public final class DateFormatter {

    /**
     * Fixed width, most significant first, so the text sorts in time order.
     */
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * A date without a time, as a server may send a planting date.
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";
    private static final String FILE_FORMAT = "yyyyMMdd_HHmmss";

    private DateFormatter() {
    }

    /**
     * Stamp for file names, e.g. "20160406_230120".
     */
    public static String format(Date date) {
        return new SimpleDateFormat(FILE_FORMAT, Locale.US).format(date);
    }

    public static String getStringServerDate(Date date) {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.US).format(date);
    }

    /**
     * Reads a server date with or without its time. Returns null for null or unreadable text.
     */
    public static Date getDateFromString(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(date);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /**
     * Medium date in the device locale, e.g. "Apr 6, 2016".
     */
    public static String prettyFormat(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date);
    }

    /**
     * A server date shown as prettyFormat does; text that is no such date is returned as it is.
     */
    public static String prettyFormatServerStringDate(String date) {
        Date d = getDateFromString(date);
        return d == null ? date : prettyFormat(d);
    }
}
