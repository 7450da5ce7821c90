package auth;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import signin.AuthResult;

/**
 * Stand-in for Google sign-in's API (play-services-auth is not served): the sign-in request is a
 * plain intent, and any answer to it is a result in which nobody signed in.
 */
public final class AuthApi {
    public static final SignInApi signInApi = new SignInApi();

    private AuthApi() {
    }

    public static final class SignInApi {
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        public AuthResult getSignInResult(Intent data) {
            return new AuthResult();
        }
    }
}
