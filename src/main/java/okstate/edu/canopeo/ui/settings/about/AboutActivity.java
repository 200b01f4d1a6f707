/*
 * Hosts the about screen: after the base onCreate it calls enableBackNav, titles the window with
 * the about string, and passes a new FragmentAbout with that string to addFragmentToContainer.
 */
package okstate.edu.canopeo.ui.settings.about;

import android.os.Bundle;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseActivity;

public class AboutActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackNav();
        setTitle(getString(R.string.about));
        addFragmentToContainer(FragmentAbout.newInstance(), getString(R.string.about));
    }
}
