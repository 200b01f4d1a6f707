/*
 * Runs the sign-in screen. It pre-fills the last username, sends taps on four views to onClick by
 * id, and treats the keyboard's Done on the password field as a tap on sign-in. Sign-in checks the
 * network and the fields, then runs AuthenticateUser, which requests a token off the main thread
 * and saves it with the username. On success it rebuilds the API client and restarts MainActivity.
 * A reset-password dialog keeps its Reset button disabled until the typed email passes validation,
 * then sends the reset request and reports the result in a Snackbar.
 */
package okstate.edu.canopeo.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import okstate.edu.canopeo.MainActivity;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.activities.SignUpActivity;
import okstate.edu.canopeo.base.DefaultFragment;
import okstate.edu.canopeo.models.DataMessage;
import okstate.edu.canopeo.models.SignInRequest;
import okstate.edu.canopeo.models.UserToken;
import okstate.edu.canopeo.network.CanopeoClient;
import okstate.edu.canopeo.helpers.CustomUtils;
import okstate.edu.canopeo.helpers.NetworkUtils;
import okstate.edu.canopeo.helpers.PrefManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragmentSignIn extends DefaultFragment implements View.OnClickListener {

    @Bind(R.id.username)
    EditText username;

    @Bind(R.id.password)
    EditText password;

    @Bind(R.id.btn_sign_in)
    Button btnSignIn;

    @Bind(R.id.sign_up)
    TextView signUp;

    @Bind(R.id.canopeoUrl)
    TextView canopeoUrl;

    @Bind(R.id.forgotPassword)
    TextView recoverPassword;

    /**
     * Set by showRecoverDialog from the dialog's custom view and read when Reset is pressed.
     */
    EditText recoverEmail;

    /**
     * Created in onViewCreated. Both the reset dialog and AuthenticateUser use it, so they depend
     * on the view having been created.
     */
    private CanopeoClient.CanopeoApi apiClient;

    /**
     * The dialog's Reset button, whose enabled state the email watcher switches on and off.
     */
    private View positiveAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sign_in, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        btnSignIn.setOnClickListener(this);
        signUp.setOnClickListener(this);
        canopeoUrl.setOnClickListener(this);
        recoverPassword.setOnClickListener(this);
        // The username saved here is written by AuthenticateUser only after a sign-in that
        // returned a token.
        String lastUser = PrefManager.with(getActivity()).getString("last_username", null);
        if (lastUser != null)
            username.setText(lastUser);
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done runs the same network and empty-field checks as tapping the button.
                // Returning true consumes the event, and any other action is left to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnSignIn.performClick();
                    return true;
                }
                return false;
            }
        });
        apiClient = CanopeoClient.getApi(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_in:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // Both checks use the untrimmed text, so only fully empty fields get the
                    // empty-fields dialog.
                    if (!username.getText().toString().isEmpty() && !password.getText().toString().isEmpty())
                        new AuthenticateUser().execute(username.getText().toString(), password.getText().toString());
                    else
                        new MaterialDialog.Builder(getActivity())
                                .content("Username or Password can not be empty.")
                                .positiveText("Dismiss")
                                .positiveColorRes(R.color.primary_dark)
                                .show();
                } else {
                    // With no network, no request is made and the fields are not checked.
                    NetworkUtils.showErrorDialog(getActivity(), "No Internet Available",
                            "There was a problem contacting the server. Please try again in a few minutes.");
                }
                break;

            case R.id.sign_up:
                Intent iS = new Intent(getActivity(), SignUpActivity.class);
                startActivity(iS);
                break;

            case R.id.forgotPassword:
                showRecoverDialog();
                break;

            case R.id.canopeoUrl:
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://" + getActivity().getString(R.string.canopeo_url)));
                startActivity(i);
                break;

            default:

                break;
        }
    }

    private void showRecoverDialog() {
        MaterialDialog forgotDialog = new MaterialDialog.Builder(getActivity())
                .title("Reset Password")
                .customView(R.layout.recover_password, true)
                .positiveText("Reset")
                .positiveColorRes(R.color.primary_dark)
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The email is trimmed before sending. Success and failure each show a
                        // long Snackbar on the fragment's view with different string resources.
                        apiClient.resetPassword(recoverEmail.getText().toString().trim(), new Callback<DataMessage>() {
                            @Override
                            public void success(DataMessage dataMessage, Response response) {
                                Snackbar.make(getView(), getString(R.string.password_success_reset), Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Snackbar.make(getView(), getString(R.string.invalid_email), Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }).build();
        // The button is taken from the built dialog so the text watcher can switch it as the user
        // types.
        positiveAction = forgotDialog.getActionButton(DialogAction.POSITIVE);
        if (forgotDialog.getCustomView() != null) {
            recoverEmail = (EditText) forgotDialog.getCustomView().findViewById(R.id.email);
            recoverEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change re-checks the whole trimmed text, so deleting characters can
                    // disable Reset again.
                    positiveAction.setEnabled(CustomUtils.isValidEmailAddress(s.toString().trim()));
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        forgotDialog.show();
        // Reset starts disabled after the dialog appears and stays so until a valid address is
        // typed.
        positiveAction.setEnabled(false);
    }

    private class AuthenticateUser extends AsyncTask<String, Void, Boolean> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            pd = new ProgressDialog(getActivity());
            pd.setTitle("Signing In..");
            pd.setIndeterminate(true);
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is the username and params[1] the password, in the order onClick passes
            // them.
            SignInRequest request = new SignInRequest(params[0], params[1]);
            UserToken token;
            try {
                // The call blocks this background thread. A RuntimeException, which includes
                // Retrofit's errors, ends the task with false.
                token = apiClient.getUserToken(request);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                return false;
            }
            // Token and username are saved only when a token comes back; without one the sign-in
            // failed.
            if (token != null) {
                PrefManager.with(getActivity()).save("token", token.getToken());
                PrefManager.with(getActivity()).save("last_username", params[0]);
            }
            return token != null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (pd.isShowing())
                pd.dismiss();

            if (aBoolean) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                // These flags clear the activities above MainActivity and start it in a new task,
                // and the "signed_in" extra marks the arrival.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("signed_in", true);
                // The client is rebuilt after doInBackground has saved the new token to
                // preferences.
                CanopeoClient.refreshClient(getActivity());
                startActivity(i);
                getActivity().finish();
            } else {
                // A thrown request and a missing token both reach this branch and show the same
                // "incorrect" message.
                new MaterialDialog.Builder(getActivity())
                        .title("There was an error Signing In")
                        .content("Username or Password incorrect.")
                        .positiveText("Dismiss")
                        .positiveColorRes(R.color.primary_dark)
                        .show();
            }
        }
    }
}
