/*
 * Gates a login or a Google sign-in behind a permission check, and sends the user on once the
 * login succeeds. startLogin and startGoogleSignIn first ask hasLoginPermission. If that fails,
 * they open the permission screen with request code 100 or 110, and onActivityResult resumes the
 * matching flow when isPermissionResultOk accepts the returned code. The sign-in result comes back
 * under code 75 and goes to the subclass's handleSignInResult. Subclasses must assign
 * hostActivity, loadingDialog and apiClient, because these methods use them without setting them.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.ui.LoadingDialog;

import auth.AuthApi;

import android.content.Intent;
import android.os.Bundle;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.quabenex.legacy.helper.PermissionHelper;
import com.quabenex.legacy.infrastructure.AppUtils;

import app.log.Logger;

import app.presenter.CardAsyncService;

import signin.AuthResult;

/**
 * Base class for entrance screens that start the login flow or a Google sign-in
 * after a permission check.
 *
 * <p>Subclasses decide whether the login may start, run it and handle the
 * sign-in result.</p>
 */
public abstract class BaseEntranceFragment extends PhoneNumberFragment {

    protected CardAsyncService loginPresenter;
    protected com.google.android.gms.common.api.GoogleApiClient apiClient;
    protected ToolbarActivity hostActivity;
    protected LoadingDialog loadingDialog;
    /**
     * Read from a resource boolean in onCreate, so it follows the resource qualifier of the
     * current configuration.
     */
    protected boolean isWideLayout = false;
    /** Country names as the country picker lists them, and the region code of each name. */
    protected final List<String> countryNames = new ArrayList<>();
    /**
     * Keyed by display name, so regions that share a display name keep one list entry, while the
     * map keeps the last region put for that name.
     */
    protected final Map<String, String> countryCodes = new HashMap<>();

    /** Fills the country list and selects the stored, SIM or locale country. */
    protected void initPhoneInput() {
        // Both are cleared first, so a second call rebuilds the lists instead of appending to
        // them.
        countryNames.clear();
        countryCodes.clear();
        for (String region : phoneUtil.getSupportedRegions()) {
            String name = new Locale("", region).getDisplayCountry();
            // put returns null only for a name not seen before, which keeps countryNames free of
            // duplicates.
            if (countryCodes.put(name, region) == null) {
                countryNames.add(name);
            }
        }
        // Sorted by String natural order, which is case-sensitive and does not use the locale's
        // collation.
        Collections.sort(countryNames);
        loadDetectedCountry();
    }

    protected PhoneNumberUtil getPhoneUtil() {
        return phoneUtil;
    }

    /** Selects the country of the given name, as countryNames holds it. */
    protected void selectCountry(String countryName) {
        // A name that is not in countryCodes passes null to selectRegion.
        selectRegion(countryCodes.get(countryName));
    }

    /** The sign-up is done: it goes on as a login does. */
    protected void finishRegistration() {
        navigateAfterLogin();
    }

    protected boolean hasLoginPermission() {
        // Only the three listed status codes count as granted; any other code makes the callers
        // open the permission screen.
        int permission = PermissionHelper.checkPermission(0, hostActivity);
        return permission == 0
                || permission == -3251
                || permission == 1251;
    }

    protected boolean isPermissionResultOk(int resultCode) {
        // Checks the code the permission screen returned; any value outside these three ends the
        // flow with no message.
        return resultCode == -3251
                || resultCode == -1351
                || resultCode == 0;
    }

    protected void navigateAfterLogin() {
        // Dismissed before the new task starts, because CLEAR_TASK finishes the host activity that
        // owns the dialog.
        loadingDialog.dismiss();

        // Both targets start a new task and clear the old one, so Back cannot return to the
        // entrance screens.
        if (AppUtils.ParQStorage.isParQAnswerNeeded(hostActivity)) {
            Intent intent = new Intent(hostActivity, ParqActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            hostActivity.startActivity(intent);
        } else {
            Intent homeIntent = new Intent(hostActivity, HomeActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            hostActivity.startActivity(homeIntent);
        }
    }

    protected void startGoogleSignIn(boolean isPermissionCheckDone) {
        // A true argument skips the check; onActivityResult passes true once the permission screen
        // has returned an accepted code.
        if (!isPermissionCheckDone && !hasLoginPermission()) {
            Intent intent = PermissionHelper.createIntent(0, true, hostActivity);
            // Code 110 brings the result back to the branch in onActivityResult that calls this
            // method again with true.
            startActivityForResult(intent, 110);
            return;
        }

        Intent signInIntent = AuthApi.signInApi.getSignInIntent(apiClient);
        startActivityForResult(signInIntent, 75);
    }

    protected void showErrorForCode(int errorCode) {
        // getString needs an attached fragment, so a detached or finishing screen shows nothing.
        if (hostActivity == null || hostActivity.isFinishing() || !isAdded()) {
            return;
        }

        loadingDialog.dismiss();
        // 400 and 401 share the wrong-login message, and 7002 shows the expired-token message. Any
        // other code, for example 500, falls to the default error.
        switch (errorCode) {
            case 400:
                AppUtils.showToast(getString(R.string.wrong_login), hostActivity);
                break;
            case 401:
                AppUtils.showToast(getString(R.string.wrong_login), hostActivity);
                break;
            case 7002:
                AppUtils.showToast(getString(R.string.token_is_expired), hostActivity);
                break;
            default:
                AppUtils.showToast(getString(R.string.default_error), hostActivity);
                break;
        }
    }

    protected void startLogin() {
        // The subclass veto runs before the permission check, so a rejected login never opens the
        // permission screen.
        if (!canStartLogin()) {
            return;
        }

        if (hasLoginPermission()) {
            proceedWithLogin();
            return;
        }

        Intent intent = PermissionHelper.createIntent(0, true, hostActivity);
        // proceedWithLogin then runs later, from onActivityResult under code 100.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 75) {
            // The dialog stays up while the subclass handles the result; navigateAfterLogin and
            // showErrorForCode each dismiss it.
            if (hostActivity != null && !hostActivity.isFinishing() && loadingDialog != null) {
                loadingDialog.show();
            }

            AuthResult result = AuthApi.signInApi.getSignInResult(data);
            handleSignInResult(result);
        } else if (requestCode == 100) {
            Logger.log("EntranceFragment.onActivityResult login permission request result = " + resultCode);

            if (isPermissionResultOk(resultCode)) {
                proceedWithLogin();
            }
        } else if (requestCode == 110) {
            Logger.log("EntranceFragment.onActivityResult google permission request result = " + resultCode);

            if (isPermissionResultOk(resultCode)) {
                startGoogleSignIn(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isWideLayout = getResources().getBoolean(R.bool.is_wide_layout);
    }

    /**
     * Returning false makes startLogin do nothing at all.
     */
    protected abstract boolean canStartLogin();

    protected abstract void proceedWithLogin();

    /**
     * Called right after the loading dialog is shown for request code 75.
     */
    protected abstract void handleSignInResult(AuthResult result);
}
