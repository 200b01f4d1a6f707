/*
 * Hosts FragmentSignUp under the tag SIGN_UP, with a sign-up title and back navigation enabled.
 */
package okstate.edu.canopeo.ui.sign_in;

import android.os.Bundle;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseActivity;

public class SignUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.sign_up));
        enableBackNav();
        addFragmentToContainer(new FragmentSignUp(), "SIGN_UP");
    }
}
