/*
 * Exercises MainActivity's first and later launches in Robolectric: the first-run agreement
 * dialog, the two alarms and upload service set up at launch, the pages and action-bar menu for
 * signed-out and signed-in users, and the boot receiver that schedules the alarms again. setUp
 * gives each test an empty Realm store and a rebuilt API client once the shared server is up, and
 * keeps the shadow alarm manager the tests drain and count. launch and optionsMenu idle the main
 * looper so that dialogs and menus created by posted work exist before the assertions read them.
 */
package okstate.edu.canopeo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import okstate.edu.canopeo.activities.AccountActivity;
import okstate.edu.canopeo.activities.OvergrazingActivity;
import okstate.edu.canopeo.activities.SettingsActivity;
import okstate.edu.canopeo.activities.SignInActivity;
import okstate.edu.canopeo.network.CanopeoClient;
import okstate.edu.canopeo.service.BootReceiver;
import okstate.edu.canopeo.service.CanopeoService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app through MainActivity, signed out and signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;
    /**
     * Shadow of the system alarm manager. Its scheduled-alarm list is what the tests count, and
     * getNextScheduledAlarm removes one entry from that list each time it is called.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // The server is started first, before the client is rebuilt further down in this method.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // Deletes the default Realm's data so no record from an earlier test is still there.
        Realm.deleteRealm(Realm.getDefaultInstance().getConfiguration());
        CanopeoClient.refreshClient(app);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private MainActivity launch() {
        // After setup() runs create through visible, idling the main looper runs posted work, such
        // as showing the first-run dialog, before the caller inspects the activity.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /**
     * The menu the action bar shows.
     */
    static Menu optionsMenu(Activity activity) {
        // The toolbar's menu is filled by posted work, so the looper is idled before the menu is
        // read. The cast requires the appcompat action_bar view of the given activity to be a
        // Toolbar.
        ShadowLooper.idleMainLooper();
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    @Test
    public void firstLaunchAsksOnceSetsAlarmsOnceAndStartsUpload() {
        MainActivity first = launch();
        // The first launch does four things before the user answers: it shows a MaterialDialog
        // titled eula_title, schedules exactly two alarms, sets service_started and starts
        // CanopeoService.
        MaterialDialog eula = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(eula.isShowing());
        assertEquals(app.getString(R.string.eula_title), eula.getTitleView().getText().toString());
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("service_started", false));
        assertEquals(CanopeoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Agreeing dismisses the dialog and stores first_time as false; that stored value is what
        // keeps the dialog away on the second launch.
        eula.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(eula.isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("first_time", true));
        first.finish();

        // The next launch neither asks again nor sets the alarms again.
        alarms.getNextScheduledAlarm();
        // Each call removes one alarm, so both alarms from the first launch are gone and an empty
        // list after the second launch means that launch scheduled none.
        alarms.getNextScheduledAlarm();
        // Clears the remembered latest dialog, so a null below means the second launch showed no
        // dialog at all.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void disagreeLeavesToHomeAndNoNetworkStartsNoUpload() {
        // With no active network the launch starts no upload service, but the agreement dialog
        // still appears and is answered below.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        assertNull(shadowOf(app).getNextStartedService());

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Disagreeing starts a home-screen intent and finishes the activity without writing
        // first_time, which stays at its default of true, so the dialog is asked again on the next
        // launch.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("first_time", true));
    }

    @Test
    public void signedOutPlaceholderOpensSignInAndMenuHidesSettings() {
        MainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Signed out, the pager has two pages, the first titled Take Picture, and the settings
        // item exists in the menu but is hidden.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Take Picture", pager.getAdapter().getPageTitle(0));
        assertFalse(optionsMenu(activity).findItem(R.id.settings).isVisible());

        // Page 1 holds the signed-out placeholder. Idling lets the pager build that page's view
        // before sign_in is looked up, and the button's click starts SignInActivity.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.sign_in).performClick();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInMenuShowsSettingsWhichOpensSettingsAndItsScreensRemoveIt() {
        // With a user signed in through TestServer.signIn before launch, the same settings item is
        // visible.
        TestServer.signIn("menuuser", "secret1");
        MainActivity activity = launch();
        Menu menu = optionsMenu(activity);
        assertTrue(menu.findItem(R.id.settings).isVisible());

        // Choosing the item starts SettingsActivity, and building that activity from the intent
        // checks that it sets up.
        menu.performIdentifierAction(R.id.settings, 0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(SettingsActivity.class, settings).setup();
        // AccountActivity and OvergrazingActivity, built without an intent, have no settings item
        // at all: findItem returns null, not a hidden item.
        assertNull(optionsMenu(Robolectric.buildActivity(AccountActivity.class).setup().get()).findItem(R.id.settings));
        assertNull(optionsMenu(Robolectric.buildActivity(OvergrazingActivity.class).setup().get()).findItem(R.id.settings));
    }

    @Test
    public void bootReceiverIsEnabledByTheAlarmsAndSetsThemAgainAfterBoot() throws Exception {
        // Before any launch the receiver is disabled in the manifest and has no runtime override.
        // MATCH_DISABLED_COMPONENTS is what lets getReceiverInfo return it anyway.
        ComponentName boot = new ComponentName(app, BootReceiver.class);
        PackageManager pm = app.getPackageManager();
        assertFalse(pm.getReceiverInfo(boot, PackageManager.MATCH_DISABLED_COMPONENTS).enabled);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(boot));
        launch();
        // Launching switches the receiver to ENABLED at run time, along with scheduling the
        // alarms.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(boot));

        // Drains the two alarms left by the launch, so the count of two after the boot broadcast
        // can only come from the receiver.
        alarms.getNextScheduledAlarm();
        alarms.getNextScheduledAlarm();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(2, alarms.getScheduledAlarms().size());
    }
}
