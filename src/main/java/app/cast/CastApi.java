package app.cast;

import android.os.Bundle;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Api;

/**
 * What a cast client is built with (Options, read by ClientBuilder) and the callback that gets a
 * namespace's messages (MessageDispatchRunnable).
 */
final class CastApi {
    private CastApi() {
    }

    /** A receiver's message in one namespace, from the device that sent it. */
    interface MessageCallback extends Cast.MessageReceivedCallback {
    }

    /** The device to connect to, the connection flags, the app's listener and extras. */
    static final class Options implements Api.ApiOptions.HasOptions {
        final CastDevice device;
        final long flags;
        final Cast.Listener listener;
        final Bundle extras;

        Options(CastDevice device, long flags, Cast.Listener listener, Bundle extras) {
            this.device = device;
            this.flags = flags;
            this.listener = listener;
            this.extras = extras;
        }
    }
}
