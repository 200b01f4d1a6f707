/*
 * Exercises the app's record store end to end. Records from one factory are saved through the
 * query manager, read back by timestamp, listed by upload flag, folder and field, and then
 * deleted. The same rows are also queried through the content resolver with the contract's URIs,
 * to check what an outside caller sees. A second test runs the helper's upgrade step on the live
 * database and checks that saving and reading still work afterwards.
 */
package okstate.edu.canopeo.data;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.data.DataContract.CanopeoEntry;
import okstate.edu.canopeo.data.models.CanopeoData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Records saved, read back, listed and deleted through the application's query manager, and seen
 * by a caller through the content resolver with the contract's URIs.
 */
@RunWith(RobolectricTestRunner.class)
public class CanopeoQueryManagerTest {

    /**
     * Builds a fully filled record whose id comes from its timestamp, e.g. "2016-04-06 23:01:20"
     * gives "id-2016-04-06 23:01:20"; only date, folder, field and upload flag vary, so checks on
     * the fixed fields (cover 42.5, notes, variety) hold for any record it makes.
     */
    static CanopeoData record(String dateTime, String folder, String field, boolean upload) {
        return new CanopeoData().setDataID("id-" + dateTime).setDateTime(dateTime).setProjectFolder(folder)
                .setFieldName(field).setCanopyCover(42.5).setLatitude(36.12).setLongitude(-97.07)
                .setVegetationType("Wheat").setVariety("Duster").setNotes("north corner").setUpload(upload);
    }

    @Test
    public void savesReadsListsAndDeletesThroughTheProvider() {
        CanopeoQueryManager qm = CanopeoApp.instance().queryManager();
        // Two unqueued records and one queued; the second has an empty folder, which the folder
        // listing below must not return.
        assertTrue(qm.saveCanopeoData(record("2016-04-06 23:01:20", "Plot A", "North", false)));
        assertTrue(qm.saveCanopeoData(record("2016-04-07 08:00:00", "", "South", false)));
        assertTrue(qm.saveCanopeoData(record("2016-04-08 09:30:00", "Plot B", "East", true)));

        CanopeoData back = qm.getCanopeoData("2016-04-06 23:01:20");
        assertEquals("Plot A", back.getProjectFolder());
        assertEquals("north corner", back.getNotes());
        assertEquals("Duster", back.getVariety());
        assertEquals(42.5, back.getCanopyCover(), 0);
        assertFalse(back.isUpload());
        // A timestamp that was never saved gives null, not an empty record.
        assertNull(qm.getCanopeoData("2000-01-01 00:00:00"));

        // The flag selects by upload state: false gives the two unqueued records, true only the
        // queued one.
        assertEquals(2, qm.getAllCanopeoData(false).size());
        List<CanopeoData> queue = qm.getAllCanopeoData(true);
        assertEquals(1, queue.size());
        assertEquals("Plot B", queue.get(0).getProjectFolder());
        // Only "Plot A" is expected: the empty folder and the queued record's "Plot B" are left
        // out; fields come later timestamp first, and the queued record's "East" is excluded.
        assertEquals(Arrays.asList("Plot A"), qm.getFolders());
        assertEquals(Arrays.asList("South", "North"), qm.getFields());

        // A caller's view through the resolver and the contract's URIs.
        ContentResolver resolver = CanopeoApp.instance().getContentResolver();
        // The single-item URI is keyed by timestamp, and the row's FIELD_NAME column gives
        // "South".
        Cursor single = resolver.query(CanopeoEntry.buildSingleItemUri("2016-04-07 08:00:00"), null, null, null, null);
        assertTrue(single.moveToFirst());
        assertEquals("South", single.getString(single.getColumnIndex(CanopeoEntry.FIELD_NAME)));
        single.close();
        Cursor folder = resolver.query(CanopeoEntry.buildItemsForFolder("Plot A"), null, null, null, null);
        assertEquals(1, folder.getCount());
        folder.close();
        // The map URI gives two of the three saved rows.
        Cursor map = resolver.query(CanopeoEntry.buildMapItemsURI(), null, null, null, null);
        assertEquals(2, map.getCount());
        map.close();
        // The type comes from the URI's shape alone; the id "x" matches no saved record.
        assertEquals(CanopeoEntry.CONTENT_ITEM_TYPE, resolver.getType(CanopeoEntry.buildSingleItemUri("x")));

        // After one delete, one unqueued record remains; deleteAll must then empty both the queued
        // and the unqueued lists.
        assertTrue(qm.deleteCanopeoData("2016-04-06 23:01:20"));
        assertNull(qm.getCanopeoData("2016-04-06 23:01:20"));
        assertEquals(1, qm.getAllCanopeoData(false).size());
        assertTrue(qm.deleteAllCanopeoData());
        assertTrue(qm.getAllCanopeoData(false).isEmpty());
        assertTrue(qm.getAllCanopeoData(true).isEmpty());
    }

    @Test
    public void upgradedDatabaseStillSavesAndReads() {
        CanopeoQueryManager qm = CanopeoApp.instance().queryManager();
        assertTrue(qm.saveCanopeoData(record("2016-04-06 23:01:20", "Plot A", "North", false)));
        // What SQLiteOpenHelper runs on a device holding the database of an older DB_VERSION.
        CanopeoDbHelper helper = new CanopeoDbHelper(CanopeoApp.instance());
        // Runs onUpgrade by hand, from the current version to the next, on the database that
        // already holds the first record; the save and read that follow check the schema is usable
        // afterwards.
        helper.onUpgrade(helper.getWritableDatabase(), CanopeoDbHelper.DB_VERSION, CanopeoDbHelper.DB_VERSION + 1);

        assertTrue(qm.saveCanopeoData(record("2016-04-07 08:00:00", "Plot B", "South", false)));
        assertEquals("Plot B", qm.getCanopeoData("2016-04-07 08:00:00").getProjectFolder());
    }
}
