/*
 * Shows the signed-in user's account and lets them edit their name and email or set a new
 * password. Once the view exists, onViewCreated fetches the user through the Canopeo API, stores
 * it in the user field and fills the labels and edit boxes through updateUserFields. The floating
 * button toggles an edit panel, and leaving edit mode sends the edited fields together with the
 * stored id, username and password. The password dialog re-checks its two boxes on every keystroke
 * with validatePasswordTextFields, which also paints the requirement labels, and only then enables
 * the submit button. Both save paths replace user with the server's reply.
 */
package okstate.edu.canopeo.fragments;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.DefaultFragment;
import okstate.edu.canopeo.models.User;
import okstate.edu.canopeo.models.UserResult;
import okstate.edu.canopeo.network.CanopeoClient;
import okstate.edu.canopeo.helpers.CustomUtils;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AccountFragment extends DefaultFragment implements View.OnClickListener {

    // Butterknife Views
    @Bind(R.id.layout_edit_account)
    LinearLayout editAccountLayout;
    @Bind(R.id.btn_edit_account)
    FloatingActionButton btnEditAccount;
    @Bind(R.id.changePassword)
    Button changePassword;
    @Bind(R.id.tv_name)
    TextView tvUserName;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.first_name)
    EditText firstName;
    @Bind(R.id.last_name)
    EditText lastName;
    @Bind(R.id.email)
    EditText email;

    /**
     * Created in onViewCreated; the click handlers and the dialog call it, so they depend on the
     * view having been set up first.
     */
    private CanopeoClient.CanopeoApi apiClient;

    /**
     * False means the pencil icon is shown and the edit panel is hidden; true means the done icon
     * is shown and the panel is visible. Each tap on the button flips it.
     */
    private boolean isEditMode = false;
    private RestAdapter restAdapter;

    /**
     * Null until the first getUser reply arrives; both save paths check for null and show an error
     * instead of sending.
     */
    private User user;

    /**
     * These point into the most recently built password dialog and are reassigned each time
     * showNewPasswordDialog runs. validatePasswordTextFields reads them, so it must not be called
     * before a dialog has been built.
     */
    private EditText password, confirmPassword;
    private TextView passwordMinChars, passwordNumber, passwordMatch;
    private CheckBox showPassword;
    /**
     * The dialog's positive button, which the text watchers enable or disable as the input turns
     * valid or invalid.
     */
    private View positiveAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.account_fragment, container, false);
        // Binding here fills the annotated fields before onViewCreated touches them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        btnEditAccount.setOnClickListener(this);
        changePassword.setOnClickListener(this);
        apiClient = CanopeoClient.getApi(getActivity());

        // Below API 21 the button's margins are set in code to 8 dp on the right and -45 dp at the
        // bottom; on later versions the margins from the layout are kept.
        if (Build.VERSION.SDK_INT < 21) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)btnEditAccount.getLayoutParams();
            p.setMargins(0, 0, CustomUtils.dpToPx(getActivity(), 8), CustomUtils.dpToPx(getActivity(), -45));
            btnEditAccount.setLayoutParams(p);
        }

        apiClient.getUser(new Callback<UserResult>() {
            @Override
            public void success(UserResult users, Response response) {
                // Only the first entry of the result list is used as the account.
                AccountFragment.this.user = users.getResults().get(0);
                Log.d(LOG_TAG, "Callback User: " + user.toString());
                updateUserFields();
            }

            @Override
            public void failure(RetrofitError error) {
                // A reply that comes after the view is gone is dropped.
                if (getView() == null) return;
                Snackbar.make(getView(), getString(R.string.error_loading_user),
                        Snackbar.LENGTH_LONG).show();
            }
        });
    }


    public void updateUserFields() {
        // First and last name are joined with one space for the header, e.g. "A" and "B" show "A
        // B".
        tvUserName.setText(user.getFirstName() + " " + user.getLastName());
        tvEmail.setText(user.getEmail());

        firstName.setText(user.getFirstName());
        lastName.setText(user.getLastName());
        email.setText(user.getEmail());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changePassword:

                showNewPasswordDialog();

                break;
            case R.id.btn_edit_account:
                // Entering edit mode only swaps the icon and shows the panel; nothing is sent
                // until the second tap.
                if (!isEditMode) {
                    btnEditAccount.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));

                    editAccountLayout.setVisibility(View.VISIBLE);
                    isEditMode = true;
                } else {
                    btnEditAccount.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
                    editAccountLayout.setVisibility(View.GONE);
                    isEditMode = false;
                    // With no loaded user there is no id to send, so the panel closes without a
                    // request.
                    if (user == null) {
                        Snackbar.make(getView(), getString(R.string.error_loading_user), Snackbar.LENGTH_LONG).show();
                        break;
                    }
                    // The username and password come from the stored user, so only the name and
                    // email values differ from what the server already has.
                    apiClient.updateUser(user.getId(), user.getUsername(), firstName.getText().toString(),
                            lastName.getText().toString(), email.getText().toString(), user.getPassword(), new Callback<User>() {
                                @Override
                                public void success(User user, Response response) {
                                    if (getView() == null) return;
                                    // The reply becomes the new local user and is written back
                                    // into the labels and edit boxes.
                                    AccountFragment.this.user = user;
                                    updateUserFields();
                                    Snackbar.make(getView(), getString(R.string.user_update_success),
                                            Snackbar.LENGTH_LONG).show();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.d(LOG_TAG, "Update user: " + error.getMessage());
                                    if (getView() == null) return;
                                    Snackbar.make(getView(), getString(R.string.error_update_user),
                                            Snackbar.LENGTH_LONG).show();
                                }
                            });

                }
                break;
        }
    }

    // Show dialog to change password
    private void showNewPasswordDialog() {
        // The dialog has a custom layout whose views are looked up right after build and before
        // show.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title("New Password");
        builder.customView(R.layout.change_password_dialog, true);
        builder.positiveText("Change Password");
        builder.positiveColorRes(R.color.primary_dark);
        builder.negativeText("Cancel");
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // Validation runs again on submit, even though the button is only enabled while
                // the input is valid.
                if (user == null) {
                    Snackbar.make(getView(), getString(R.string.error_loading_user), Snackbar.LENGTH_LONG).show();
                } else if (validatePasswordTextFields()) {
                    // Name and email are taken from the stored user, not from the edit boxes, so
                    // unsaved profile edits are not sent along with the new password.
                    apiClient.updateUser(user.getId(), user.getUsername(), user.getFirstName(),
                            user.getLastName(), user.getEmail(), password.getText().toString(),
                            new Callback<User>() {
                                @Override
                                public void success(User user, Response response) {
                                    // The reply replaces the local copy, so a later profile save
                                    // does not send the old password back.
                                    AccountFragment.this.user = user;
                                    if (getView() == null) return;
                                    Snackbar.make(getView(), getString(R.string.password_update_success),
                                            Snackbar.LENGTH_LONG).show();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    if (getView() == null) return;
                                    Snackbar.make(getView(), getString(R.string.error_update_password),
                                            Snackbar.LENGTH_LONG).show();
                                }
                            });
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);

            }
        });

        MaterialDialog passwordDialog = builder.build();

        // Captured before the watchers are attached, because they enable and disable this button.
        positiveAction = passwordDialog.getActionButton(DialogAction.POSITIVE);

        password = (EditText) passwordDialog.getCustomView().findViewById(R.id.password);
        confirmPassword = (EditText) passwordDialog.getCustomView().findViewById(R.id.confirm_password);
        passwordMinChars = (TextView) passwordDialog.getCustomView().findViewById(R.id.min_chars);
        passwordMatch = (TextView) passwordDialog.getCustomView().findViewById(R.id.match);
        passwordNumber = (TextView) passwordDialog.getCustomView().findViewById(R.id.has_numbers);
        showPassword = (CheckBox) passwordDialog.getCustomView().findViewById(R.id.view_password);

        showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both cursor positions are read before the transformation method changes and set
                // again afterwards, so each cursor stays where the user left it.
                int pwdCursorPosition = password.getSelectionStart();
                int cPwdCursorPosition = confirmPassword.getSelectionStart();

                if (!isChecked) {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    // HideReturnsTransformationMethod shows the typed characters as plain text.
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                password.setSelection(pwdCursorPosition);
                confirmPassword.setSelection(cPwdCursorPosition);
            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit re-runs the full check, so the button reflects both boxes, not only
                // this one.
                if (validatePasswordTextFields()) {
                    positiveAction.setEnabled(true);
                } else {
                    positiveAction.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same check as the password box, so editing either box updates the button and the
                // labels.
                if (validatePasswordTextFields()) {
                    positiveAction.setEnabled(true);
                } else {
                    positiveAction.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordDialog.show();
        // Disabled after show, so the dialog opens with an unusable submit button until both boxes
        // pass the check.
        positiveAction.setEnabled(false);
    }

    /************** HANDLE PASSWORD UPDATE VALIDATION AND FEEDBACK ************/
    public boolean validatePasswordTextFields() {
        // Each of the three labels is updated on its own and the combined result is returned. For
        // example, "abcdefg1" in both boxes has 8 characters, contains a digit and matches, so all
        // three labels are struck through and true is returned; "abcdefg1" against "abcdefg2"
        // fails only the match label.
        String pwd = password.getText().toString();
        String cPwd = confirmPassword.getText().toString();

        // Both lengths must exceed 7, so 8 characters is the minimum.
        if (pwd.length() > 7 && cPwd.length() > 7) {
            checkTextView(passwordMinChars);
        } else {
            uncheckTextView(passwordMinChars);
        }

        if (CustomUtils.hasNumber(pwd) && CustomUtils.hasNumber(cPwd)) {
            checkTextView(passwordNumber);
        } else {
            uncheckTextView(passwordNumber);
        }

        if (pwd.equals(cPwd)) {
            checkTextView(passwordMatch);
        } else {
            uncheckTextView(passwordMatch);
        }

        // Return true only if length > 7, password == confirmPassword and has at least one number
        return pwd.length() > 7 && cPwd.length() > 7 && pwd.equals(cPwd) && CustomUtils.hasNumber(pwd);
    }

    public void checkTextView(TextView tv) {
        // A met requirement turns primary_dark with a strike-through; OR-ing in the flag keeps any
        // other paint flags already set.
        tv.setTextColor(getResources().getColor(R.color.primary_dark));
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void uncheckTextView(TextView tv) {
        // An unmet requirement turns red_700, and AND-ing with the inverted flag removes only the
        // strike-through.
        tv.setTextColor(getResources().getColor(R.color.red_700));
        tv.setPaintFlags(tv.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
    }
}
