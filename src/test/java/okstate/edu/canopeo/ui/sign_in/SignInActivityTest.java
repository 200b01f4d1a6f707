/*
 * Robolectric tests of the sign-in screen against the TestServer. start() ensures the server
 * exists before the activity is built, and type() fills username and password then presses
 * sign-in. A good login finishes the screen, opens MainActivity with signed_in set and saves the
 * token and last user name; a wrong password shows an error dialog and saves nothing. The
 * forgot-password dialog only enables its button for a full email address, and the sign-up link
 * opens SignUpActivity.
 */
package okstate.edu.canopeo.ui.sign_in;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okstate.edu.canopeo.MainActivity;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.Screens;
import okstate.edu.canopeo.TestServer;
import okstate.edu.canopeo.helpers.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The later sign-in screen, started by its intent, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * The server is obtained before the activity is built, so the first request finds it.
     */
    private SignInActivity start() {
        TestServer.get();
        return Robolectric.buildActivity(SignInActivity.class, new Intent()).setup().get();
    }

    /**
     * Fills both fields, then presses sign-in.
     */
    private static void type(SignInActivity a, String user, String password) {
        ((EditText) a.findViewById(R.id.username)).setText(user);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        Screens.click(a.findViewById(R.id.btn_sign_in));
    }

    @Test
    public void signInStoresTheTokenAndOpensTheMainScreen() throws Exception {
        // addUser returns the user's token, compared with the saved one below.
        String token = TestServer.get().addUser("ann_field", "wheat42", "ann@example.org");
        final SignInActivity a = start();
        assertEquals("Sign In", a.getTitle().toString());

        type(a, "ann_field", "wheat42");
        // Finishing the screen marks a successful sign-in.
        Screens.until("sign-in", () -> a.isFinishing());

        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("signed_in", false));
        assertEquals(token, PrefManager.with(a).getString("token", null));
        // The user name is saved separately from the token.
        assertEquals("ann_field", PrefManager.with(a).getString("last_username", null));
    }

    @Test
    public void wrongPasswordShowsTheErrorDialog() throws Exception {
        TestServer.get().addUser("bob_field", "wheat42", "bob@example.org");
        final SignInActivity a = start();

        type(a, "bob_field", "barley1");
        // Waits until the latest dialog is a MaterialDialog, the type the error is shown in.
        Screens.until("error dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Error signing in", d.getTitleView().getText().toString());
        // The screen stays open and no token is saved after a failed login.
        assertFalse(a.isFinishing());
        assertEquals(null, PrefManager.with(a).getString("token", null));
    }

    @Test
    public void resetPasswordAndTheSignUpLink() throws Exception {
        TestServer.get().addUser("cy_field", "wheat42", "cy@example.org");
        final SignInActivity a = start();

        // The forgot-password link opens the reset dialog with an email field.
        Screens.click(a.findViewById(R.id.forgotPassword));
        final MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Reset Password", d.getTitleView().getText().toString());
        EditText email = (EditText) d.getCustomView().findViewById(R.id.email);
        // An address without a dot in its domain keeps the send button disabled; the full address
        // enables it.
        email.setText("cy@example");
        assertFalse(d.getActionButton(DialogAction.POSITIVE).isEnabled());
        email.setText("cy@example.org");
        assertTrue(d.getActionButton(DialogAction.POSITIVE).isEnabled());
        Screens.click(d.getActionButton(DialogAction.POSITIVE));
        // The reset request is asynchronous, so the test waits for its snackbar.
        Screens.until("reset message", () -> Screens.snackbar(a) != null);
        assertEquals("An email to reset your password was sent.", Screens.snackbar(a));

        // The sign-up link starts SignUpActivity, recorded by the shadow.
        Screens.click(a.findViewById(R.id.sign_up));
        assertEquals(SignUpActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
