/*
 * Hosts OvergrazingFragment with a back arrow, a 4dp action bar shadow and its own title. It marks
 * the screen as logged in, and its menu keeps the items the parent class adds, minus settings.
 */
package okstate.edu.canopeo.activities;

import android.os.Bundle;
import android.view.Menu;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseActivity;
import okstate.edu.canopeo.fragments.OvergrazingFragment;
import okstate.edu.canopeo.helpers.CustomUtils;

public class OvergrazingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLoggedIn = true;
        getSupportActionBar().setElevation(4f);
        CustomUtils.addFragmentToContainer(new OvergrazingFragment(), R.id.container, OvergrazingActivity.this);
        getSupportActionBar().setTitle(R.string.overgrazing_tile);
        enableBackNav();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.removeItem(R.id.settings);
        return true;
    }
}
