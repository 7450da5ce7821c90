/*
 * Builds the cast service client that the Google API client framework asks for. The untyped
 * options are cast to CastApi.Options, and their device, flags, listener and extras are passed
 * into a new CastServiceClient along with the framework's callbacks.
 */
package app.cast;

import android.content.Context;
import android.os.Looper;

final class ClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {

    ClientBuilder() {
        super();
    }

    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object apiOptions, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        CastApi.Options castOptions = (CastApi.Options) apiOptions;
        // Missing options fail here with an explicit message instead of a null dereference on the
        // next line.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(castOptions, "Setting the API options is required.");
        return new castservice.CastServiceClient(context, looper, clientSettings, castOptions.device, castOptions.flags, castOptions.listener, castOptions.extras, connectionCallbacks, connectionFailedListener);
    }
}
