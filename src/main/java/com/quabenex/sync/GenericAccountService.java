/*
 * Gives the sync framework a local account to run the sync adapter under: getAccount builds it
 * from the name and type in Constants.Sync, and binding to the service returns the binder of the
 * authenticator that onCreate creates.
 */
package com.quabenex.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.quabenex.infrastructure.Constants;

/**
 * The sync account: one local account (no sign-in, no credentials) that the sync adapter runs
 * under. Its authenticator supports nothing but existing.
 */
public class GenericAccountService extends Service {
    private Authenticator mAuthenticator;

    /**
     * Builds a new Account on each call; Account equality compares name and type, so every result
     * names the same account.
     */
    public static Account getAccount() {
        return new Account(Constants.Sync.ACCOUNT_NAME, Constants.Sync.ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The framework calls onCreate before onBind, so mAuthenticator is already set here.
        return mAuthenticator.getIBinder();
    }

    static class Authenticator extends AbstractAccountAuthenticator {
        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            // Editing account properties is refused with UnsupportedOperationException, as are
            // token, credential-update and feature requests.
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // Returns null instead of throwing, so a request to add an account receives no result
            // bundle rather than an exception.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
            // Returns null like addAccount, so credential confirmation is not refused by an
            // exception.
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
