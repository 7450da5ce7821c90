package ads;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the ad platform's advertising-id client, an ad service that can't be had here: no
 * advertising id is ever available, so every lookup fails and callers take their own fallback.
 */
public final class AdvertisingIds {

    /** The advertising id the ad service would report. */
    public interface IdInfo {
        String id();
    }

    private AdvertisingIds() {
    }

    public static IdInfo fetch(Context context) throws IOException {
        throw new IOException("no advertising id service");
    }
}
