/*
 * Hosts SettingsFragment with a back arrow, a 4dp action bar shadow and a settings title, and
 * marks the screen as logged in. onCreateOptionsMenu returns true without inflating anything or
 * calling super.
 */
package okstate.edu.canopeo.activities;

import android.os.Bundle;
import android.view.Menu;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseActivity;
import okstate.edu.canopeo.fragments.SettingsFragment;
import okstate.edu.canopeo.helpers.CustomUtils;

public class SettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLoggedIn = true;
        getSupportActionBar().setElevation(4f);
        CustomUtils.addFragmentToContainer(new SettingsFragment(), R.id.container, SettingsActivity.this);
        getSupportActionBar().setTitle(R.string.settings);
        enableBackNav();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
