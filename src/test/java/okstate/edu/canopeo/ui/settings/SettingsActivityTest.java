/*
 * A Robolectric test that opens the settings screen, finds the upload_wifi preference in the list
 * adapter by key, clicks it, and checks that the boolean is stored through PrefManager and that a
 * newly built row shows it checked.
 */
package okstate.edu.canopeo.ui.settings;

import android.content.Intent;
import android.preference.Preference;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okstate.edu.canopeo.helpers.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The later settings screen, started by its intent, with the one preferences fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void tappingAPreferenceStoresIt() {
        // An empty Intent is enough, as buildActivity supplies the component.
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
        assertEquals("Settings", a.getTitle().toString());
        // Precondition: the flag starts false, so a true afterwards comes from the click.
        assertFalse(PrefManager.with(a).getBoolean("upload_wifi", false));

        ListView list = (ListView) a.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        int position = -1;
        // Scans every adapter item; if the key is missing, position stays -1 and getItem(-1) fails
        // the test.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && "upload_wifi".equals(((Preference) item).getKey())) {
                position = i;
            }
        }
        assertEquals("Upload on Wi-Fi only", ((Preference) adapter.getItem(position)).getTitle().toString());
        // The click toggles the checkbox preference and writes the new value.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));

        assertTrue(PrefManager.with(a).getBoolean("upload_wifi", false));
        // A freshly built row reflects the stored state, not just the clicked view.
        assertTrue(((CheckBox) adapter.getView(position, null, list).findViewById(android.R.id.checkbox)).isChecked());
    }
}
