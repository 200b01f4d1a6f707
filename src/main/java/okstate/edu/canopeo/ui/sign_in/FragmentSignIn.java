/*
 * Sign-in screen that sends the typed username and password to the app API on an IO thread while a
 * non-cancelable progress dialog blocks the screen. The result comes back on the main thread. On
 * success the token and last username are stored in preferences and the SignInCallback is told; on
 * failure a reusable error dialog is shown. The fragment also opens the sign-up screen and the
 * project web page. It offers a password-reset dialog whose Reset button works only for a valid
 * email. The host must call setSignInCallback before a sign-in reply arrives, since onNext uses
 * the callback directly.
 */
package okstate.edu.canopeo.ui.sign_in;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseFragment;
import okstate.edu.canopeo.models.DataMessage;
import okstate.edu.canopeo.models.SignInRequest;
import okstate.edu.canopeo.data.models.UserToken;
import okstate.edu.canopeo.helpers.PrefManager;
import okstate.edu.canopeo.helpers.Validation;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentSignIn extends BaseFragment {

    @BindView(R.id.username)
    EditText username;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.btn_sign_in)
    Button btnSignIn;

    @BindView(R.id.sign_up)
    TextView signUp;

    @BindView(R.id.canopeoUrl)
    TextView canopeoUrl;

    @BindView(R.id.forgotPassword)
    TextView recoverPassword;

    /**
     * Receives onSignedIn only after the token and username have been written to preferences.
     */
    SignInCallback mSignInCallback;

    /**
     * Built on the first failed sign-in and reused for every later failure.
     */
    MaterialDialog passwordWrongDialog;

    /**
     * Created once by showProgressDialog and reused; it is not cancelable, so it stays up until a
     * reply or an error dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Positive button and email field of the most recent reset dialog, kept as fields so the text
     * watcher and the positive callback can reach them; each recoverPassword call replaces both.
     */
    View positiveAction;
    EditText recoverEmail;


    public static FragmentSignIn newInstance() {
        FragmentSignIn fragmentSignIn = new FragmentSignIn();
        return fragmentSignIn;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyboard Done key on the password field takes the same path as tapping the sign-in
        // button; other actions return false so default handling still runs.
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnSignIn.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        if (PrefManager.with(getActivity()).getString("last_username", null) != null) {

        }
    }

    public void setSignInCallback(SignInCallback callback) {
        mSignInCallback = callback;
    }

    @OnClick(R.id.btn_sign_in)
    public void signIn(View v) {

        // Shown before subscribing so it is visible for the whole request; UserTokenSubscriber
        // dismisses it on either outcome.
        showProgressDialog();
        SignInRequest request = new SignInRequest(username.getText().toString(), password.getText().toString());
        // Runs on the IO scheduler and delivers on the main thread because the subscriber touches
        // dialogs and views; the subscription is kept with the fragment's others in
        // mCompositeSubscription.
        mCompositeSubscription.add(CanopeoApp.instance().api().getUserToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserTokenSubscriber()));
    }

    @OnClick(R.id.sign_up)
    public void signUp(View v) {
        Intent intent = new Intent(getActivity(), SignUpActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.forgotPassword)
    public void recoverPassword(View v) {

        // A fresh reset dialog is built on every tap, inflating the recover_password layout as its
        // body.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.reset_password);

        builder.customView(R.layout.recover_password, true);
        builder.positiveText(R.string.reset);
        builder.positiveColorRes(R.color.primary_dark);
        builder.negativeText(R.string.cancel);

        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                // Sends the trimmed address; DataMessageSubscriber reports the outcome as a
                // snackbar.
                mCompositeSubscription.add(CanopeoApp.instance().api().resetPassword(recoverEmail.getText().toString().trim())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DataMessageSubscriber()));
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
            }
        });
        MaterialDialog forgotDialog = builder.build();
        // Fetched before the dialog is shown so the text watcher below can toggle it.
        positiveAction = forgotDialog.getActionButton(DialogAction.POSITIVE);
        if (forgotDialog.getCustomView() != null) {
            recoverEmail = (EditText) forgotDialog.getCustomView().findViewById(R.id.email);
            recoverEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Re-checked on every keystroke against the trimmed text, so surrounding
                    // spaces do not block an otherwise valid address.
                    positiveAction.setEnabled(Validation.isValidEmailAddress(s.toString().trim()));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        forgotDialog.show();
        // The dialog opens with Reset disabled; the watcher enables it once the field holds a
        // valid address.
        positiveAction.setEnabled(false);
    }

    @OnClick(R.id.canopeoUrl)
    public void goToCanopeoUrl(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("http://" + getActivity().getString(R.string.canopeo_url)));
        startActivity(i);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sign_in;
    }

    /**
     * A transport error and a null token both lead to the same wrong-credentials dialog, so a
     * network failure looks like a bad password to the user.
     */
    private class UserTokenSubscriber extends Subscriber<UserToken> {
        @Override
        public void onCompleted() {
            unsubscribe();
        }

        @Override
        public void onError(Throwable e) {
            dismissProgressDialog();
            showPasswordWrongDialog();
        }

        @Override
        public void onNext(UserToken userToken) {
            dismissProgressDialog();
            if (userToken != null) {

                // Both values are saved before the callback runs, so they are already in
                // preferences when the host reacts.
                PrefManager.with(getActivity()).save("token", userToken.getToken());
                PrefManager.with(getActivity()).save("last_username", username.getText().toString());
                mSignInCallback.onSignedIn();
            } else {
                showPasswordWrongDialog();
            }
        }
    }

    /**
     * Any error, including a network failure, is reported as an invalid email, and any emitted
     * value counts as a successful reset.
     */
    private class DataMessageSubscriber extends Subscriber<DataMessage> {
        @Override
        public void onCompleted() {
            unsubscribe();
        }

        @Override
        public void onError(Throwable e) {
            showSnackbar(getString(R.string.invalid_email));
        }

        @Override
        public void onNext(DataMessage dataMessage) {
            showSnackbar(getString(R.string.password_success_reset));
        }
    }


    /**
     * Skipped when the fragment has no view, for example when a reply arrives after the view is
     * gone.
     */
    void showSnackbar(String message) {
        if (getView() != null)
            Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
    }

    void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getString(R.string.signing_in));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    void dismissProgressDialog() {
        // The checks let this run when the dialog was never created or is already closed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /**
     * Built once with a single dismiss button and shown again on each failure.
     */
    void showPasswordWrongDialog() {
        if (passwordWrongDialog == null) {
            passwordWrongDialog = new MaterialDialog.Builder(getActivity()).title(R.string.error_signing_in)
                    .content(R.string.username_password_incorrect)
                    .positiveText(getString(R.string.dismiss))
                    .positiveColorRes(R.color.primary_dark)
                    .build();
        }

        passwordWrongDialog.show();
    }


}
