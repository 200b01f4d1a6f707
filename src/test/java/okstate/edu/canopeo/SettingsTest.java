/*
 * Drives the settings, account and overgrazing screens under Robolectric against the test server.
 * setUp gives each test an empty Realm store and first_time set to false. All tests but one then
 * sign in and reach a screen through openSettings and openCard, the same menu-then-card path a
 * user takes. Checks that wait on a server reply go through TakePictureTest.waitFor. Preference
 * values, visibility and enabled buttons are local state, so they are asserted straight after the
 * click.
 */
package okstate.edu.canopeo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;


import okstate.edu.canopeo.activities.AccountActivity;
import okstate.edu.canopeo.activities.OvergrazingActivity;
import okstate.edu.canopeo.activities.SettingsActivity;
import okstate.edu.canopeo.models.PostCanopeoData;
import okstate.edu.canopeo.models.SignInRequest;
import okstate.edu.canopeo.network.CanopeoClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit.mime.TypedFile;

import static okstate.edu.canopeo.TakePictureTest.hasText;
import static okstate.edu.canopeo.TakePictureTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen, the account, the overgrazing display and the about text.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Assigned in setUp before each test, so every test sees the current Robolectric application.
     */
    Context app;

    /**
     * Calls TestServer.get() once before any test of the class runs; setUp never calls it.
     */
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void setUp() {
        // Deletes the store through the default instance's own configuration, so records left by
        // an earlier test cannot be counted by the upload assertions.
        Realm.deleteRealm(Realm.getDefaultInstance().getConfiguration());
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the value is stored before any activity below is built
        // and reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_time", false).commit();
        CanopeoClient.refreshClient(app);
    }

    /** Signs in, opens the settings from the main screen's menu item and returns the screen. */
    SettingsActivity openSettings(String user) {
        // The password here is the one the account test later replaces with longer123.
        TestServer.signIn(user, "secret12");
        // setup() runs the activity through create, start and resume, so its options menu exists
        // before clickMenuItem fires the settings item.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settings opens as a new activity rather than a fragment, so the click leaves only an
        // Intent on the main activity's shadow.
        shadowOf(main).clickMenuItem(R.id.settings);
        // Building SettingsActivity from that Intent gives it whatever extras the main screen put
        // there.
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Clicks the card at position in the settings list and builds the screen it starts. The test
     * fails if the started Intent names a class other than screen. getChildAt counts only laid-out
     * rows, so position must be a visible card; the tests use 0 for the account and 1 for
     * overgrazing.
     */
    Activity openCard(SettingsActivity settings, int position, Class<? extends Activity> screen) {
        ((ListView) settings.findViewById(R.id.settings_cards)).getChildAt(position).performClick();
        // getNextStartedActivity consumes the Intent, so each call of openCard sees only the
        // activity its own click started.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void preferencesAreShownAndWifiOnlyHoldsTheUpload() throws Exception {
        SettingsActivity settings = openSettings("sam");
        // The preferences live in a PreferenceFragment placed in R.id.container.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.container);
        // Each key the running version reads, with the default it reads it with.
        assertFalse(((CheckBoxPreference) fragment.findPreference("upload_wifi")).isChecked());
        assertFalse(((CheckBoxPreference) fragment.findPreference("enable_location")).isChecked());
        // ListPreference values are strings, so the length is compared as "10" and not as a
        // number.
        assertEquals("10", ((ListPreference) fragment.findPreference("video_length")).getValue());
        assertEquals("720p", ((ListPreference) fragment.findPreference("video_resolution")).getValue());
        // getEntry returns the label shown for the stored value, not the value itself.
        assertEquals("cm", ((ListPreference) fragment.findPreference("units")).getEntry());
        for (String key : new String[]{"project_folder_e", "field_name_e", "planting_date_e", "veg_type_e", "veg_height_e"})
            assertTrue(key, ((CheckBoxPreference) fragment.findPreference(key)).isChecked());
        assertFalse(((CheckBoxPreference) fragment.findPreference("tillage_e")).isChecked());
        assertFalse(((CheckBoxPreference) fragment.findPreference("variety_e")).isChecked());
        // The about text shows beneath the preferences.
        assertTrue(hasText(settings.getWindow().getDecorView(), "Field Studies Lab"));

        // A 40 by 30 green JPEG saved as o.jpg. Its path is passed as both pictures of the queued
        // record.
        String picture = TakePictureTest.jpeg(app, "o.jpg", 40, 30, Color.GREEN);
        TakePictureTest.queue(picture, picture, 55, "", 0);
        // upload_wifi was asserted unchecked above, so this first click turns it on.
        clickPreference(fragment, "upload_wifi");
        // The upload runs with a mobile connection while wifi-only is on, so the record has to
        // stay queued.
        TakePictureTest.runUploadService(app, ConnectivityManager.TYPE_MOBILE);
        assertEquals(1, Realm.getDefaultInstance().allObjects(PostCanopeoData.class).size());
        // One record still in the store and none on the server for sam means the upload was held
        // back and not lost.
        assertEquals(0, TestServer.get().recordCount("sam"));

        // A second click turns the preference off again, and the same mobile run now uploads and
        // empties the queue.
        clickPreference(fragment, "upload_wifi");
        TakePictureTest.runUploadService(app, ConnectivityManager.TYPE_MOBILE);
        assertEquals(0, Realm.getDefaultInstance().allObjects(PostCanopeoData.class).size());
        assertEquals(1, TestServer.get().recordCount("sam"));
    }

    /**
     * Finds the row whose adapter item is the very preference object for key and clicks it, as a
     * tap on that row would. The view is passed as null and the position doubles as the id. A key
     * with no row clicks nothing, and the test then fails on a later assertion.
     */
    void clickPreference(PreferenceFragment fragment, String key) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == fragment.findPreference(key))
                list.performItemClick(null, i, i);
    }

    @Test
    public void accountIsLoadedAndUpdatedOnTheServer() throws Exception {
        // amy signs in with secret12 inside openSettings. The first card is expected to open
        // AccountActivity.
        final Activity account = openCard(openSettings("amy"), 0, AccountActivity.class);
        waitFor(() -> text(account, R.id.tv_email).equals("amy@example.org"));
        // The same button first opens the edit form and, on the second click, sends it.
        account.findViewById(R.id.btn_edit_account).performClick();
        assertEquals(View.VISIBLE, account.findViewById(R.id.layout_edit_account).getVisibility());
        ((EditText) account.findViewById(R.id.first_name)).setText("Amy");
        ((EditText) account.findViewById(R.id.last_name)).setText("Ray");
        ((EditText) account.findViewById(R.id.email)).setText("amy@farm.example");
        account.findViewById(R.id.btn_edit_account).performClick();
        // The name shown is first and last name joined by one space: Amy plus Ray gives Amy Ray.
        waitFor(() -> text(account, R.id.tv_name).equals("Amy Ray"));

        // The new password is sent only once it passes the dialog's checks.
        account.findViewById(R.id.changePassword).performClick();
        // The change-password dialog is the most recently shown dialog, so it is taken from
        // ShadowDialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View positive = dialog.getActionButton(DialogAction.POSITIVE);
        // With short1 the positive button stays disabled, so a password this short is never sent.
        setPasswords(dialog, "short1");
        assertFalse(positive.isEnabled());
        setPasswords(dialog, "longer123");
        assertTrue(positive.isEnabled());
        positive.performClick();
        waitFor(() -> hasText(account.getWindow().getDecorView(), "Your password was changed."));
        // Signing in again through the API with the new password proves the server stored it. The
        // old secret12 is not tried.
        assertNotNull(CanopeoClient.getApi(app).getUserToken(new SignInRequest("amy", "longer123")).getToken());

        // A fresh AccountActivity loads the user from the server again, so the new e-mail can only
        // come from the saved update.
        final Activity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
        waitFor(() -> text(again, R.id.tv_email).equals("amy@farm.example"));
    }

    @Test
    public void accountNotLoadedOrLeftBeforeTheReplyDoesNotCrash() throws Exception {
        // Without a token the user never loads; saving the form or a password sends nothing.
        final Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // With no sign-in the load fails, and the screen shows the error_loading_user text instead
        // of account data.
        waitFor(() -> hasText(account.getWindow().getDecorView(), app.getString(R.string.error_loading_user)));
        // Opens the edit form and saves it straight away with no user loaded; the test checks only
        // that nothing throws.
        account.findViewById(R.id.btn_edit_account).performClick();
        account.findViewById(R.id.btn_edit_account).performClick();
        account.findViewById(R.id.changePassword).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        setPasswords(dialog, "longer123");
        // The password is valid, so the button is enabled, but with no user loaded the click must
        // still send nothing.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        // The screen is left before the server answers the save.
        TestServer.signIn("nat", "secret12");
        // Signs nat in, so this screen loads a real account and its save actually reaches the
        // server.
        final Activity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
        waitFor(() -> text(again, R.id.tv_email).equals("nat@example.org"));
        again.findViewById(R.id.btn_edit_account).performClick();
        again.findViewById(R.id.btn_edit_account).performClick();
        // commitNow removes the account fragment at once, while the save sent on the line above
        // may still be unanswered.
        again.getFragmentManager().beginTransaction().remove(again.getFragmentManager().findFragmentById(R.id.container)).commitNow();
        // The test ends with no assertion, so it fails only if the late reply throws once the
        // fragment is gone.
        TestServer.settle();
    }

    /**
     * Writes the same text into both password fields, so the dialog's checks see the confirmation
     * matching.
     */
    static void setPasswords(MaterialDialog dialog, String password) {
        ((EditText) dialog.getCustomView().findViewById(R.id.password)).setText(password);
        ((EditText) dialog.getCustomView().findViewById(R.id.confirm_password)).setText(password);
    }

    /**
     * Reads the text of the view with the given id. The cast throws if that view is not a
     * TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void overgrazingColoursTheListCards() throws Exception {
        // The second card is expected to open OvergrazingActivity.
        Activity overgrazing = openCard(openSettings("ola"), 1, OvergrazingActivity.class);
        overgrazing.findViewById(R.id.show_overgrazing).performClick();
        // The switch stores 1 under show_overgrazing, and the read's default of 0 would mean it
        // was never written.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("show_overgrazing", 0));

        TypedFile picture = new TypedFile("image/*", new java.io.File(TakePictureTest.jpeg(app, "o.jpg", 40, 30, Color.GREEN)));
        // Uploads straight through the API as the signed-in user ola, so the main screen's list
        // has one record with an 80 cover.
        CanopeoClient.getApi(app).uploadCanopeoData("80", "0.95", "0", "0", null, CanopeoClient.DEVICE, null, null, null,
                picture, picture, "", null, null, null, null, "0");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list shows the cover with two decimals, 80 as 80.00%, once the records arrive from
        // the server.
        waitFor(() -> hasText(main.getWindow().getDecorView(), "80.00%"));
        View card = main.findViewById(R.id.canopeo_data_layout);
        // With overgrazing shown, an 80 percent card is painted green_100. The cast throws if the
        // background is not a plain ColorDrawable.
        assertEquals(app.getResources().getColor(R.color.green_100), ((ColorDrawable) card.getBackground()).getColor());
    }
}
