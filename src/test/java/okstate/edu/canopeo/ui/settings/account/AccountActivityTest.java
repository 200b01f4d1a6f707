/*
 * Robolectric tests of the account screen against the TestServer: after signing in, the screen
 * loads the user asynchronously, and Screens.until polls until fields or a snackbar appear. The
 * editAccount button toggles the name fields between disabled and enabled, and the second press
 * sends the update, which is checked by reading the user back through the API. A saved token
 * overwritten with an invalid value makes the load fail with an error snackbar.
 */
package okstate.edu.canopeo.ui.settings.account;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.Screens;
import okstate.edu.canopeo.TestServer;
import okstate.edu.canopeo.models.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The later account screen, started by its intent, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * Current text of the EditText with the id.
     */
    private static String text(AccountActivity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsEditsAndUpdatesTheUser() throws Exception {
        TestServer.signIn("gus_field", "corn2024");
        final AccountActivity a = Robolectric.buildActivity(AccountActivity.class, new Intent()).setup().get();
        assertEquals("My Account", a.getTitle().toString());
        // The email only appears once the load completes, so the test waits for it.
        Screens.until("user loaded", () -> text(a, R.id.email).length() > 0);
        assertEquals("gus_field@example.org", text(a, R.id.email));
        // Fields start read-only until edit mode is entered.
        assertFalse(a.findViewById(R.id.first_name).isEnabled());

        // The first press enables the name fields; the second, after typing, disables them and
        // sends the update.
        Screens.click(a.findViewById(R.id.editAccount));
        assertTrue(a.findViewById(R.id.first_name).isEnabled());
        ((EditText) a.findViewById(R.id.first_name)).setText("Gus");
        ((EditText) a.findViewById(R.id.last_name)).setText("Field");
        Screens.click(a.findViewById(R.id.editAccount));
        assertFalse(a.findViewById(R.id.first_name).isEnabled());
        Screens.until("update message", () -> Screens.snackbar(a) != null);

        assertEquals("Your account was updated.", Screens.snackbar(a));
        // Reads the user back from the server, blocking on the first result, to show the change
        // was stored.
        User stored = CanopeoApp.instance().api().getUser().toBlocking().first().getResults().get(0);
        assertEquals("Gus", stored.getFirstName());
        assertEquals("Field", stored.getLastName());
    }

    @Test
    public void aUserThatCannotBeLoadedIsReported() throws Exception {
        TestServer.signIn("hal_field", "corn2024");
        // Overwrites the token saved by signIn, so the load request is made with an invalid token.
        okstate.edu.canopeo.helpers.PrefManager.with(CanopeoApp.instance()).save("token", "expired");
        final AccountActivity a = Robolectric.buildActivity(AccountActivity.class, new Intent()).setup().get();
        Screens.until("error message", () -> Screens.snackbar(a) != null);

        assertEquals("Your account could not be loaded.", Screens.snackbar(a));
    }
}
