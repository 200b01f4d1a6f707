/*
 * Exercises sign-in, password reset and sign-up through the real screens, which Robolectric builds
 * against the test server. Tests that need an account create it with TestServer.addUser under a
 * name from unique. start builds a screen and idles the main looper once, so work posted during
 * setup has already run. Input checks made before any request are asserted right after the click.
 * Server answers are awaited with await, which polls Callables such as dialogShows and started, or
 * a lookup with snackbarText, for the dialog, started activity or Snackbar the answer produces.
 */
package okstate.edu.canopeo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okstate.edu.canopeo.activities.SignInActivity;
import okstate.edu.canopeo.activities.SignUpActivity;
import okstate.edu.canopeo.models.SignInRequest;
import okstate.edu.canopeo.network.CanopeoClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign in, reset password and sign up of the running version against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Static, so it keeps counting across the tests run in this JVM, and two calls to unique never
     * share the counter part of a name.
     */
    private static int serial;
    /**
     * Set fresh in setUp before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        // Called in every setUp, where SettingsTest calls it once per class.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        Realm.deleteRealm(Realm.getDefaultInstance().getConfiguration());
        CanopeoClient.refreshClient(app);
        // Set to false before any screen is built. commit() makes the write synchronous.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_time", false).commit();
    }

    /**
     * Appends the counter and the last five digits of nanoTime. With serial 3 and nanoTime ending
     * in 04521, unique("taken") is taken34521. The result is always longer than the six characters
     * sign-up asks for.
     */
    private static String unique(String name) {
        return name + (++serial) + System.nanoTime() % 100000;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the activity posted while it was created and resumed, so its views and dialogs
        // are ready before the test touches them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Idles the main looper until the condition holds, for up to 10 s of real time.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Measured in wall-clock time because the work runs on real threads that Robolectric's
        // looper clock does not drive.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so a condition that already holds returns at
        // once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling runs the callbacks the background threads posted. The 20 ms sleep gives those
            // threads time to post more.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * EditText is a TextView, so this one cast covers every input field.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the body of the latest dialog. It throws if no dialog was shown or the latest one is
     * not a MaterialDialog.
     */
    private static String dialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    private static Callable<Boolean> dialogShows(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // The instanceof and isShowing checks run first, so dialogText is called only when
                // its cast cannot fail. startsWith accepts text the dialog appends after the
                // message.
                return d instanceof MaterialDialog && d.isShowing() && dialogText().startsWith(text);
            }
        };
    }

    private static Callable<Boolean> started(final Activity from) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the Intent in place, so the test can still take it later with
                // getNextStartedActivity.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        };
    }

    /**
     * Searches the view tree depth first for the Snackbar's text view and returns the text of the
     * first one found. It returns null when no Snackbar is on screen.
     */
    private static String snackbarText(View view) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = snackbarText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rightCredentialsSignInToMainActivityAndPrefillNextTime() throws Exception {
        String name = unique("fielduser");
        // addUser returns the token the server will hand out for this user, which is later
        // compared with what the app stored.
        String token = TestServer.get().addUser(name, "secret12", name + "@example.org");
        MainActivity signedOut = start(MainActivity.class, new Intent(app, MainActivity.class));
        ((ViewPager) signedOut.findViewById(R.id.viewpager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        signedOut.findViewById(R.id.sign_in).performClick();
        SignInActivity signIn = start(SignInActivity.class, shadowOf(signedOut).getNextStartedActivity());

        type(signIn, R.id.username, name);
        type(signIn, R.id.password, "secret12");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // The sign-in reply arrives on another thread, so the test waits until the screen starts
        // its next activity.
        await(started(signIn));
        // The stored token must be exactly the server's, and the name is kept under last_username
        // for prefilling.
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(app).getString("token", null));
        assertEquals(name, PreferenceManager.getDefaultSharedPreferences(app).getString("last_username", null));
        assertTrue(signIn.isFinishing());

        MainActivity main = start(MainActivity.class, shadowOf(signIn).getNextStartedActivity());
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Once signed in, the pager holds three pages in this order.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Take Picture", pager.getAdapter().getPageTitle(0));
        assertEquals("Canopeo Data", pager.getAdapter().getPageTitle(1));
        assertEquals("Map", pager.getAdapter().getPageTitle(2));
        assertTrue(StartTest.optionsMenu(main).findItem(R.id.settings).isVisible());

        SignInActivity again = start(SignInActivity.class, new Intent(app, SignInActivity.class));
        // A new sign-in screen reads last_username and puts it in the username field.
        assertEquals(name, ((EditText) again.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPassword() throws Exception {
        String name = unique("wrongpw");
        TestServer.get().addUser(name, "secret12", name + "@example.org");
        SignInActivity signIn = start(SignInActivity.class, new Intent(app, SignInActivity.class));
        type(signIn, R.id.password, "secret12");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // The empty-field dialog is read without await, so the check happens during the click,
        // before any request.
        assertEquals("Username or Password can not be empty.", dialogText());
        type(signIn, R.id.username, name);
        type(signIn, R.id.password, "");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("Username or Password can not be empty.", dialogText());

        type(signIn, R.id.password, "secret13");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // A wrong password gets an answer from the server, so this dialog is awaited.
        await(dialogShows("Username or Password incorrect."));
        assertEquals("There was an error Signing In",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        // After a failed sign-in no token key exists at all, not even an empty one.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("token"));
        assertTrue(shadowOf(signIn).peekNextStartedActivity() == null);

        // A reply that holds no token is no sign-in either.
        ShadowDialog.getLatestDialog().dismiss();
        // Replaces the static canopeoApi field with a proxy whose every method returns null, so
        // getUserToken yields no reply at all. The app must show the same error as for a wrong
        // password.
        Field api = CanopeoClient.class.getDeclaredField("canopeoApi");
        api.setAccessible(true);
        api.set(null, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CanopeoClient.CanopeoApi.class}, (proxy, method, args) -> null));
        SignInActivity noToken = start(SignInActivity.class, new Intent(app, SignInActivity.class));
        type(noToken, R.id.username, name);
        type(noToken, R.id.password, "secret12");
        noToken.findViewById(R.id.btn_sign_in).performClick();
        await(dialogShows("Username or Password incorrect."));
        assertTrue(shadowOf(noToken).peekNextStartedActivity() == null);
        // setUp also calls refreshClient before every test.
        CanopeoClient.refreshClient(app);
    }

    @Test
    public void resetIsEnabledOnlyForAValidEmailAndShowsTheServersAnswer() throws Exception {
        String name = unique("forgetful");
        TestServer.get().addUser(name, "secret12", name + "@example.org");
        final SignInActivity signIn = start(SignInActivity.class, new Intent(app, SignInActivity.class));
        signIn.findViewById(R.id.forgotPassword).performClick();
        MaterialDialog reset = (MaterialDialog) ShadowDialog.getLatestDialog();
        View resetButton = reset.getActionButton(DialogAction.POSITIVE);
        EditText email = reset.getCustomView().findViewById(R.id.email);
        // The reset button starts disabled while the e-mail field is empty.
        assertFalse(resetButton.isEnabled());
        email.setText("not an email");
        assertFalse(resetButton.isEnabled());
        // Spaces around a valid address still enable the button.
        email.setText(" " + name + "@example.org ");
        assertTrue(resetButton.isEnabled());

        // The address is sent without the padding.
        email.setText(name + "@example.org");
        resetButton.performClick();
        // The server accepts a known address, and the Snackbar shows the password_success_reset
        // string.
        final String sent = app.getString(R.string.password_success_reset);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent.equals(snackbarText(signIn.getWindow().getDecorView()));
            }
        });

        signIn.findViewById(R.id.forgotPassword).performClick();
        reset = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) reset.getCustomView().findViewById(R.id.email)).setText("nobody@example.org");
        reset.getActionButton(DialogAction.POSITIVE).performClick();
        // An address the server does not know brings the invalid_email Snackbar instead.
        final String unknown = app.getString(R.string.invalid_email);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unknown.equals(snackbarText(signIn.getWindow().getDecorView()));
            }
        });
    }

    /**
     * Fills the five sign-up fields in order and presses sign up. The activity is reused, so each
     * call overwrites what the previous one typed.
     */
    private static void fillSignUp(Activity a, String name, String email, String confirmEmail, String pwd, String confirmPwd) {
        type(a, R.id.username, name);
        type(a, R.id.email, email);
        type(a, R.id.confirm_email, confirmEmail);
        type(a, R.id.password, pwd);
        type(a, R.id.confirm_password, confirmPwd);
        a.findViewById(R.id.btn_sign_up).performClick();
    }

    @Test
    public void goodSignUpRegistersTheUserAndGoesToSignIn() throws Exception {
        SignInActivity signIn = start(SignInActivity.class, new Intent(app, SignInActivity.class));
        signIn.findViewById(R.id.sign_up).performClick();
        SignUpActivity signUp = start(SignUpActivity.class, shadowOf(signIn).getNextStartedActivity());
        String name = unique("newuser");
        fillSignUp(signUp, name, name + "@example.org", name + "@example.org", "grass2016", "grass2016");
        // Sign-up waits on the server, then starts SignInActivity; peek in started leaves that
        // Intent to be checked next.
        await(started(signUp));
        assertEquals(SignInActivity.class.getName(),
                shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("User successfully created!", ShadowToast.getTextOfLatestToast());
        assertTrue(signUp.isFinishing());
        assertEquals(name, PreferenceManager.getDefaultSharedPreferences(app).getString("last_username", null));
        // The new account works: signing in through the API with its password returns a token.
        assertNotNull(CanopeoClient.getApi(app).getUserToken(new SignInRequest(name, "grass2016")).getToken());

        // The screen is left before the server answers.
        SignUpActivity left = start(SignUpActivity.class, new Intent(app, SignUpActivity.class));
        String other = unique("leaver");
        fillSignUp(left, other, other + "@example.org", other + "@example.org", "grass2016", "grass2016");
        // The fragment is removed at once while the sign-up request may still be unanswered.
        left.getFragmentManager().beginTransaction().remove(left.getFragmentManager().findFragmentById(R.id.container)).commitNow();
        // No assertion follows, so the test fails only if the late reply throws.
        TestServer.settle();
    }

    @Test
    public void signUpRefusesBadInputAndATakenName() throws Exception {
        SignUpActivity signUp = start(SignUpActivity.class, new Intent(app, SignUpActivity.class));
        // Each row holds username, e-mail, confirmation, password, confirmation, and the dialog
        // text expected. Every message ends in a newline and failed checks are joined, so the
        // third row gives two lines: the e-mail and the password mismatch.
        String[][] bad = {
                {"short", "a@example.org", "a@example.org", "grass2016", "grass2016",
                        "The username or password should contain at least 6 characters.\n"},
                {"longname", "not-an-email", "not-an-email", "grass2016", "grass2016",
                        "Please provide a valid email address.\n"},
                {"longname", "a@example.org", "b@example.org", "grassland", "grassland2",
                        "The email addresses don't match.\nThe passwords don't match.\n"},
                {"longname", "a@example.org", "a@example.org", "grassland", "grassland",
                        "Password must contains at least 1 digit.\n"},
        };
        for (String[] form : bad) {
            fillSignUp(signUp, form[0], form[1], form[2], form[3], form[4]);
            // These dialogs are read with no await, so the checks happen during the click without
            // a server call. short has five characters, one under the six required, and grassland
            // has no digit.
            assertEquals("Invalid Input", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
            assertEquals(form[5], dialogText());
        }

        String taken = unique("taken");
        TestServer.get().addUser(taken, "grass2016", taken + "@example.org");
        // The input is valid, but the name was registered above, so the refusal can only come from
        // the server.
        fillSignUp(signUp, taken, "other@example.org", "other@example.org", "grass2017", "grass2017");
        await(dialogShows("A user with that username already exists."));
        assertTrue(shadowOf(signUp).peekNextStartedActivity() == null);
    }

    @Test
    public void noNetworkShowsTheErrorDialog() {
        // With no active network the app's connectivity check fails, and both screens show their
        // dialog during the click without reaching the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SignInActivity signIn = start(SignInActivity.class, new Intent(app, SignInActivity.class));
        type(signIn, R.id.username, "someone");
        type(signIn, R.id.password, "secret12");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("No Internet Available", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());

        SignUpActivity signUp = start(SignUpActivity.class, new Intent(app, SignUpActivity.class));
        fillSignUp(signUp, "someone", "s@example.org", "s@example.org", "grass2016", "grass2016");
        assertEquals("No Internet Available", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }
}
