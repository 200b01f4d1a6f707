/*
 * Page shown in place of content that needs a signed-in user. It inflates R.layout.fragment_dummy,
 * and a click on its sign-in view starts SignInActivity.
 */
package okstate.edu.canopeo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.activities.SignInActivity;
import okstate.edu.canopeo.base.DefaultFragment;

/**
 * Stands in for a page that needs a signed-in user: it says so and opens the sign-in screen.
 */
public class FragmentDummy extends DefaultFragment implements View.OnClickListener {

    public static FragmentDummy newInstance() {
        return new FragmentDummy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dummy, container, false);
        // The fragment is its own click listener, and only R.id.sign_in is wired to it, so onClick
        // does not check which view was clicked.
        view.findViewById(R.id.sign_in).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), SignInActivity.class));
    }
}
