package okstate.edu.canopeo.helpers;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for display and upload.
 */
public final class Format {

    private Format() {
    }

    /**
     * Same text as CustomUtils.getCanopyCoverString, e.g. 45.678 gives "45.68%".
     */
    public static String getCanopyCoverString(double canopyCover) {
        return CustomUtils.getCanopyCoverString(canopyCover);
    }

    /**
     * Rounds half up to the given number of decimals, e.g. (0.123456, 5) gives 0.12346.
     */
    public static double roundDouble(double value, int places) {
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
