/*
 * Lets the user change the account email. It checks the new address and the current password
 * locally, asks for confirmation, then sends the change through CardAsyncService. onAttach stores
 * the activity and creates the service. onCreateView then binds the views, reads the saved
 * credentials and installs the submit listener, which leads to changeEmail. When the request
 * succeeds the user is logged out. When it fails the screen shows the server's message and closes.
 * Cancelling the loading dialog aborts all requests and finishes the activity.
 */
package app.account.ui;

import com.quabenex.R;

import app.presenter.CardAsyncService;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Result;
import app.model2.AuthRequest;
import app.ui.LoadingDialog;
import app.ui.PickerAlertDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.infrastructure.SecureStorage;
import com.quabenex.legacy.ui.custom.BTPasswordEditText;

public class EmailChangeFragment extends Fragment {

    private View rootView;
    private RelativeLayout submitButton;
    private TextView hintText;
    private TextView currentEmailText;
    private TextView passwordLabel;
    private EditText newEmailInput;
    private TextView errorText;
    private BTPasswordEditText passwordInput;
    private LoadingDialog progressDialog;

    private AuthRequest credentials;
    private CardAsyncService accountService;
    private Activity activity;

    /**
     * Must run after bindViews, because it writes to currentEmailText. It also needs onAttach to
     * have set activity and accountService. Credentials are read from SecureStorage under the keys
     * "Email" and "Password".
     */
    private void initCredentials() {
        progressDialog = new LoadingDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling closes the whole activity, not just the dialog, after aborting all service
        // requests.
        progressDialog.setOnCancelListener(dialog -> {
            accountService.cancelAll();
            activity.finish();
        });
        SecureStorage storage = new SecureStorage(activity);
        credentials = new AuthRequest(storage.b("Email"), storage.b("Password"));
        currentEmailText.setText(credentials.email);
    }

    private void bindViews() {
        TextView screenTitleText = rootView.findViewById(R.id.textview_title);
        submitButton = rootView.findViewById(R.id.button_submit);
        hintText = rootView.findViewById(R.id.textview_hint);
        currentEmailText = rootView.findViewById(R.id.textview_current_email);
        errorText = rootView.findViewById(R.id.textview_new_value_hint);
        newEmailInput = rootView.findViewById(R.id.edittext_new_email);
        passwordLabel = rootView.findViewById(R.id.textview_current_password_label);
        passwordInput = rootView.findViewById(R.id.edittext_current_password);
    }

    private void setupSubmitListener() {
        submitButton.setOnClickListener(view -> {
            // & evaluates every validator, not just until the first failure
            if (isAdded()
                    && AppUtils.validateField(passwordInput,
                    "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})",
                    rootView.getContext())
                    & AppUtils.validateField(newEmailInput,
                    "^([a-zA-Z0-9_\\-\\.+]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)" +
                            "|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,8}|[0-9]{1,3})(\\]?)$",
                    rootView.getContext())) {

                String enteredPassword = passwordInput.getText().toString();

                // The entered password is compared exactly, case included, against the
                // SecureStorage value before any request is sent. A mismatch shows a toast and
                // stops.
                if (credentials.password.equals(enteredPassword)) {
                    String newEmail = newEmailInput.getText().toString();

                    if (!newEmail.equals(credentials.email)) {
                        new PickerAlertDialog.Builder(activity,
                                R.style.BroadcastLiveStyle_ProgressHUD_Dialog)
                                .setTitleRes(R.string.pay_now_caps)
                                .setMessage(getResources().getString(R.string.email_change_confirmation_message, newEmail))
                                .setPositiveButton(R.string.continue_button, (dialog, which) -> {
                                    // Making the dialog non-cancelable stops a back press from
                                    // firing the cancel listener, which would abort the request
                                    // and finish the activity.
                                    progressDialog.setCancelable(false);
                                    // Showing a dialog for a finishing activity can throw, so the
                                    // show is skipped in that case.
                                    if (!activity.isFinishing()) {
                                        progressDialog.show();
                                    }
                                    changeEmail(newEmail);
                                })
                                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    } else {
                        Toast.makeText(activity, getString(R.string.new_email_cannot_match_current_error), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, getString(R.string.password_incorrect_error), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The password sent is taken from UserDataStore, not from SecureStorage or the input field.
     * The third argument is null here, while the password screen passes null as the email and a
     * new password in that slot instead.
     */
    private void changeEmail(String newEmail) {
        progressDialog.setCancelable(false);
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        String storedPassword = AppUtils.UserDataStore.loadUserData(activity).password;
        accountService.fetchTriple(storedPassword, newEmail, null, new LoadCallback<Result>() {
            @Override
            public void onSuccess(Result data) {
                // The dialog is dismissed before the isAdded check, so the spinner goes away even
                // if the fragment has detached.
                progressDialog.dismiss();
                if (isAdded()) {
                    Toast.makeText(activity, getString(R.string.changes_saved_success), Toast.LENGTH_LONG).show();
                }
                BTLiveApplication app = (BTLiveApplication) activity.getApplication();
                // The logout runs after a successful change whether or not the fragment is still
                // attached.
                app.logout();
            }

            @Override
            public void onError(ErrorResponse error) {
                progressDialog.dismiss();
                if (isAdded()) {
                    // Falls back to the generic failure text when the error carries no message.
                    String message = error.getMessage() != null ? error.getMessage() : getString(R.string.update_failed_message);
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
                // The screen closes after any error, so the user must reopen it to try again.
                activity.finish();
            }

            // Nothing happens here; cancelling through the dialog already aborts the requests and
            // closes the activity.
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
        // Set here so both exist before onCreateView, where initCredentials and the dialog's
        // cancel listener use them.
        this.activity = activity;
        accountService = new CardAsyncService(activity);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_email_change, container, false);
        // bindViews must come first, because initCredentials writes the current email into a bound
        // view and the listener needs submitButton.
        bindViews();
        initCredentials();
        setupSubmitListener();
        return rootView;
    }
}
