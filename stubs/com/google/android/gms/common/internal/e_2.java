package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for a Play services client base under its shrunk name: a GmsClient (served) that binds
 * to a Play services service. getContext and getService are GmsClient's.
 */
public abstract class e_2<T extends IInterface> extends GmsClient<T> {
    protected e_2(Context context, Looper looper, int clientId, ClientSettings clientSettings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, clientId, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    /*
     * Api.Client (play-services-base 17.6.0) asks for these two; the served GmsClient (an older
     * basement) has neither. No message is kept.
     */
    @Override
    public void disconnect(String reason) {
        disconnect();
    }

    @Override
    public String getLastDisconnectMessage() {
        return null;
    }
}
