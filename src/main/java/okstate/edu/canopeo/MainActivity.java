/*
 * Builds the main tabbed screen and fills its map with recorded Canopeo measurements. onCreate
 * always adds a picture tab, then either a placeholder tab or, when signed in, the data list and a
 * Google map. Filling the map waits for two async events, onMapReady and onDataReady; whichever
 * comes second calls loadMapData, and the mapLoaded flag lets it run only once. The Realm instance
 * is opened in onResume or onDataReady, used by removeData and the data query, and closed in
 * onDestroy. On first launch a licence dialog is shown, and the alarms are scheduled once, tracked
 * by a preference flag.
 */
package okstate.edu.canopeo;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.realm.Realm;
import io.realm.RealmObject;

import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okstate.edu.canopeo.activities.DetailActivity;
import okstate.edu.canopeo.adapters.BaseViewPagerAdapter;
import okstate.edu.canopeo.base.BasePagerActivity;
import okstate.edu.canopeo.base.DefaultListFragment;
import okstate.edu.canopeo.fragments.FragmentCanopeoData;
import okstate.edu.canopeo.fragments.FragmentDummy;
import okstate.edu.canopeo.fragments.FragmentTakePicture;
import okstate.edu.canopeo.models.CanopeoData;
import okstate.edu.canopeo.service.CanopeoAlarm;
import okstate.edu.canopeo.service.CanopeoService;
import okstate.edu.canopeo.service.ResetPreferencesAlarm;
import okstate.edu.canopeo.helpers.CustomUtils;
import okstate.edu.canopeo.helpers.NetworkUtils;
import okstate.edu.canopeo.helpers.PrefManager;

public class MainActivity extends BasePagerActivity implements OnMapReadyCallback,
        FragmentCanopeoData.Callback,
        DefaultListFragment.TalkToAdapter{

    protected BaseViewPagerAdapter adapter;
    protected List<Fragment> fragmentList;
    protected List<CharSequence> titleList;
    FragmentCanopeoData fragmentCanopeoData;
    private GoogleMap googleMap;
    /**
     * Set by onDataReady; together with googleMap being non-null, it decides when the map can be
     * filled.
     */
    private boolean dataReady = false;
    /**
     * Set at the start of loadMapData so neither callback fills the map a second time.
     */
    private boolean mapLoaded = false;
    /**
     * Stays null until onDataReady runs the Realm query.
     */
    private List<CanopeoData> canopeoDataList = null;
    /**
     * Opened lazily and closed and nulled in onDestroy, so any use must happen between onResume
     * and onDestroy.
     */
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setIcon(R.mipmap.ic_launcher_ab);
        }

        // The flag is cleared only on Agree, so if the user leaves by any other path the dialog
        // appears again next launch; the dialog does not block, so the rest of onCreate still runs
        // while it is shown.
        if (PrefManager.with(context).getBoolean("first_time", true)) {
            new MaterialDialog.Builder(this)
                    .title(getString(R.string.eula_title))
                    .content(getString(R.string.eula))
                    .positiveText("Agree")
                    .positiveColor(getResources().getColor(R.color.primary_dark))
                    .negativeText("Disagree")
                    .negativeColor(getResources().getColor(R.color.accent_color))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            PrefManager.with(context).save("first_time", false);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            // Disagree sends the user to the home screen and ends this activity.
                            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                            homeIntent.addCategory( Intent.CATEGORY_HOME );
                            homeIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(homeIntent);

                            // finishAndRemoveTask exists only from API 21, so older devices fall
                            // back to finish().
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                finishAndRemoveTask();
                            } else {
                                finish();
                            }
                        }
                    })
                    .build()
                    .show();
        }

        // Guarded by a saved flag so both alarms are scheduled only on the first run.
        if (!PrefManager.with(context).getBoolean("service_started", false)) {
            CanopeoAlarm canopeoAlarm = new CanopeoAlarm();
            ResetPreferencesAlarm resetPreferencesAlarm = new ResetPreferencesAlarm();
            canopeoAlarm.setAlarm(this);
            resetPreferencesAlarm.setAlarm(this);
            PrefManager.with(context).save("service_started", true);
        }

        Intent intent = getIntent();

        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        FragmentTakePicture picFrag = new FragmentTakePicture();

        // Titles are matched to fragments by position: without sign-in the placeholder tab gets
        // the "Canopeo Data" title, and "Map" is appended only alongside the map fragment.
        titleList.add("Take Picture");
        titleList.add("Canopeo Data");

        fragmentList.add(picFrag);

        if (intent != null) {
            isLoggedIn = intent.getBooleanExtra("signed_in", false);
        }

        // A stored token marks the user signed in even when the intent extra says false.
        if (PrefManager.with(context).getString("token", null) != null) {
            isLoggedIn = true;
        }

        if (!isLoggedIn) {
            fragmentList.add(new FragmentDummy());
        } else {
            fragmentCanopeoData = new FragmentCanopeoData();

            // If extras exist but lack the key, the fragment receives unsynced = true; with no
            // extras at all it gets no arguments.
            if (getIntent().getExtras() != null) {
                boolean unsync = getIntent().getExtras().getBoolean("unsynced", true);
                Bundle b = new Bundle();
                b.putBoolean("unsynced", unsync);
                fragmentCanopeoData.setArguments(b);
            }
            fragmentList.add(fragmentCanopeoData);
            MapFragment mapFragment = MapFragment.newInstance();
            // The map arrives later through onMapReady.
            mapFragment.getMapAsync(this);
            fragmentList.add(mapFragment);
            titleList.add("Map");
        }
        adapter = new BaseViewPagerAdapter(getFragmentManager(), fragmentList, titleList);
        initPager(adapter, fragmentList.size());
        // The upload service is started only when a network is available; otherwise nothing
        // happens until the next onCreate.
        startBackgroundService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The settings group is shown only for signed-in users.
        if (isLoggedIn) {
            menu.setGroupVisible(R.id.settings_group, true);
        }
        return true;
    }

    public void startBackgroundService() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent uploadIntent = new Intent(this,CanopeoService.class);
            startService(uploadIntent);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(true);
        // The my-location layer follows the saved "enable_location" preference, false by default.
        googleMap.setMyLocationEnabled(PrefManager.with(this).getBoolean("enable_location", false));
        this.googleMap = googleMap;

        // Fills the map here only if the data arrived first.
        if (dataReady && !mapLoaded) {
            loadMapData();
        }
    }

    @Override
    public void removeData(final RealmObject realmObject, Card card) {
        // fragmentCanopeoData is null when the user is not signed in, so nothing is deleted then.
        if (fragmentCanopeoData != null) {
            realm.beginTransaction();
            // A second card of the same record (from an earlier refresh) may ask again.
            if (realmObject.isValid())
                realmObject.removeFromRealm();
            realm.commitTransaction();
            fragmentCanopeoData.removeCard(card);
        }
    }

    public void loadMapData() {
        mapLoaded = true;
        final HashMap<Marker, CanopeoData> markerMap = new HashMap<>();
        if (canopeoDataList != null){
            LatLng loc;
            CameraUpdate cameraUpdate = null;
            for (CanopeoData canopeoData: canopeoDataList) {
                // A record with either coordinate exactly 0.0 is treated as having no location and
                // gets no marker.
                if (canopeoData.getLatitude() != 0.0 && canopeoData.getLongitude() != 0.0) {
                    loc = new LatLng(canopeoData.getLatitude(), canopeoData.getLongitude());
                    // Overwritten on each placed record, so the camera ends on the last one, at
                    // zoom 8.
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(loc, 8);
                    BitmapDescriptor icon;

                    // Cover above 60 is green, above 40 up to 60 is yellow, 40 or below is red;
                    // for example 60.0 gives yellow and 40.0 gives red.
                    if (canopeoData.getCanopyCover() > 60.0) {
                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_green);
                    } else if (canopeoData.getCanopyCover() > 40.0) {
                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_yellow);
                    } else {
                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_red);
                    }

                    // Anchor (0, 1) pins the icon's bottom-left corner to the record's position.
                    Marker m = googleMap.addMarker(new MarkerOptions()
                            .anchor(0, 1)
                            .title("Canopy Cover: " + CustomUtils.getCanopyCoverString(canopeoData.getCanopyCover()))
                            .snippet("Click on this window to\nview detailed information.")
                            .icon(icon)
                            .position(loc)
                    );

                    markerMap.put(m, canopeoData);
                    // Replaced on every pass, but each copy reads the same markerMap, so the last
                    // one set serves every marker.
                    googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {
                            CanopeoData c = markerMap.get(marker);
                            // A record deleted since the map was filled has no details: its
                            // marker goes instead.
                            if (c.isValid()) {
                                startDetailActivity(c.getId());
                            } else {
                                marker.remove();
                                markerMap.remove(marker);
                            }
                        }
                    });
                }
            }

            // Stays null when no record had coordinates, leaving the camera where it was.
            if (cameraUpdate != null) {
                googleMap.animateCamera(cameraUpdate);
            }
        }
    }

    @Override
    public void onDataReady() {
        Log.d(LOG_TAG, "Data ready from MainActivity!!");
        dataReady = true;

        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        // Holds every CanopeoData record in the default Realm.
        canopeoDataList = realm.allObjects(CanopeoData.class);

        // Fills the map here only if the map was ready first.
        if (googleMap != null && !mapLoaded) {
            loadMapData();
        }
    }

    private void startDetailActivity (long id) {
        Intent i = new Intent(this, DetailActivity.class);
        // DetailActivity reads the record id from the "id" extra.
        i.putExtra("id", id);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the "is_uploading" flag so it does not stay set after this activity ends.
        PrefManager.with(this).save("is_uploading", false);

        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reopens the instance after onDestroy released it, so removeData and onDataReady have a
        // Realm to use.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
    }
}
