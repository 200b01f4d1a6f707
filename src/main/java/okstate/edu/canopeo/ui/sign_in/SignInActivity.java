/*
 * Hosts FragmentSignIn and serves as its SignInCallback, opening MainActivity once sign-in
 * succeeds.
 */
package okstate.edu.canopeo.ui.sign_in;

import android.content.Intent;
import android.os.Bundle;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseActivity;
import okstate.edu.canopeo.MainActivity;

public class SignInActivity extends BaseActivity implements SignInCallback {

    FragmentSignIn mFragmentSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.sign_in));
        enableBackNav();

        mFragmentSignIn = FragmentSignIn.newInstance();
        // The callback is set before the fragment is added, so it is in place before any sign-in
        // reply can arrive.
        mFragmentSignIn.setSignInCallback(this);

        addFragmentToContainer(mFragmentSignIn, getString(R.string.sign_in));
    }

    @Override
    public void onSignedIn() {
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity; finish() keeps back from
        // returning here, and signed_in=true goes along as an extra.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("signed_in", true);
        startActivity(i);
        finish();
    }
}
