/*
 * Robolectric tests of the sign-up screen against the TestServer. fill() builds the activity,
 * types the fields and presses sign up, returning the activity for checks. A valid new user
 * finishes the screen with a toast, opens SignInActivity and can then get a token from the server;
 * a taken username is refused with the server's message in a dialog. Invalid input is reported at
 * once, every problem listed in one dialog, without finishing the screen.
 */
package okstate.edu.canopeo.ui.sign_in;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.Screens;
import okstate.edu.canopeo.TestServer;
import okstate.edu.canopeo.models.SignInRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The later sign-up screen, started by its intent, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * The same password goes into both password fields, while the two email fields are passed
     * separately.
     */
    private SignUpActivity fill(String user, String email, String confirmEmail, String password) {
        TestServer.get();
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.username)).setText(user);
        ((EditText) a.findViewById(R.id.email)).setText(email);
        ((EditText) a.findViewById(R.id.confirm_email)).setText(confirmEmail);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        ((EditText) a.findViewById(R.id.confirm_password)).setText(password);
        Screens.click(a.findViewById(R.id.btn_sign_up));
        return a;
    }

    /**
     * Content text of the latest MaterialDialog shown.
     */
    private static String dialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void registersAndGoesBackToSignIn() throws Exception {
        final SignUpActivity a = fill("dana_field", "dana@example.org", "dana@example.org", "barley7");
        Screens.until("registration", () -> a.isFinishing());

        // The toast and the start of SignInActivity confirm the registration.
        assertEquals("User successfully created!", ShadowToast.getTextOfLatestToast());
        assertEquals(SignInActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A token from the server for the new credentials shows that the account exists.
        assertNotNull(CanopeoApp.instance().api().getUserToken(new SignInRequest("dana_field", "barley7"))
                .toBlocking().first().getToken());
    }

    @Test
    public void theServersRefusalIsShown() throws Exception {
        // The name is taken beforehand, so the server refuses the registration even with a new
        // email.
        TestServer.get().addUser("eve_field", "oats123", "eve@example.org");
        final SignUpActivity a = fill("eve_field", "eve2@example.org", "eve2@example.org", "barley7");
        Screens.until("refusal", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        assertEquals("Username or email already taken. Please try again.", dialogText());
        assertFalse(a.isFinishing());
    }

    @Test
    public void inputChecksListEveryProblem() {
        // The username has 3 of 6 needed characters, the email lacks a dot in its domain and the
        // password has no digit; the matching confirmations add no further lines.
        SignUpActivity a = fill("fay", "fay@example", "fay@example", "barley");

        // No waiting is needed, as the checks run and show their dialog during the click.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Each problem is one line ending in a newline, the last one included.
        assertEquals("The username should contain at least 6 characters.\n"
                + "Please provide a valid email address.\n"
                + "Password must contain at least 6 characters long and contain 1 digit .\n", dialogText());
        assertFalse(a.isFinishing());
    }
}
