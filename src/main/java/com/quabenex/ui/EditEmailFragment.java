/*
 * Lets the user replace the account e-mail. onAttach captures the host activity and a
 * BTUserManager. onCreateView inflates the layout and then runs loadUIControls, initialize and
 * setListeners in that order, because initialize writes into a label that loadUIControls must
 * already have found. The save button validates the form, checks the typed password against the
 * stored one, rejects an unchanged address and asks for confirmation. updateUserEmail then sends
 * the change through BTUserManager: on success the application logs the user out, and on failure
 * the host activity is finished.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.helper.LocalyticsHelper;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.SecureStorage;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.BTUserManager;
import com.quabenex.legacy.ui.custom.BTPasswordEditText;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.ui.custom.CustomDialog;

/**
 *
 * The purpose of this screen is to allow the user to edit his/her e-mail address.
 * 
 */
public class EditEmailFragment extends Fragment {

    /**
     * Host activity captured in onAttach; used as the Context for dialogs, storage and toasts, and
     * finished on cancel or error.
     */
    private Activity mActivity;
    private Resources mRes;

    private View mView;

    private TextView mPersonalDataLabel;
    private TextView mCurrentEmailLabel;
    private TextView mNewEmailLabel;
    private EditText mNewEmailEditText;
    private TextView mCurrentPasswordLabel;
    private BTPasswordEditText mCurrentPasswordEditText;
    private RelativeLayout mSaveButton;

    /**
     * Built from the host activity on each attach; it performs the credential update and is told
     * to cancel pending operations if the progress dialog is cancelled.
     */
    private BTUserManager mUserManager;
    /**
     * Progress dialog shown while the update runs; both result callbacks dismiss it.
     */
    private BTProgressDialog mDialog;
    /**
     * Stored e-mail and password, read once in initialize. The typed current password is compared
     * with this copy, and its e-mail is reported as the old value after a successful change, since
     * this object is never updated.
     */
    private BTUser mUser;

    @Override
    public void onAttach(Activity activity) {
        // Assigned in the first lifecycle callback, so these fields are already set when
        // onCreateView and the listeners use them.
        mActivity = activity;
        mRes = getResources();
        mUserManager = new BTUserManager(mActivity);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_edit_email, container, false);
        loadUIControls();
        initialize();
        setListeners();

        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Edit E-mail Screen");
        return mView;
    }

    /**
     * Every lookup goes through mView, so this must run after inflation. The button text gets bold
     * italic, labels get semi-bold italic, and the current value and input fields get the medium
     * face.
     */
    private void loadUIControls() {
        // buttons and their corresponding labels
        TextView saveLabel = (TextView) mView.findViewById(R.id.textView_profile_save_button);
        saveLabel.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo2-BoldItalic.ttf"));
        mSaveButton = (RelativeLayout) mView.findViewById(R.id.edit_profile_save_button);

        mPersonalDataLabel = (TextView) mView.findViewById(R.id.edit_profile_personal_data);
        mPersonalDataLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBoldItalic.ttf"));

        mCurrentEmailLabel = (TextView) mView.findViewById(R.id.edit_profile_current_email_textView);
        mCurrentEmailLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));

        mNewEmailLabel = (TextView) mView.findViewById(R.id.edit_profile_new_password_label);
        mNewEmailLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBoldItalic.ttf"));
        mNewEmailEditText = (EditText) mView.findViewById(R.id.edit_profile_new_email_edittext);
        mNewEmailEditText.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));

        mCurrentPasswordLabel = (TextView) mView.findViewById(R.id.edit_profile_current_password_label);
        mCurrentPasswordLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBoldItalic.ttf"));
        mCurrentPasswordEditText = (BTPasswordEditText) mView.findViewById(
                R.id.edit_profile_current_password_edittext);
        mCurrentPasswordEditText.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
    }

    /**
     * Prepares the progress dialog and loads the stored credentials. It needs mCurrentEmailLabel,
     * so it runs after loadUIControls.
     */
    private void initialize() {
        // initializing variables
        mDialog = new BTProgressDialog(mActivity);
        mDialog.setCanceledOnTouchOutside(false);
        // Cancelling the progress dialog stops any pending manager call and closes the whole
        // screen rather than leaving a half-finished update.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mUserManager.cancelOperations();
                mActivity.finish();
            }
        });

        // Credentials come from local secure storage under the "Email" and "Password" keys, not
        // from the server.
        SecureStorage secureStorage = new SecureStorage(mActivity);
        mUser = new BTUser(secureStorage.getString("Email"),
                secureStorage.getString("Password"));
        mCurrentEmailLabel.setText(mUser.userEmail);
    }

    private void setListeners() {
        // listener to the save button
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can arrive after the fragment is detached; getResources and getString
                // below need an attached fragment.
                if (EditEmailFragment.this.isAdded()) {
                    // validating the form
                    boolean allFieldsAreValid = Utilities.fieldValidation(
                            mCurrentPasswordEditText, "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})", mView.getContext());
                    // Uses &= rather than && so the e-mail field is still validated when the
                    // password check fails, and each field gets its own result. The password
                    // pattern needs at least one digit and one letter in 6 to 12 characters. The
                    // e-mail pattern accepts letters, digits, underscore, hyphen and dot before
                    // the @, then either a bracketed numeric form or dotted labels ending in 2 to
                    // 4 letters or 1 to 3 digits.
                    allFieldsAreValid &= Utilities.fieldValidation(
                            mNewEmailEditText, "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)" +
                            "|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$", mView.getContext());

                    if (allFieldsAreValid) {
                        //verifying if the current password matches the one stored locally
                        String currentPassword = mCurrentPasswordEditText.getText().toString();
                        // A local check only: a wrong password stops here with a toast and never
                        // reaches the server.
                        if (mUser.userPassword.equals(currentPassword)) {
                            //verifying if the new email is different from the current one
                            final String newEmail = mNewEmailEditText.getText().toString();
                            String currentEmail = mUser.userEmail;
                            if (!newEmail.equals(currentEmail)) {
                                // The warning message embeds newEmail through the string
                                // resource's format argument; nothing is sent until the positive
                                // button is pressed.
                                new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                                        .setTitle(R.string.dialog_generic_title)
                                        .setMessage(getResources().getString(R.string.dialog_change_email_warning, newEmail))
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Made non-cancelable before showing so a back press
                                                // cannot dismiss it mid-request. isFinishing guards
                                                // against showing a window for an activity that is
                                                // closing.
                                                mDialog.setCancelable(false);
                                                if (!mActivity.isFinishing()){
                                                    mDialog.show();
                                                }
                                                updateUserEmail(newEmail);
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            } else {
                                Toast.makeText(mActivity, getString(R.string.edit_profile_new_email_error),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mActivity, getString(R.string.edit_profile_password_error),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the progress dialog again (harmless if already showing) and submits the new e-mail.
     * The result arrives through the listener, which ends this screen either way.
     */
    private void updateUserEmail(final String newEmail) {
        mDialog.setCancelable(false);
        if (!mActivity.isFinishing()){
            mDialog.show();
        }

        // The password argument is re-read through BTUserUtils rather than taken from mUser. The
        // password slot, which EditPasswordFragment fills, is passed empty here.
        mUserManager.updateUserCredential(Utilities.BTUserUtils.getStoredUserInfo(mActivity).userPassword, newEmail, "",
                new OperationListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        mDialog.dismiss();
                        // Reports old and new addresses. The old one comes from mUser because it
                        // still holds the pre-change value.
                        LocalyticsHelper.sendProfileUpdatedEvent("changed email", mUser.userEmail, newEmail);
                        // The toast is skipped if the fragment has detached, but the logout in the
                        // next step runs regardless, so the old session ends even when no message
                        // can be shown.
                        if (EditEmailFragment.this.isAdded()) {
                            Toast.makeText(mActivity, getString(R.string.edit_profile_success_updating_user_data),
                                    Toast.LENGTH_LONG).show();
                        }
                        
                        //Logging out after user's email has changed.
                        ((BTLiveApplication) mActivity.getApplication()).logout();

                    }

                    @Override
                    public void onError(OperationError error) {
                        // On failure the screen closes after the message; the form input is not
                        // kept for a retry.
                        mDialog.dismiss();
                        if (EditEmailFragment.this.isAdded()) {
                            Toast.makeText(mActivity, getString(R.string.edit_profile_error_updating_user_data),
                                    Toast.LENGTH_LONG).show();
                        }
                        mActivity.finish();
                    }

                    // Progress and cancel notifications from the manager are ignored; cancellation
                    // is handled through the dialog's cancel listener instead.
                    @Override
                    public void onProgressUpdate(int progress) { /* no-op */ }

                    @Override
                    public void onCancel() { /* no-op */ }
                });
    }
}
