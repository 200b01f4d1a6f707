/*
 * Wraps the default SharedPreferences with typed getters and one save overload per type. Each with
 * call builds a new wrapper. Wrappers built from the same context read and write the same stored
 * values, and each save writes one key through its own editor.
 */
package okstate.edu.canopeo.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes the app's default shared preferences, the same file the settings screen writes.
 */
public class PrefManager {
    private final SharedPreferences preferences;

    private PrefManager(Context context) {
        // The application context is used so that a wrapper made from an activity does not keep
        // that activity alive.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static PrefManager with(Context context) {
        return new PrefManager(context);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * A copy of the stored set, which the caller may change.
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Set<String> set = preferences.getStringSet(key, defaultValue);
        // The platform's rule is that a set it returns must not be changed, so the caller gets a
        // copy instead; a null default with no stored value gives null.
        return set == null ? null : new HashSet<>(set);
    }

    public void save(String key, boolean value) {
        // apply changes the in-memory values at once and writes to disk in the background, so an
        // immediate read sees the new value but a failed disk write is not reported.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void save(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void save(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void save(String key, Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }
}
