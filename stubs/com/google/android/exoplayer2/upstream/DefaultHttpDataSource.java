package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's DefaultHttpDataSource (served nowhere): its factory keeps the user
 * agent the app would send.
 */
public class DefaultHttpDataSource {
    public static class Factory implements DataSource.Factory {
        private String userAgent;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public String getUserAgent() {
            return userAgent;
        }
    }
}
