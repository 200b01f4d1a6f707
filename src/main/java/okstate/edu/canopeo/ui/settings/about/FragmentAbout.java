/*
 * Shows the about text: getLayoutResource names fragment_about as the layout, and once the view
 * exists onViewCreated fills the two TextView fields that FragmentAbout_ViewBinding assigns with
 * HTML-parsed text.
 */
package okstate.edu.canopeo.ui.settings.about;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseFragment;

public class FragmentAbout extends BaseFragment {

    @BindView(R.id.about_text)
    TextView aboutText;
    @BindView(R.id.soil_physics)
    TextView soilPhysicsLink;

    public static FragmentAbout newInstance() {
        return new FragmentAbout();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String soilPhysics  = "<a href=\"http://lab.example\">Example Lab</a>";
        // Each view gets the same three steps: Html.fromHtml parses the markup, Linkify scans for
        // web, email, phone and map text, and LinkMovementMethod lets link spans in the text
        // respond to taps.
        aboutText.setText(Html.fromHtml(getResources().getString(R.string.canopeo_about)));
        Linkify.addLinks(aboutText, Linkify.ALL);
        aboutText.setMovementMethod(LinkMovementMethod.getInstance());

        soilPhysicsLink.setText(Html.fromHtml(soilPhysics));
        Linkify.addLinks(soilPhysicsLink, Linkify.ALL);
        soilPhysicsLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_about;
    }



}
