/*
 * Hosts FragmentSignUp in the container, with a sign-up title and back navigation. Returning false
 * from onCreateOptionsMenu stops any options menu from showing on this screen.
 */
package okstate.edu.canopeo.activities;

import android.os.Bundle;
import android.view.Menu;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseActivity;
import okstate.edu.canopeo.fragments.FragmentSignUp;
import okstate.edu.canopeo.helpers.CustomUtils;

public class SignUpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomUtils.addFragmentToContainer(new FragmentSignUp(), R.id.container, SignUpActivity.this);
        getSupportActionBar().setTitle(R.string.sign_up);
        enableBackNav();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
}
