/*
 * Shows an about page made of two link-enabled text views. The about text comes from an HTML
 * string resource and the second view from a fixed anchor tag. Each is parsed with Html.fromHtml,
 * run through Linkify and given LinkMovementMethod, so its links respond to taps.
 */
package okstate.edu.canopeo.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.DefaultFragment;

public class FragmentAbout extends DefaultFragment {

    @Bind(R.id.about_text)
    TextView aboutText;

    @Bind(R.id.soil_physics)
    TextView soilPhysicsLink;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        String soilPhysics = "<a href=\"http://fieldlab.example\">Field Studies Lab</a>";

        aboutText.setText(Html.fromHtml(getResources().getString(R.string.canopeo_about)));
        // Linkify.ALL also turns plain web, email, phone and map patterns in the text into links;
        // LinkMovementMethod is what makes the link spans react to taps.
        Linkify.addLinks(aboutText, Linkify.ALL);
        aboutText.setMovementMethod(LinkMovementMethod.getInstance());

        soilPhysicsLink.setText(Html.fromHtml(soilPhysics));
        Linkify.addLinks(soilPhysicsLink, Linkify.ALL);
        soilPhysicsLink.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
