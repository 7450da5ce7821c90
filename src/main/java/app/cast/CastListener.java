/*
 * Receives callbacks from the cast service and routes each one into the owning CastController.
 * Callbacks that notify app-facing listeners are wrapped in runnables and posted to the
 * controller's handler, so they run on that handler's thread. Pending-request completions,
 * disconnects and stored metadata are handled directly on the calling thread. A few callbacks only
 * log.
 */
package app.cast;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.api.Status;

final class CastListener extends castservice.CastListenerStub {
    final CastController owner;

    CastListener(CastController controller) {
        super();
        this.owner = controller;
    }

    @Override
    public final void onConnectionStatus(castservice.ConnectionStatus status) {
        // Status processing is deferred to the handler thread rather than done on the service's
        // calling thread.
        CastController.getHandler(owner).post(new ConnectionStatusRunnable(this, status));
    }

    @Override
    public final void onMessageSent(String namespace, long requestId) {
        // A sent message finishes its pending request with code 0; the failure path in
        // onMessageFailed passes the service's status code instead.
        CastController.completeRequest(owner, requestId, 0);
    }

    @Override
    public final void onDisconnected(int errorCode) {
        // Disconnects are passed straight to the controller without going through the handler.
        CastController.handleDisconnect(owner, errorCode);
    }

    @Override
    public final void onSuspended(int reason) {
        CastController.getHandler(owner).post(new NotifyStoppedRunnable(this, reason));
    }

    @Override
    public final void onStatusReceived(String statusText, double volume, boolean muted) {
        CastController.getLogger().debug("Deprecated callback: \"onStatusReceived\"");
    }

    @Override
    public final void onApplicationConnected(ApplicationMetadata metadata, String applicationId, String sessionId, boolean wasLaunched) {
        CastController controller = owner;
        // Metadata and application id are stored before the result is delivered, so anything that
        // reacts to the result can already read them.
        CastController.setApplicationMetadata(controller, metadata);
        CastController.setApplicationId(controller, applicationId);
        // The connection result is always built with status 0 and echoes back the values the
        // service supplied.
        CastController.deliverConnectionResult(controller, new castservice.AppConnectionResult(new Status(0), metadata, applicationId, sessionId, wasLaunched));
    }

    @Override
    public final void onApplicationStatus(castservice.AppStatus status) {
        CastController.getHandler(owner).post(new ApplicationStatusRunnable(this, status));
    }

    @Override
    public final void onBinaryMessageReceived(String namespace, byte[] data) {
        // Binary payloads are logged with their size and then dropped.
        CastController.getLogger().debug("IGNORING: Receive (type=binary, ns=%s) <%d bytes>", namespace, data.length);
    }

    @Override
    public final void onTextMessageReceived(String namespace, String message) {
        CastController.getLogger().debug("Receive (type=text, ns=%s) %s", namespace, message);
        CastController.getHandler(owner).post(new MessageDispatchRunnable(this, namespace, message));
    }

    @Override
    public final void onMessageFailed(String namespace, long requestId, int statusCode) {
        CastController.completeRequest(owner, requestId, statusCode);
    }

    @Override
    public final void onApplicationDisconnected(int statusCode) {
        CastController controller = owner;
        // Any pending status request is completed first. The disconnect notification is then
        // posted only if the controller has a listener, so a null listener gets no runnable.
        CastController.completeStatusRequest(controller, statusCode);
        if (CastController.getCastListener(controller) != null) {
            CastController.getHandler(controller).post(new ApplicationDisconnectRunnable(this, statusCode));
        }
    }

    @Override
    public final void onStopResult(int statusCode) {
        // Stop results go through the same pending-status completion as leave results and
        // application disconnects.
        CastController.completeStatusRequest(owner, statusCode);
    }

    @Override
    public final void onLeaveResult(int statusCode) {
        CastController.completeStatusRequest(owner, statusCode);
    }

    @Override
    public final void onConnectResult(int statusCode) {
        // StateChangeRunnable treats code 0 as success and any other code as a connection failure.
        CastController.getHandler(owner).post(new StateChangeRunnable(this, statusCode));
    }

    @Override
    public final void onConnectionClosed(int reason) {
        CastController.getHandler(owner).post(new ListenersNotifyRunnable(this, reason));
    }
}
