/*
 * Shows a checkbox that mirrors the "show_overgrazing" int preference and saves 1 or 0 back on
 * each toggle. The views are bound in onViewCreated, so the field stays null until then.
 */
package okstate.edu.canopeo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.DefaultFragment;
import okstate.edu.canopeo.helpers.PrefManager;

public class OvergrazingFragment extends DefaultFragment {
    @Bind(R.id.show_overgrazing)
    CheckBox showOvergrazingCheckbox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.overgrazing_risk, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // Defaults to 0 when unset, so the box starts unchecked.
        int showOvergrazing = PrefManager.with(getActivity()).getInt("show_overgrazing", 0);

        // Any nonzero value counts as checked. The state is set before the listener is attached,
        // so restoring it does not trigger a save.
        showOvergrazingCheckbox.setChecked(showOvergrazing != 0);
        showOvergrazingCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    PrefManager.with(getActivity()).save("show_overgrazing", 1);
                else
                    PrefManager.with(getActivity()).save("show_overgrazing", 0);
            }
        });
    }
}
