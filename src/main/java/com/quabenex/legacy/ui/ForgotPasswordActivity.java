/*
 * Sends a password-reset request for a typed e-mail address. send trims and checks the address,
 * then disables the send button while the request runs. On success it shows a notice and closes
 * the screen; a cancel or an error re-enables the button so the user can retry. onDestroy cancels
 * any request still pending.
 */
package com.quabenex.legacy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.presenter.LookupPresenter;

/**
 * Asks the server to e-mail a new password to the address typed in; an address that is not an
 * e-mail address is refused before anything is sent.
 */
public class ForgotPasswordActivity extends ToolbarActivity {
    private LookupPresenter presenter;
    private EditText emailText;

    public static Intent newIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requiresLogin = false;
        inflateLayout(R.layout.activity_forgot_password, true);
        setBackArrowNavigation();
        setTitle(R.string.forgot_password_title);
        presenter = new LookupPresenter(this);
        emailText = findViewById(R.id.forgotEmail);
        findViewById(R.id.actionSend).setOnClickListener(v -> send());
    }

    private void send() {
        // The text is trimmed first, so leading or trailing spaces neither fail the check nor get
        // sent.
        String email = emailText.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // The error shows on the field itself, and no request is made.
            emailText.setError(getString(R.string.forgot_password_invalid_email));
            return;
        }
        // Disabled so that a second tap can't send a second request while this one runs.
        findViewById(R.id.actionSend).setEnabled(false);
        presenter.fetchByCode(email, new LoadCallback<Void>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(Void data) {
                AppUtils.showToastFromResource(R.string.forgot_password_sent, ForgotPasswordActivity.this);
                finish();
            }

            @Override
            public void onCancel() {
                findViewById(R.id.actionSend).setEnabled(true);
            }

            @Override
            public void onError(ErrorResponse error) {
                findViewById(R.id.actionSend).setEnabled(true);
                AppUtils.showToastFromResource(R.string.forgot_password_failed, ForgotPasswordActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the activity's own teardown.
        presenter.cancelAll();
        super.onDestroy();
    }
}
