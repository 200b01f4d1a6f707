package okstate.edu.canopeo.base;

import android.app.Fragment;

/**
 * Base of the fragments whose subclasses inflate and bind their own views.
 */
public class DefaultFragment extends Fragment {
    protected final String LOG_TAG = getClass().getSimpleName();
}
