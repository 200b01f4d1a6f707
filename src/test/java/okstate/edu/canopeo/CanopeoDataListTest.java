/*
 * Robolectric tests of the main screen's record list, folder screen and map. Each test signs in,
 * puts records on the server and sometimes in Realm, and builds MainActivity. It then waits until
 * the sync has stored the expected rows and the list fragment holds the expected cards, and only
 * then checks rows, colours, deletion or markers. The helpers read a row's text and background and
 * get the map synchronously.
 */
package okstate.edu.canopeo;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import io.realm.Realm;
import it.gmariotti.cardslib.library.internal.Card;
import okstate.edu.canopeo.activities.DetailActivity;
import okstate.edu.canopeo.activities.FolderListActivity;
import okstate.edu.canopeo.helpers.PrefManager;
import okstate.edu.canopeo.models.CanopeoData;
import okstate.edu.canopeo.models.CanopeoDataRetrofit;
import okstate.edu.canopeo.models.FieldName;
import okstate.edu.canopeo.models.FolderName;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signed in, MainActivity's records page and map: records uploaded to the test server are synced,
 * listed by folder, deleted, and put on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class CanopeoDataListTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each activity starts signed in.
        Records.signedIn();
    }

    private static int stored() {
        // Counts every stored record in the default Realm, whatever its folder.
        return Realm.getDefaultInstance().allObjects(CanopeoData.class).size();
    }

    private static MainActivity startSynced(final int records, final int cards) throws Exception {
        // setup takes the activity through create, start and resume, which starts the sync.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the stored rows and the cards are awaited, because callers inspect the list right
        // after this returns.
        Records.waitFor(() -> stored() == records && main.fragmentCanopeoData.getCardsList().size() == cards);
        assertEquals(records, stored());
        return main;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row) {
        // A row whose background is not a plain colour fails here with a ClassCastException.
        return ((ColorDrawable) row.findViewById(R.id.canopeo_data_layout).getBackground()).getColor();
    }

    private static GoogleMap map(MainActivity main) {
        // The one-element array lets the anonymous callback pass the map out, since a captured
        // local must be effectively final.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) main.fragmentList.get(2)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // Idling the main looper runs the ready callback before returning; without it map[0] would
        // still be null.
        shadowOf(main.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void listShowsFolderAndRecordCardsAndFolderCardOpensItsRecords() throws Exception {
        Records.upload("North", 75, 36.1, -97.1, null);
        Records.upload("North", 60, 36.2, -97.2, null);
        // Two North records and one with no folder give three stored rows but two cards: one
        // folder card for North and one card for the loose record.
        Records.upload("", 30, 0, 0, null);
        // Set before the activity starts so the rows are coloured by cover: here 30% gives
        // red_200, 60% yellow_200 and 75% green_100.
        PrefManager.with(RuntimeEnvironment.getApplication()).save("show_overgrazing", 1);
        MainActivity main = startSynced(3, 2);

        ListView list = (ListView) main.fragmentCanopeoData.getView().findViewById(R.id.card_list);
        assertEquals(2, list.getChildCount());
        assertEquals("North", text(list.getChildAt(0), R.id.folder_name));
        assertEquals("30.00%", text(list.getChildAt(1), R.id.canopy_cover));
        assertEquals("Apr 1, 2016", text(list.getChildAt(1), R.id.canopy_date));
        assertEquals(main.getResources().getColor(R.color.red_200), background(list.getChildAt(1)));

        // Tapping the folder card must start FolderListActivity; that intent is then used to build
        // the activity, so it gets the same extras.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FolderListActivity.class.getName(), open.getComponent().getClassName());
        FolderListActivity folder = Robolectric.buildActivity(FolderListActivity.class, open).setup().get();
        shadowOf(folder.getMainLooper()).idle();
        assertEquals("North", folder.getTitle().toString());
        ListView folderList = (ListView) folder.findViewById(R.id.card_list);
        assertEquals(2, folderList.getChildCount());
        // Inside the folder the 60% record comes before the 75% one.
        assertEquals("60.00%", text(folderList.getChildAt(0), R.id.canopy_cover));
        assertEquals(main.getResources().getColor(R.color.yellow_200), background(folderList.getChildAt(0)));
        assertEquals("75.00%", text(folderList.getChildAt(1), R.id.canopy_cover));
        assertEquals(main.getResources().getColor(R.color.green_100), background(folderList.getChildAt(1)));
    }

    @Test
    public void aRecreatedListSyncsAgain() throws Exception {
        Records.upload("", 75, 36.1, -97.1, null);
        final MainActivity main = startSynced(1, 1);
        // The list's view is created again, as on return from the back stack.
        Records.upload("", 30, 36.2, -97.2, null);
        // Detaching and attaching rebuilds the fragment's view but keeps the fragment. The second
        // upload comes before it, so only a sync on the new view can show two cards.
        main.getFragmentManager().beginTransaction().detach(main.fragmentCanopeoData).commitNow();
        main.getFragmentManager().beginTransaction().attach(main.fragmentCanopeoData).commitNow();
        Records.waitFor(() -> stored() == 2 && main.fragmentCanopeoData.getCardsList().size() == 2);
        assertEquals(2, main.fragmentCanopeoData.getCardsList().size());
    }

    @Test
    public void syncStoresRecordsFoldersAndFieldsAndShowsThem() throws Exception {
        CanopeoDataRetrofit first = Records.upload("North", 75, 36.1, -97.1, null);
        Records.upload("", 30, 0, 0, null);
        MainActivity main = startSynced(2, 2);

        Realm realm = Realm.getDefaultInstance();
        // The row is found by its server id to check that the synced copy keeps the cover and the
        // image path.
        CanopeoData c = realm.where(CanopeoData.class).equalTo("id", first.getId()).findFirst();
        assertEquals(75.0, c.getCanopyCover(), 0);
        assertEquals(first.getOriginalImage(), c.getOriginalImage());
        assertEquals("North", realm.allObjects(FolderName.class).get(0).getName());
        // The field name is not one of upload's arguments, yet the sync must still store it.
        assertEquals("Field A", realm.allObjects(FieldName.class).get(0).getName());
        ListView list = (ListView) main.findViewById(R.id.card_list);
        assertEquals("North", text(list.getChildAt(0), R.id.folder_name));
        assertEquals("30.00%", text(list.getChildAt(1), R.id.canopy_cover));
    }

    @Test
    public void deleteRemovesTheRecordFromTheStoreItsCardAndOnTapItsMarker() throws Exception {
        CanopeoDataRetrofit kept = Records.upload("", 75, 36.1, -97.1, null);
        CanopeoDataRetrofit gone = Records.upload("", 30, 36.2, -97.2, null);
        // Both records are also written to Realm before the activity starts, as well as being on
        // the server.
        Records.store(gone);
        Records.store(kept);
        MainActivity main = startSynced(2, 2);
        GoogleMap map = map(main);
        assertEquals(2, map.getMarkers().size());

        Card card = main.fragmentCanopeoData.getCardsList().get(0);
        CanopeoData record = Realm.getDefaultInstance().where(CanopeoData.class).equalTo("id", gone.getId()).findFirst();
        // removeData takes the record and a card, and must drop both the Realm row and the list
        // entry.
        main.removeData(record, card);

        assertEquals(1, stored());
        assertNull(Realm.getDefaultInstance().where(CanopeoData.class).equalTo("id", gone.getId()).findFirst());
        ListView list = (ListView) main.findViewById(R.id.card_list);
        assertEquals(1, list.getAdapter().getCount());
        // Idling lets the list lay out again before its first row is read.
        shadowOf(main.getMainLooper()).idle();
        assertEquals("75.00%", text(list.getChildAt(0), R.id.canopy_cover));

        // Clicks the deleted record's marker if it is still there; either way no detail screen may
        // open and one marker must remain.
        for (Marker m : map.getMarkers())
            if (m.getPosition().equals(new LatLng(36.2, -97.2)))
                map.clickInfoWindow(m);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void storedRecordsFillTheMapWithMarkersColouredByCover() throws Exception {
        Records.store(Records.upload("", 40, 36.3, -97.3, null));
        Records.store(Records.upload("", 60, 36.2, -97.2, null));
        CanopeoDataRetrofit green = Records.upload("", 60.5, 36.1, -97.1, null);
        Records.store(green);
        // The record at 0, 0 has no location, so four records give three markers.
        Records.store(Records.upload("", 75, 0, 0, null));
        MainActivity main = startSynced(4, 4);

        GoogleMap map = map(main);
        List<Marker> markers = map.getMarkers();
        assertEquals(3, markers.size());
        // 40% gives the red icon and 60% the yellow one, while 60.5% is already green.
        assertEquals(R.mipmap.ic_marker_red, markers.get(0).getIcon().getResourceId());
        assertEquals(R.mipmap.ic_marker_yellow, markers.get(1).getIcon().getResourceId());
        assertEquals("Canopy Cover: 60.50%", markers.get(2).getTitle());
        assertEquals(R.mipmap.ic_marker_green, markers.get(2).getIcon().getResourceId());
        assertEquals(new LatLng(36.1, -97.1), markers.get(2).getPosition());
        // The camera ends at 36.1, -97.1, the third marker's position.
        assertEquals(new LatLng(36.1, -97.1), map.getCameraPosition().target);

        map.clickInfoWindow(markers.get(2));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry the record's server id under "id"; -1 marks a missing
        // extra.
        assertEquals(green.getId(), detail.getLongExtra("id", -1));
    }

    @Test
    public void aRecordWhoseImageFailsToLoadIsRemoved() throws Exception {
        // A record that the server does not have, with an image that cannot be loaded, is written
        // straight into Realm.
        CanopeoData broken = new CanopeoData();
        broken.setId(900000);
        broken.setProjectFolder("");
        broken.setOriginalImage("missing.jpg");
        broken.setDateTime("2016-04-02 10:00:00");
        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(broken);
        realm.commitTransaction();
        CanopeoDataRetrofit good = Records.upload("", 75, 36.1, -97.1, null);

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until that row has left Realm, only the uploaded record remains and one card
        // shows.
        Records.waitFor(() -> stored() == 1 && realm.where(CanopeoData.class).equalTo("id", 900000).findFirst() == null
                && main.fragmentCanopeoData.getCardsList().size() == 1);
        assertEquals(good.getId(), realm.allObjects(CanopeoData.class).get(0).getId());
        assertEquals(1, main.fragmentCanopeoData.getCardsList().size());
        assertEquals(1, ((ListView) main.findViewById(R.id.card_list)).getAdapter().getCount());
    }
}
