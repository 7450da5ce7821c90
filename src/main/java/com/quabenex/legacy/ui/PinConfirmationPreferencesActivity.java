/*
 * Checks a texted code for the phone and carrier passed as extras. onCreate reads both extras and
 * wires the confirm and resend buttons; confirmCode sends fetchScheduleDetail and, on success,
 * stores the number and calls onPhoneVerified, which PinConfirmationActivity overrides to move on
 * instead of returning a result. onDestroy cancels the service's requests before the activity
 * goes.
 */
package com.quabenex.legacy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.ui.custom.PinEntryEditText;

import io.michaelrocks.libphonenumber.android.Phonenumber;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.phone.PhoneFormatter;
import app.presenter.CategoryAsyncService;

/**
 * The SMS code step of binding a phone in the settings (opened by BindPhoneFragment2 with the
 * CARRIER and PHONE extras, after the code was sent): the typed code is checked for that phone
 * and carrier, and the screen closes once it is confirmed. Resend asks for a new code.
 */
public class PinConfirmationPreferencesActivity extends ToolbarActivity {

    /**
     * Built in onCreate and cancelled in onDestroy; both requests go through it.
     */
    private CategoryAsyncService verificationService;
    /**
     * Null when the "PHONE" extra is missing; confirming then shows the error text and resending
     * does nothing.
     */
    private Phonenumber.PhoneNumber phoneNumber;
    /**
     * Passed to both requests unchanged, as read from the extra.
     */
    private String carrier;
    private PinEntryEditText pinEntry;
    private TextView errorText;
    private View loadingOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pin_confirmation);
        setTitle(getString(R.string.title_bind_phone));

        verificationService = new CategoryAsyncService(this);
        carrier = getIntent().getStringExtra("CARRIER");
        phoneNumber = (Phonenumber.PhoneNumber) getIntent().getSerializableExtra("PHONE");

        TextView phoneText = findViewById(R.id.phone_number);
        pinEntry = findViewById(R.id.sms_code_edit_text);
        errorText = findViewById(R.id.sms_code_error);
        loadingOverlay = findViewById(R.id.loading_spot_dialog);
        if (phoneNumber != null) {
            phoneText.setText(PhoneFormatter.format(phoneNumber));
        }

        findViewById(R.id.confirm_code_container).setOnClickListener(v -> confirmCode());
        findViewById(R.id.resend_code).setOnClickListener(v -> resendCode());
    }

    private void confirmCode() {
        String code = pinEntry.getText().toString();
        // Caught before any request: no number or an empty code shows the error at once.
        if (phoneNumber == null || TextUtils.isEmpty(code)) {
            errorText.setText(R.string.phone_verify_error);
            return;
        }
        // Hidden again on success, error and cancel.
        loadingOverlay.setVisibility(View.VISIBLE);
        verificationService.fetchScheduleDetail(PhoneFormatter.format(phoneNumber), carrier, code, new LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                loadingOverlay.setVisibility(View.INVISIBLE);
                AppUtils.showToast(getString(R.string.phone_verified), PinConfirmationPreferencesActivity.this);
                // Stored in the same format that was sent for checking.
                AppUtils.UserDataStore.saveSecureValue(PinConfirmationPreferencesActivity.this, BTUser.KEY_USER_CELL_NUMBER, PhoneFormatter.format(phoneNumber));
                onPhoneVerified();
            }

            @Override
            public void onError(ErrorResponse error) {
                loadingOverlay.setVisibility(View.INVISIBLE);
                // With a network the failure is read as an expired code, without one as a lost
                // connection.
                errorText.setText(AppUtils.NetworkHelper.isNetworkAvailable(PinConfirmationPreferencesActivity.this)
                        ? R.string.phone_expired : R.string.no_internet_connection);
                // The rejected code is cleared so the next one is typed fresh.
                pinEntry.setText("");
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onCancel() {
                loadingOverlay.setVisibility(View.INVISIBLE);
            }
        });
    }

    /** The code held: the settings' bind-phone step is done. */
    protected void onPhoneVerified() {
        // Tells the caller the phone is bound before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void resendCode() {
        if (phoneNumber == null) {
            return;
        }
        verificationService.fetchSchedule(PhoneFormatter.format(phoneNumber), carrier, new LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                AppUtils.showToast(getString(R.string.phone_sent), PinConfirmationPreferencesActivity.this);
            }

            @Override
            public void onError(ErrorResponse error) {
                // Resend shows no overlay; a failure only sets the error text.
                errorText.setText(R.string.phone_server_error);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        verificationService.cancelAll();
        super.onDestroy();
    }
}
