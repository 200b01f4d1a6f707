/*
 * Shows a sign-up form, checks its input locally, and sends a registration request when the checks
 * pass and a network is available; on success it returns to the sign-in screen. onCreateView
 * inflates the layout and binds the widget fields. onViewCreated attaches the click and keyboard
 * listeners and creates the API client. onClick either opens the project web page or runs
 * validation, collecting every error into one StringBuilder that is shown together in a dialog. A
 * progress dialog kept in pD is shown before the request and dismissed first in both callback
 * paths.
 */
package okstate.edu.canopeo.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.activities.SignInActivity;
import okstate.edu.canopeo.base.DefaultFragment;
import okstate.edu.canopeo.models.User;
import okstate.edu.canopeo.models.UserResponse;
import okstate.edu.canopeo.network.CanopeoClient;
import okstate.edu.canopeo.helpers.CustomUtils;
import okstate.edu.canopeo.helpers.NetworkUtils;
import okstate.edu.canopeo.helpers.PrefManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragmentSignUp extends DefaultFragment implements View.OnClickListener {

    @Bind(R.id.username)
    TextView username;

    @Bind(R.id.password)
    TextView password;

    @Bind(R.id.confirm_password)
    TextView confirmPassword;

    @Bind(R.id.email)
    TextView email;

    @Bind(R.id.confirm_email)
    TextView confirmEmail;

    @Bind(R.id.canopeoUrl)
    TextView canopeoUrl;

    @Bind(R.id.btn_sign_up)
    Button btnSignUp;

    /**
     * Set in onViewCreated, which runs before the sign-up button can be pressed, so onClick can
     * use it.
     */
    private CanopeoClient.CanopeoApi apiClient;
    /**
     * Progress dialog for the pending registration. dismissDialog reads it, so showDialog must
     * have run first.
     */
    private ProgressDialog pD;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // Binding has to happen here, before onViewCreated, because that method uses btnSignUp,
        // canopeoUrl and confirmPassword.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        btnSignUp.setOnClickListener(this);
        canopeoUrl.setOnClickListener(this);

        // Pressing the keyboard's Done key in the last field acts like tapping the sign-up button.
        // Other actions return false so their default handling still applies.
        confirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnSignUp.performClick();
                handled = true;
            }
            return handled;
            }
        });

        apiClient = CanopeoClient.getApi(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.canopeoUrl :
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The stored string is prefixed with an http scheme so the view intent gets a full
                // web address.
                i.setData(Uri.parse("http://" + getActivity().getString(R.string.canopeo_url)));
                startActivity(i);
                break;

            case R.id.btn_sign_up :
                StringBuilder error = new StringBuilder();
                boolean passwordSuccess = false, emailSuccess = false;

                String emailAddress = email.getText().toString();
                String confirmEmail = this.confirmEmail.getText().toString();
                final String pwd = password.getText().toString();
                final String confirmPwd = confirmPassword.getText().toString();
                final String strUsername = username.getText().toString();

                // Each of the three values needs at least 6 characters, so a 5-character value
                // such as "abcde" fails. When this check fails, the email and password checks are
                // skipped and only this message is shown.
                if(pwd.length() <= 5 || confirmPwd.length() <= 5 || strUsername.length() <= 5) {
                    error.append("The username or password should contain at least 6 characters.\n");
                }
                else {
                    // The email match and the password checks run independently, so both kinds of
                    // message can be reported at once. For example, mismatched emails plus a
                    // password with no digit give two lines.
                    if (CustomUtils.isValidEmailAddress(emailAddress)) {
                        if (emailAddress.equals(confirmEmail)) {
                            emailSuccess = true;
                        } else {
                            error.append("The email addresses don't match.\n");
                        }

                        // The digit rule is checked only after the two passwords match, so a
                        // mismatch reports just that message.
                        if (pwd.equals(confirmPwd)) {
                            if (CustomUtils.hasNumber(pwd))
                                passwordSuccess = true;
                            else
                                error.append("Password must contains at least 1 digit.\n");
                        } else
                            error.append("The passwords don't match.\n");

                    } else {
                        // With an invalid address the password checks never run, so
                        // passwordSuccess stays false.
                        error.append("Please provide a valid email address.\n");
                    }
                }

                // Both flags start false and are set only on the success branches, so any appended
                // error blocks the request.
                if(emailSuccess && passwordSuccess) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // The dialog is shown before the asynchronous call so that either callback
                        // has a dialog to dismiss.
                        showDialog();
                        apiClient.registerUser(strUsername, pwd, emailAddress, new Callback<User>() {
                            @Override
                            public void success(User user, Response response) {
                                // The dialog is dismissed before the activity check, so it closes
                                // even if the screen has gone.
                                dismissDialog();
                                // The screen may be gone when the reply comes.
                                if (getActivity() == null) return;

                                //Save username
                                PrefManager.with(getActivity()).save("last_username", user.getUsername());

                                Toast.makeText(getActivity(), "User successfully created!", Toast.LENGTH_LONG).show();

                                //Return to the sign-in screen
                                Intent i = new Intent(getActivity(), SignInActivity.class);
                                startActivity(i);

                                // Finishing the hosting activity takes the sign-up screen off the
                                // back stack, so pressing Back from sign-in does not return to it.
                                getActivity().finish();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                dismissDialog();
                                if (getActivity() == null) return;
                                // A failure with no HTTP response, such as a timeout, falls
                                // through to the connection error dialog at the end.
                                if (error != null && error.getResponse() != null) {
                                    // For status 400 the error body is read as a UserResponse and
                                    // its message is shown. If reading the body or its message
                                    // throws, a generic toast is shown instead.
                                    if (error.getResponse().getStatus() == 400) {
                                        try {
                                            UserResponse response = (UserResponse) error.getBodyAs(UserResponse.class);
                                            new MaterialDialog.Builder(getActivity())
                                                    .content(response.getMessage())
                                                    .positiveText("Dismiss")
                                                    .positiveColorRes(R.color.primary_dark)
                                                    .show();
                                        } catch (Exception e) {
                                            Toast.makeText(getActivity(), "Error registering the user. Please try again in a few minutes.", Toast.LENGTH_LONG).show();
                                        }
                                    } else if (error.getResponse().getStatus() == 500)
                                        new MaterialDialog.Builder(getActivity())
                                                .content("User with this email already exists.")
                                                .positiveText("Dismiss")
                                                .positiveColorRes(R.color.primary_dark)
                                                .show();
                                    else
                                        Toast.makeText(getActivity(), "Error registering the user. Please try again in a few minutes.", Toast.LENGTH_LONG).show();
                                } else
                                    NetworkUtils.showErrorDialog(getActivity(), "Connection Time Out", "Please try again in a few minutes.");
                            }

                        });
                    } else
                        NetworkUtils.showErrorDialog(getActivity(), "No Internet Available", "There was a problem contacting the server. Please try again in a few minutes.");
                }
                else
                    new MaterialDialog.Builder(getActivity())
                            .title("Invalid Input")
                            .content(error.toString())
                            .positiveText("Dismiss")
                            .positiveColorRes(R.color.primary_dark)
                            .show();

                break;
        }
    }

    public void showDialog() {
        // A new dialog is created on each call, so the field always refers to the latest one.
        pD = new ProgressDialog(getActivity());
        pD.setTitle("Signing up....");
        pD.setIndeterminate(true);
        // Being cancelable lets the user close it with Back. The request keeps running, and its
        // callbacks still call dismissDialog.
        pD.setCancelable(true);
        pD.show();
    }

    public void dismissDialog() {
        // The isShowing check avoids dismissing a dialog that the user has already cancelled.
        if (pD.isShowing())
            pD.dismiss();
    }
}
