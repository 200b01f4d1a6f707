/*
 * Shows and edits the account returned by the API. onCreate starts loadUser, whose result comes
 * back on the main thread to onDataReady, which stores mCurrentUser and fills three profile
 * fields; onDataError shows a snackbar instead. The edit button toggles those fields and, when
 * leaving edit mode, saves them through updateUser. The change-password button builds a dialog
 * whose text watchers rerun validatePasswordTextFields to mark hint labels and enable or disable
 * the positive button.
 */
package okstate.edu.canopeo.ui.settings.account;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseActivity;
import okstate.edu.canopeo.base.RxCallback;
import okstate.edu.canopeo.base.RxSubscriber;
import okstate.edu.canopeo.models.User;
import okstate.edu.canopeo.models.UserResult;
import okstate.edu.canopeo.helpers.Const;
import okstate.edu.canopeo.helpers.NumberUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AccountActivity extends BaseActivity implements RxCallback<UserResult> {
    @BindView(R.id.email)
    EditText mEmailET;
    @BindView(R.id.first_name)
    EditText mFirstNameET;
    @BindView(R.id.last_name)
    EditText mLastNameET;
    @BindView(R.id.editAccount)
    FloatingActionButton mEditAccount;

    /**
     * These dialog views are assigned in showNewPasswordDialog from the dialog's custom view; they
     * stay null until the dialog is first built and are replaced each time it is built.
     */
    EditText mPassword;
    EditText mConfirmPassword;
    TextView mPasswordMinChars;
    TextView mPasswordMatch;
    TextView mPasswordNumber;
    CheckBox mShowPassword;

    ViewGroup mRootView;
    /**
     * Starts false; editAccount flips it on every tap and mirrors it in field enablement and the
     * button icon.
     */
    boolean isEditMode = false;
    /**
     * Set by onDataReady; updateUser reads its id, username and password, so an update needs the
     * user to have loaded first.
     */
    User mCurrentUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackNav();
        setTitle(getString(R.string.my_account));
        // The content view is kept as the anchor for every snackbar this activity shows.
        mRootView = ButterKnife.findById(this, android.R.id.content);
        loadUser();
    }

    public void loadUser() {
        // The request runs on the io scheduler and is observed on the main thread, so the
        // callbacks can touch views; this activity is the RxCallback handed to RxSubscriber.
        CanopeoApp.instance().api().getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<UserResult>(this));

    }

    @Override
    public void onDataReady(UserResult data) {
        // Only the first user in the results is used; an empty list would make get(0) throw.
        mCurrentUser = data.getResults().get(0);
        mFirstNameET.setText(mCurrentUser.getFirstName());
        mLastNameET.setText(mCurrentUser.getLastName());
        mEmailET.setText(mCurrentUser.getEmail());
    }

    @OnClick(R.id.changePassword)
    public void changePassword(View v) {
        showNewPasswordDialog();
    }

    @OnClick(R.id.editAccount)
    public void editAccount(View v) {
        // Order matters: while isEditMode is still true the current field text is saved, and only
        // then does the flag flip; null tells updateUser to resend the stored password.
        if(isEditMode) updateUser(null);
        isEditMode = !isEditMode;
        enableFields(isEditMode);
        // Example: first tap enables the fields and shows ic_done; second tap saves, disables them
        // and shows ic_edit.
        mEditAccount.setImageResource(isEditMode ? R.drawable.ic_done : R.drawable.ic_edit);

    }

    @Override
    public void onDataError(Throwable e) {
        showSnackbar(getString(R.string.error_loading_user));
        Timber.e(e, "Error getting user");
    }

    public void showSnackbar(String message) {
        Snackbar.make(mRootView, message, Snackbar.LENGTH_LONG).show();
    }

    public void enableFields(boolean enable) {
        mFirstNameET.setEnabled(enable);
        mLastNameET.setEnabled(enable);
        mEmailET.setEnabled(enable);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_account;
    }

    /**
     * Sends the three fields' current text with the loaded id and username; a null password
     * resends mCurrentUser's stored one. Both callbacks only show a snackbar, and mCurrentUser is
     * not refreshed with the returned User.
     */
    void updateUser(final String password) {
        CanopeoApp.instance().api().updateUser(mCurrentUser.getId(), mCurrentUser.getUsername(), mFirstNameET.getText().toString(),
                mLastNameET.getText().toString(), mEmailET.getText().toString(), password == null ? mCurrentUser.getPassword() : password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<User>(new RxCallback<User>() {
                    @Override
                    public void onDataReady(User data) {
                        showSnackbar(getResources().getString(R.string.user_update_success));
                    }

                    @Override
                    public void onDataError(Throwable e) {
                        Timber.d("Error updating user...");
                        showSnackbar(getResources().getString(R.string.error_update_password));
                    }
                }));
    }

    /**
     * Positive button of the most recently built password dialog; both text watchers switch its
     * enabled state.
     */
    View mPositiveAction;
    private void showNewPasswordDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title("New Password");
        builder.customView(R.layout.change_password_dialog, true);
        builder.positiveText("Change Password");
        builder.positiveColorRes(R.color.primary_dark);
        builder.negativeText("Cancel");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                // The rules are checked again at click time before the new password reaches
                // updateUser.
                if (validatePasswordTextFields()) {
                    updateUser(mPassword.getText().toString());
                }
            }
        });
        // build is used instead of show so the custom view and action button can be looked up and
        // wired before the dialog appears.
        final MaterialDialog passwordDialog = builder.build();
        mPositiveAction = passwordDialog.getActionButton(DialogAction.POSITIVE);
        mPassword = (EditText) passwordDialog.getCustomView().findViewById(R.id.password);
        mConfirmPassword = (EditText) passwordDialog.getCustomView().findViewById(R.id.confirm_password);
        mPasswordMinChars = (TextView) passwordDialog.getCustomView().findViewById(R.id.min_chars);
        mPasswordMatch = (TextView) passwordDialog.getCustomView().findViewById(R.id.match);
        mPasswordNumber = (TextView) passwordDialog.getCustomView().findViewById(R.id.has_numbers);
        mShowPassword = (CheckBox) passwordDialog.getCustomView().findViewById(R.id.view_password);
        mShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the transformation method can move the cursor, so both positions are
                // saved first and restored below when they still fall within the text length.
                int pwdCursorPosition = mPassword.getSelectionStart();
                int cPwdCursorPosition = mConfirmPassword.getSelectionStart();
                // Unchecked masks both entries; checked shows both as plain text.
                if (!isChecked) {
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                if (mPassword.getText().length() >= pwdCursorPosition) {
                    mPassword.setSelection(pwdCursorPosition);
                }
                if (mConfirmPassword.getText().length() >= cPwdCursorPosition) {
                    mConfirmPassword.setSelection(cPwdCursorPosition);
                }
            }
        });
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers run the full check, so typing in either field re-evaluates both
                // entries and all three labels.
                if (validatePasswordTextFields()) {
                    mPositiveAction.setEnabled(true);
                } else {
                    mPositiveAction.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (validatePasswordTextFields()) {
                    mPositiveAction.setEnabled(true);
                } else {
                    mPositiveAction.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordDialog.show();
        // Disabled after show, so the freshly opened, empty dialog cannot be confirmed until a
        // watcher finds valid input.
        mPositiveAction.setEnabled(false);
    }

    /**
     * Refreshes the three hint labels and returns true only when both entries are longer than 7
     * characters, are equal, and pwd passes NumberUtils.hasNumbers(pwd,
     * Const.MIN_PASSWORD_NUMBERS). Example: the same 8-character entry in both fields meets the
     * length and match rules.
     */
    public boolean validatePasswordTextFields() {
        boolean valid = true;
        String pwd = mPassword.getText().toString();
        String cPwd = mConfirmPassword.getText().toString();

        if (pwd.length() > 7 && cPwd.length() > 7) {
            checkTextView(mPasswordMinChars);
        } else {
            uncheckTextView(mPasswordMinChars);
        }
        if (NumberUtils.hasNumbers(pwd, Const.MIN_PASSWORD_NUMBERS) && NumberUtils.hasNumbers(cPwd, Const.MIN_PASSWORD_NUMBERS)) {
            checkTextView(mPasswordNumber);
        } else {
            uncheckTextView(mPasswordNumber);
        }
        if (pwd.equals(cPwd)) {
            checkTextView(mPasswordMatch);
        } else {
            uncheckTextView(mPasswordMatch);
        }
        // The result needs the number rule only on pwd, but since equality is also required, cPwd
        // then passes it too.
        if (pwd.length() <= 7 || cPwd.length() <= 7 || !pwd.equals(cPwd) || !NumberUtils.hasNumbers(pwd, Const.MIN_PASSWORD_NUMBERS)) {
            valid = false;
        }
        return valid;
    }

    /**
     * Marks a met rule in primary_dark with strike-through; OR-ing keeps the view's other paint
     * flags.
     */
    public void checkTextView(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.primary_dark));
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Marks an unmet rule in red_700 and clears only the strike-through bit by AND-ing with its
     * complement.
     */
    public void uncheckTextView(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.red_700));
        tv.setPaintFlags(tv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
    }

}
