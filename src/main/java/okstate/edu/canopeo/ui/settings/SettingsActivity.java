/*
 * Hosts the settings screen: onCreate reads the settings string once, uses it as the window title,
 * calls enableBackNav, and hands a new SettingsFragment together with that same string to
 * addFragmentToContainer.
 */
package okstate.edu.canopeo.ui.settings;

import android.os.Bundle;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseActivity;
import okstate.edu.canopeo.fragments.SettingsFragment;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String settings = getString(R.string.settings);
        setTitle(settings);
        enableBackNav();
        addFragmentToContainer(SettingsFragment.newInstance(), settings);
    }
}
