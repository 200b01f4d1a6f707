package okstate.edu.canopeo.helpers;

/**
 * Number helpers for coordinates, the filter ratio and password checks.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * Converts an EXIF coordinate "deg/1,min/1,sec/100" to decimal degrees, e.g.
     * "36/1,7/1,3000/100" gives 36.125. A value that cannot be read gives 0, which callers treat
     * as no location.
     */
    public static float convertLatLngToDegree(String dms) {
        try {
            String[] parts = dms.split(",", 3);
            double degrees = rational(parts[0]);
            double minutes = rational(parts[1]);
            double seconds = rational(parts[2]);
            return (float) (degrees + minutes / 60.0 + seconds / 3600.0);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double rational(String value) {
        String[] fraction = value.trim().split("/", 2);
        double numerator = Double.parseDouble(fraction[0]);
        return fraction.length > 1 ? numerator / Double.parseDouble(fraction[1]) : numerator;
    }

    /**
     * The filter ratio for a slider position, as PictureUtils.getRatio: 15 gives 0.95.
     */
    public static double getRatio(int adjustments) {
        return PictureUtils.getRatio(adjustments);
    }

    /**
     * True when text holds at least min digits, e.g. ("abc12", 2) is true.
     */
    public static boolean hasNumbers(String text, int min) {
        int digits = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                digits++;
            }
        }
        return digits >= min;
    }
}
