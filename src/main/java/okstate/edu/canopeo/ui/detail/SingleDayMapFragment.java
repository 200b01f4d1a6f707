package okstate.edu.canopeo.ui.detail;

import android.app.Activity;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import okstate.edu.canopeo.data.models.CanopeoData;

/**
 * The map page of one record. The hosting activity places the record's marker when the map is
 * ready.
 */
public class SingleDayMapFragment extends MapFragment {

    public static SingleDayMapFragment newInstance(CanopeoData canopeoData) {
        return new SingleDayMapFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getMapAsync((OnMapReadyCallback) activity);
    }
}
