/*
 * Lets the user change the account password. All three fields are checked against one pattern, the
 * current password must match the saved one, and the new password must differ from it and equal
 * the confirmation. The request then goes through CardAsyncService. onAttach stores the activity,
 * the service and the Resources. onCreateView binds the views, reads credentials from
 * SecureStorage and installs the submit listener, which calls changePassword. When the request
 * succeeds the activity closes. When it fails a toast appears and the screen stays open.
 */
package app.account.ui;

import com.quabenex.R;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Result;
import app.model2.AuthRequest;
import app.presenter.CardAsyncService;
import app.ui.LoadingDialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.SecureStorage;
import com.quabenex.legacy.ui.custom.BTPasswordEditText;

public class PasswordChangeFragment extends Fragment {

    private View rootView;
    private RelativeLayout submitButton;
    private TextView titleText;
    private TextView hintText;
    private TextView errorText;
    private BTPasswordEditText currentPasswordInput;
    private BTPasswordEditText newPasswordInput;
    private BTPasswordEditText confirmPasswordInput;
    private LoadingDialog progressDialog;

    private AuthRequest credentials;
    private CardAsyncService accountService;
    private Activity activity;
    private Resources resources;

    /**
     * Same setup as the email screen but shows nothing; it needs activity and accountService from
     * onAttach.
     */
    private void initCredentials() {
        progressDialog = new LoadingDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog aborts every request and finishes the activity, not just the
        // dialog.
        progressDialog.setOnCancelListener(dialog -> {
            accountService.cancelAll();
            activity.finish();
        });
        SecureStorage storage = new SecureStorage(activity);
        credentials = new AuthRequest(storage.b("Email"), storage.b("Password"));
    }

    private void bindViews() {
        TextView screenTitleText = rootView.findViewById(R.id.textview_screen_title);
        TextView instructionText = rootView.findViewById(R.id.textview_title);
        submitButton = rootView.findViewById(R.id.button_submit);
        titleText = rootView.findViewById(R.id.textview_current_password_label);
        currentPasswordInput = rootView.findViewById(R.id.edittext_current_password);
        hintText = rootView.findViewById(R.id.textview_new_value_hint);
        newPasswordInput = rootView.findViewById(R.id.edittext_new_password);
        errorText = rootView.findViewById(R.id.textview_error);
        confirmPasswordInput = rootView.findViewById(R.id.edittext_password_confirmation);
    }

    /**
     * Falls back to the generic failure text when the response has no message, and shows nothing
     * once detached.
     */
    private void showResponseMessage(ErrorResponse response) {
        if (isAdded()) {
            String message = response.getMessage() != null ? response.getMessage() : getString(R.string.update_failed_message);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    private void setupSubmitListener() {
        // Each of the three fields must contain a digit and a letter and be 6 to 12 characters
        // long. For example "pass12" passes and "123456" fails.
        submitButton.setOnClickListener(view -> {
            // & evaluates every validator, not just until the first failure
            if (AppUtils.validateField(currentPasswordInput,
                    "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})",
                    rootView.getContext())
                    & AppUtils.validateField(newPasswordInput,
                    "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})",
                    rootView.getContext())
                    & AppUtils.validateField(confirmPasswordInput,
                    "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})",
                    rootView.getContext())) {

                String enteredPassword = currentPasswordInput.getText().toString();

                // The stored password is compared exactly, case included, before any request is
                // made.
                if (credentials.password.equals(enteredPassword)) {
                    String newPassword = newPasswordInput.getText().toString();
                    String confirmPassword = confirmPasswordInput.getText().toString();

                    // The new password is checked against the current one first and against the
                    // confirmation second. With the current password "abc123", a new value of
                    // "abc123" gives the same-as-current toast. A new value of "xyz789" with the
                    // confirmation "xyz788" gives the mismatch toast.
                    if (!newPassword.equals(enteredPassword)) {
                        if (newPassword.equals(confirmPassword)) {
                            changePassword(newPassword);
                        } else {
                            if (isAdded()) {
                                Toast.makeText(activity, getString(R.string.passwords_mismatch_error), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        if (isAdded()) {
                            Toast.makeText(activity, getString(R.string.new_password_cannot_match_current_error), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (isAdded()) {
                        Toast.makeText(activity, getString(R.string.password_incorrect_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Non-cancelable so a back press cannot fire the cancel listener and finish the activity
     * during the request.
     */
    private void changePassword(String newPassword) {
        progressDialog.setCancelable(false);
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        // The current password comes from UserDataStore, not from the field just checked. A null
        // email together with a new password asks for a password-only change, the reverse of the
        // email screen's call.
        String currentPassword = AppUtils.UserDataStore.loadUserData(activity).password;
        accountService.fetchTriple(currentPassword, null, newPassword, new LoadCallback<Result>() {
            @Override
            public void onSuccess(Result data) {
                // Dismissed before the isAdded check, so the spinner closes even after detach.
                progressDialog.dismiss();
                if (isAdded()) {
                    // Uses the Resources cached in onAttach rather than getString.
                    Toast.makeText(activity, resources.getString(R.string.changes_saved_success), Toast.LENGTH_LONG).show();
                }
                // Closes the screen after success without logging out, unlike the email change.
                activity.finish();
            }

            @Override
            public void onError(ErrorResponse error) {
                // After an error the screen stays open, so the user can correct the input and
                // submit again.
                progressDialog.dismiss();
                showResponseMessage(error);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        accountService = new CardAsyncService(activity);
        // Kept so the success callback can read strings through this field.
        resources = getResources();
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_password_change, container, false);
        // bindViews first, because the submit listener needs submitButton and the input fields to
        // be bound.
        bindViews();
        initCredentials();
        setupSubmitListener();
        return rootView;
    }
}
