package castservice;

import com.google.android.gms.cast.ApplicationMetadata;

/**
 * Stand-in for the binder stub of the cast service's callbacks (Play services' cast service is
 * not on this machine): what the service tells a connected client.
 */
public abstract class CastListenerStub {

    public abstract void onConnectionStatus(ConnectionStatus status);

    public abstract void onMessageSent(String namespace, long requestId);

    public abstract void onDisconnected(int errorCode);

    public abstract void onSuspended(int reason);

    public abstract void onStatusReceived(String statusText, double volume, boolean muted);

    public abstract void onApplicationConnected(ApplicationMetadata metadata, String applicationId, String sessionId,
            boolean wasLaunched);

    public abstract void onApplicationStatus(AppStatus status);

    public abstract void onBinaryMessageReceived(String namespace, byte[] data);

    public abstract void onTextMessageReceived(String namespace, String message);

    public abstract void onMessageFailed(String namespace, long requestId, int statusCode);

    public abstract void onApplicationDisconnected(int statusCode);

    public abstract void onStopResult(int statusCode);

    public abstract void onLeaveResult(int statusCode);

    public abstract void onConnectResult(int statusCode);

    public abstract void onConnectionClosed(int reason);
}
