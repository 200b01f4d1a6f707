/*
 * Maps server field keys to their display strings and back, turns string sets into arrays, and
 * splits height text into a number and a unit. CANOPEO_FIELDS is the single table used in both
 * directions. Display text is resolved through the app's resources at each call, so lookups follow
 * the current language.
 */
package okstate.edu.canopeo.helpers;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.R;

public final class MyUtils {

    /**
     * Key to string resource id. A key missing here makes getCanopeoFieldsFromSet throw, because
     * get returns null and unboxing it to an int fails.
     */
    static final HashMap<String, Integer> CANOPEO_FIELDS = new HashMap<>();

    static {
        CANOPEO_FIELDS.put("project_folder", R.string.project_folder);
        CANOPEO_FIELDS.put("field_name", R.string.field_name);
        CANOPEO_FIELDS.put("vegetation_type", R.string.vegetation_type);
        CANOPEO_FIELDS.put("tillage", R.string.tillage);
        CANOPEO_FIELDS.put("vegetation_height", R.string.vegetation_height);
        CANOPEO_FIELDS.put("planting_date", R.string.planting_date);
        CANOPEO_FIELDS.put("notes", R.string.notes);
    }

    public static String[] getArrayFromSet(Set<String> set) {
        String[] arr = new String[set.size()];

        int counter = 0;
        for (String s : set) {
            arr[counter] = s;
            counter++;
        }
        return arr;
    }

    public static String[] getCanopeoFieldsFromSet(Set<String> set) {
        String[] arr = new String[set.size()];

        int counter = 0;
        for (String s : set) {
            // When not signed in, field_name leaves a null slot, because counter still advances.
            // The array length always equals the set size.
            if (Bools.isSignedIn(CanopeoApp.instance()) || !s.equals("field_name")) {
                arr[counter] = CanopeoApp.instance().getString(CANOPEO_FIELDS.get(s));
                counter++;
            } else {
                counter++;
            }
        }
        return arr;
    }

    public static String getKeyFromField(String field) {
        // Linear search that compares each resource's current text with field. It returns the
        // first matching key, or null when none matches.
        for (Map.Entry<String, Integer> f : CANOPEO_FIELDS.entrySet()) {
            String s = CanopeoApp.instance().getString(f.getValue());
            if (s.equals(field)) {
                return f.getKey();
            }
        }
        return null;
    }

    public static Pair<Double, String> extractHeightFields(String height) {
        Pair<Double, String> pair = null;
        // Expects a number, one space, then a unit: "12.5 cm" gives (12.5, "cm"). A missing unit
        // or a non-number throws inside the try, and the method returns null.
        String[] h = height.split(" ");
        if (h.length > 0) {
            try {
                double value = Double.parseDouble(h[0]);
                String units = h[1];
                pair = new Pair<>(value, units);
            } catch (Exception e) {
            }
        }
        return pair;
    }

    public static int getUnitArrayIndex(String unit) {
        String[] units = CanopeoApp.instance().getResources().getStringArray(R.array.measurements);
        for (int i = 0; i < units.length; i ++) {
            if (units[i].equals(unit)) {
                return i;
            }
        }
        // -1 means the unit is not in the measurements array.
        return -1;
    }

    private MyUtils() {
    }
}
