package castservice;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Stand-in for Play services' cast service client (the service is not on this machine): a
 * GmsClient for one cast device, with the connection flags, listener and extras it was built
 * with. Binding goes through GmsClient and finds no service here.
 */
public class CastServiceClient extends com.google.android.gms.common.internal.e_2<CastService> {
    /** The service's action and interface name. */
    private static final String SERVICE = "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";

    final CastDevice device;
    final long flags;
    final Cast.Listener listener;
    final Bundle extras;

    public CastServiceClient(Context context, Looper looper, ClientSettings clientSettings, CastDevice device,
            long flags, Cast.Listener listener, Bundle extras,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 10, clientSettings, connectionCallbacks, connectionFailedListener);
        this.device = device;
        this.flags = flags;
        this.listener = listener;
        this.extras = extras;
    }

    /** No cast service binder exists on this machine, so there is none to wrap. */
    @Override
    protected CastService createServiceInterface(IBinder binder) {
        return null;
    }

    @Override
    protected String getServiceDescriptor() {
        return SERVICE;
    }

    @Override
    protected String getStartServiceAction() {
        return SERVICE;
    }
}
