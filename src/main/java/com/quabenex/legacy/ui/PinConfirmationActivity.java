package com.quabenex.legacy.ui;

import android.content.Intent;

import com.quabenex.legacy.infrastructure.AppUtils;

/**
 * The SMS code step of signing up with a phone number (opened by RegisterFragment with the CARRIER
 * and PHONE extras, the code texted at sign-up): once the code holds, the new user goes on as after
 * a login, to the PAR-Q while it is unanswered, else home.
 */
public class PinConfirmationActivity extends PinConfirmationPreferencesActivity {

    @Override
    protected void onPhoneVerified() {
        Intent intent = new Intent(this, AppUtils.ParQStorage.isParQAnswerNeeded(this) ? ParqActivity.class : HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
