/*
 * Shows the account screen: places an AccountFragment in the container, sets the bar title and
 * back navigation, and always treats the user as signed in.
 */
package okstate.edu.canopeo.activities;

import android.os.Bundle;
import android.view.Menu;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseActivity;
import okstate.edu.canopeo.fragments.AccountFragment;
import okstate.edu.canopeo.helpers.CustomUtils;

public class AccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLoggedIn = true;
        getSupportActionBar().setElevation(0);
        CustomUtils.addFragmentToContainer(new AccountFragment(), R.id.container, this);
        getSupportActionBar().setTitle(getResources().getString(R.string.my_account));
        enableBackNav();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Removes the settings entry that the base class menu adds, leaving the other items.
        menu.removeItem(R.id.settings);
        return true;
    }
}
