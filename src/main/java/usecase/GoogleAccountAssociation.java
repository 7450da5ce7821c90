package usecase;

/**
 * Linking the user's Google account: the tokens Google sign-in gave (id token, access token).
 */
public final class GoogleAccountAssociation {
    private GoogleAccountAssociation() {
    }

    public static class Credentials {
        public final String first;
        public final String second;

        public Credentials(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
