/*
 * Host contract, called once sign-in succeeds and the token is stored.
 */
package okstate.edu.canopeo.ui.sign_in;

public interface SignInCallback {
    void onSignedIn();
}
