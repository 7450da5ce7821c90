package signin;

/**
 * Stand-in for Google sign-in's result (play-services-auth is not served): this build has no
 * Google account sign-in, so every result reports that nobody signed in.
 */
public class AuthResult {
    public boolean isSuccess() {
        return false;
    }

    /** The signed-in account: none, since nobody signs in here. */
    public com.google.android.gms.auth.api.signin.GoogleSignInAccount getSignInAccount() {
        return null;
    }
}
