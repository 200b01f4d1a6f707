// Stand-in for ButterKnife 8's butterknife.internal.Utils, the view lookups that generated
// X_ViewBinding classes call; a small stand-in written for this project.
package butterknife.internal;

import android.content.res.Resources;
import android.view.View;

public final class Utils {

    private Utils() {
    }

    /** Returns the view, or throws IllegalStateException naming the id and {@code who}. */
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view '" + entryName(source, id) + "' with ID "
                    + id + " for " + who + " was not found. If this view is optional add"
                    + " '@Nullable' (fields) or '@Optional' (methods) annotation.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    /** Returns null when the source has no view with this id. */
    public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(source.findViewById(id), id, who, cls);
    }

    /** Casts the view to the field's type, or throws IllegalStateException naming the field. */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + entryName(view, id) + "' with ID " + id
                    + " for " + who + " was of the wrong type. See cause for more info.", e);
        }
    }

    private static String entryName(View view, int id) {
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
