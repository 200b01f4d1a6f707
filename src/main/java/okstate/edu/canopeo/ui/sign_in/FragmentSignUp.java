/*
 * Registration form that first checks the username, email and password locally and lists every
 * problem in one dialog. It then registers the user through the app API, but only when a network
 * is available. RxSubscriber hands the result to this fragment's RxCallback methods on the main
 * thread. On success the username is saved as last_username and the user is sent back to
 * SignInActivity; on failure a taken-account message or a timeout dialog is shown. Button and link
 * clicks both arrive through the shared onClick switch.
 */
package okstate.edu.canopeo.ui.sign_in;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseFragment;
import okstate.edu.canopeo.base.RxCallback;
import okstate.edu.canopeo.base.RxSubscriber;
import okstate.edu.canopeo.models.User;
import okstate.edu.canopeo.helpers.NetworkUtils;
import okstate.edu.canopeo.helpers.PrefManager;
import okstate.edu.canopeo.helpers.Validation;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentSignUp extends BaseFragment implements RxCallback<User> ,View.OnClickListener {

    @BindView(R.id.email)
    EditText emailET;

    @BindView(R.id.username)
    EditText usernameET;

    @BindView(R.id.password)
    EditText passwordET;

    @BindView(R.id.confirm_password)
    EditText confirmPasswordET;

    @BindView(R.id.confirm_email)
    EditText confirmEmailET;

    @BindView(R.id.btn_sign_up)
    Button btnSignUp;

    @BindView(R.id.canopeoUrl)
    TextView canopeoUrl;

    /**
     * Progress dialog for the registration call, created anew by each showDialog and read by
     * dismissDialog.
     */
    ProgressDialog pD;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnSignUp.setOnClickListener(this);
        canopeoUrl.setOnClickListener(this);

        // The Done key on the last field submits the form through the same click path as the
        // button.
        confirmPasswordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnSignUp.performClick();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sign_up;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.canopeoUrl:
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://" + getActivity().getString(R.string.canopeo_url)));
                startActivity(i);
                break;
            case R.id.btn_sign_up:
                String email= emailET.getText().toString();
                String confirmEmail=confirmEmailET.getText().toString();
                String password=passwordET.getText().toString();
                String confirmPassword=confirmPasswordET.getText().toString();
                String username = usernameET.getText().toString();

                boolean emailSuccess =false;
                boolean passwordSuccess=false;
                boolean usernameSuccess =false;
                // Messages collect across all three checks so one dialog can report several
                // failures; for example, a four-letter username plus mismatched emails gives two
                // lines.
                StringBuilder error = new StringBuilder("");
                // Length above five means at least six characters: abcde fails, abcdef passes.
                if (username.length()>5)
                    usernameSuccess=true;
                else
                    error.append("The username should contain at least 6 characters.\n");

                // The confirmation is compared only after the address passes validation, so an
                // invalid email yields just the validity message, not also a mismatch.
                if(Validation.isValidEmailAddress(email)){
                    if(email.equals(confirmEmail))
                        emailSuccess=true;
                    else
                        error.append("The email addresses don't match.\n");
                }else{
                    error.append("Please provide a valid email address.\n");

                }
                // Same order as for email: the password rule from Validation first, then equality
                // with the confirmation.
                if(Validation.isValidPassword(password)){
                    if(password.equals(confirmPassword))
                        passwordSuccess=true;
                    else
                        error.append("The passwords don't match.\n");
                }else{
                    error.append("Password must contain at least 6 characters long and contain 1 digit .\n");
                }
                // All three flags must be true to reach the server; otherwise the collected
                // messages are shown and no request is made.
                if(emailSuccess == true & passwordSuccess== true & usernameSuccess ==true)
                    signUp(username, password, email);
                else
                    new  MaterialDialog.Builder(getActivity()).title("Invalid Input")
                            .content(error.toString())
                            .positiveText("Dismiss")
                            .positiveColorRes(R.color.primary_dark)
                            .show();
                break;
        }
    }

    public void signUp(String username, String password, String email){
        // With no network the method returns without a message or a request; otherwise progress is
        // shown before subscribing.
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            showDialog();
            CanopeoApp.instance().api().registerUser(username, password, email).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<User>(this));
        }
    }


    /**
     * After success the new username is stored, SignInActivity is started and the host finishes,
     * so back does not return to the form.
     */
    @Override
    public void onDataReady(User data) {
        dismissDialog();
        PrefManager.with(getActivity()).save("last_username", data.getUsername());
        Toast.makeText(getActivity(),"User successfully created!",Toast.LENGTH_LONG).show();
        Intent i = new Intent(getActivity(),SignInActivity.class);
        startActivity(i);
        getActivity().finish();
    }

    @Override
    public void onDataError(Throwable e) {
        // Progress is closed first whatever kind of failure follows.
        dismissDialog();

        // The server refuses a taken username with a 400 and a taken email with a 500. A failed
        // connection or any other answer gets the timeout dialog.
        Response response = e instanceof RetrofitError ? ((RetrofitError) e).getResponse() : null;
        if (response != null && (response.getStatus() == 400 || response.getStatus() == 500)){
            new  MaterialDialog.Builder(getActivity()).content("Username or email already taken. Please try again.")
                    .positiveText("Dismiss")
                    .positiveColorRes(R.color.primary_dark)
                    .show();
        }else
            NetworkUtils.showErrorDialog(getActivity(), "Connection Time Out", "Please try again in a few minutes.");
    }

    /**
     * Cancelable, unlike the sign-in dialog, so the user can close it while the request carries
     * on.
     */
    public void showDialog(){
        pD= new ProgressDialog(getActivity());
        pD.setTitle("Signing up....");
        pD.setIndeterminate(true);
        pD.setCancelable(true);
        pD.show();
    }
    public void dismissDialog(){
        // Depends on showDialog having set pD; signUp calls it before subscribing, so it is set
        // whenever a callback arrives.
        if(pD.isShowing())
            pD.dismiss();
    }
}
