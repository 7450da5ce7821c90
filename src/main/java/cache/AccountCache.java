package cache;

/**
 * Checks the access token read from the account store: a missing (empty) token means there is no
 * session to use.
 */
public class AccountCache {

    public String fromToken(String token) {
        if (token == null || token.isEmpty()) {
            throw new IllegalStateException("No session token");
        }
        return token;
    }
}
