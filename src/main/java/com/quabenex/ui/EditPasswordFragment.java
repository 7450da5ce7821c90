/*
 * Lets the user change the account password. onAttach captures the host activity, resources and a
 * BTUserManager, and onCreateView then runs loadUIControls, initialize and setListeners in that
 * order. The save button validates all three password fields, checks the current one against the
 * locally stored password and requires the new password and its confirmation to match.
 * updateUserPassword sends the change through BTUserManager; success closes the screen, and
 * failure only shows a toast via manageError.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.SecureStorage;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.BTUserManager;
import com.quabenex.legacy.ui.custom.BTPasswordEditText;
import com.quabenex.ui.custom.BTProgressDialog;

/**
 * The purpose of this screen is to allow the user to change his/her password.
 * 
 */
public class EditPasswordFragment extends Fragment {

    /**
     * Host activity from onAttach; Context for the dialog, storage and toasts, and finished on
     * success or dialog cancel.
     */
    private Activity mActivity;
    /**
     * Captured at attach time so the callbacks can read strings through it.
     */
    private Resources mRes;

    private View mView;

    private TextView mCurrentPasswordLabel;
    private BTPasswordEditText mCurrentPasswordEditText;
    private TextView mNewPasswordLabel;
    private BTPasswordEditText mNewPasswordEditText; 
    private TextView mConfirmNewPasswordLabel;
    private BTPasswordEditText mConfirmNewPasswordEditText;
    private RelativeLayout mSaveButton;
    
    /**
     * Built from the host activity on each attach; it runs the credential update and cancels
     * pending operations if the progress dialog is cancelled.
     */
    private BTUserManager mUserManager;
    private BTProgressDialog mDialog;
    /**
     * Stored credentials read once in initialize; only userPassword is used, to check the typed
     * current password.
     */
    private BTUser mUser;

    @Override
    public void onAttach(Activity activity) {
        // Set in the first lifecycle callback, so every later step can use these fields.
        mActivity = activity;
        mRes = getResources();
        mUserManager = new BTUserManager(mActivity);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_edit_password, container, false);
        loadUIControls();
        initialize();
        setListeners();

        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Edit Password Screen");
        return mView;
    }

    /**
     * Looks up views through mView, so it must follow inflation. The explanation text uses the
     * regular face, the button bold italic, labels semi-bold italic and inputs the medium face.
     */
    private void loadUIControls() {
        // customizing label (note FONT)
        TextView explanationTextView = (TextView) mView.findViewById(R.id.edit_profile_current_password_label_info);
        explanationTextView.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo2-Regular.ttf"));

        TextView saveLabel = (TextView) mView.findViewById(R.id.textView_profile_save_button);
        saveLabel.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo2-BoldItalic.ttf"));
        mSaveButton = (RelativeLayout) mView.findViewById(R.id.edit_profile_save_button);
       
        mCurrentPasswordLabel = (TextView) mView.findViewById(R.id.edit_profile_current_password_label);
        mCurrentPasswordLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBoldItalic.ttf"));
        mCurrentPasswordEditText = (BTPasswordEditText) mView.findViewById(
                R.id.edit_profile_current_password_edittext);
        mCurrentPasswordEditText.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mNewPasswordLabel = (TextView) mView.findViewById(R.id.edit_profile_new_password_label);
        mNewPasswordLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBoldItalic.ttf"));
        mNewPasswordEditText = (BTPasswordEditText) mView.findViewById(
                R.id.edit_profile_new_password_edittext);
        mNewPasswordEditText.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mConfirmNewPasswordLabel = (TextView) mView.findViewById(R.id.edit_confirm_new_password_label);
        mConfirmNewPasswordLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBoldItalic.ttf"));
        mConfirmNewPasswordEditText = (BTPasswordEditText) mView.findViewById(
                R.id.edit_confirm_new_password_edittext);
        mConfirmNewPasswordEditText.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
    }

    private void initialize() {
        // initializing variables
        mDialog = new BTProgressDialog(mActivity);
        mDialog.setCanceledOnTouchOutside(false);
        // Cancelling the progress dialog stops pending manager calls and closes the screen.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mUserManager.cancelOperations();
                mActivity.finish();
            }
        });
        
        // Reads the "Email" and "Password" entries from local secure storage. Unlike the e-mail
        // screen, nothing is displayed from them.
        SecureStorage secureStorage = new SecureStorage(mActivity);
        mUser = new BTUser(secureStorage.getString("Email"),
                secureStorage.getString("Password"));
    }

    private void setListeners() {
        // listener to the save button
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            // Unlike the e-mail screen there is no isAdded check around validation; only the
            // toasts below are guarded.
            @Override
            public void onClick(View v) {
                // validating the form
                boolean allFieldsAreValid = Utilities.fieldValidation(
                        mCurrentPasswordEditText, "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})", mView.getContext());
                // &= keeps every field validated even after one fails. All three use the same
                // pattern: at least one digit and one letter in 6 to 12 characters.
                allFieldsAreValid &= Utilities.fieldValidation(
                        mNewPasswordEditText, "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})", mView.getContext());
                allFieldsAreValid &= Utilities.fieldValidation(
                        mConfirmNewPasswordEditText, "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})", mView.getContext());

                if (allFieldsAreValid) {
                    //verifying if the current password matches the one stored locally
                    String currentPassword = mCurrentPasswordEditText.getText().toString();
                    // Local comparison only; a mismatch ends here with a toast and no server call.
                    if (mUser.userPassword.equals(currentPassword)) {
                        //verifying if the new password matches its confirmation field
                        String newPassword = mNewPasswordEditText.getText().toString();
                        String confirmNewPassword = mConfirmNewPasswordEditText.getText().toString();
                        // Exact match required. "abc123" against "abc1234" fails with a toast,
                        // although both pass the pattern.
                        if (newPassword.equals(confirmNewPassword)) {
                            // A new password equal to the current one is not rejected here; it is
                            // submitted as-is.
                            updateUserPassword(newPassword);
                        } else {
                            if (EditPasswordFragment.this.isAdded()) {
                                Toast.makeText(mActivity, getString(R.string.edit_profile_new_password_error),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        if (EditPasswordFragment.this.isAdded()) {
                            Toast.makeText(mActivity, getString(R.string.edit_profile_password_error),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Makes the progress dialog non-cancelable and shows it only while the activity is not
     * finishing, then submits the change. The listener decides whether the screen closes.
     */
    private void updateUserPassword(String newPassword) {
        mDialog.setCancelable(false);
        if (!mActivity.isFinishing()){
            mDialog.show();
        }

        // The first argument is the stored password read through BTUserUtils. The e-mail slot,
        // which EditEmailFragment fills, is passed empty here.
        mUserManager.updateUserCredential(Utilities.BTUserUtils.getStoredUserInfo(mActivity).userPassword, "", newPassword,
                new OperationListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        mDialog.dismiss();
                        if (EditPasswordFragment.this.isAdded()) {
                            Toast.makeText(mActivity, mRes.getString(R.string.edit_profile_success_updating_user_data),
                                    Toast.LENGTH_LONG).show();
                        }
                        // Finishes the activity even if the fragment has detached; only the toast
                        // depends on isAdded.
                        mActivity.finish();
                    }

                    @Override
                    public void onError(OperationError error) {
                        mDialog.dismiss();
                        // Unlike the e-mail screen, an error leaves the screen open so the user
                        // can try again.
                        manageError(error);
                    }

                    @Override
                    public void onProgressUpdate(int progress) { /* no-op */ }

                    @Override
                    public void onCancel() { /* no-op */ }
                });
    }

    /**
     * The error details are not used; every failure gets the same generic message, shown only
     * while the fragment is attached.
     */
    private void manageError(OperationError error) {
        if (EditPasswordFragment.this.isAdded()) {
            Toast.makeText(mActivity, mRes.getString(R.string.edit_profile_error_updating_user_data),
                    Toast.LENGTH_LONG).show();
        }
    }
}
