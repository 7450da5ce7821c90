/*
 * Carries a connection status update from the cast listener onto the controller's handler thread.
 * There CastController.handleConnectionStatus processes it.
 */
package app.cast;

public final class ConnectionStatusRunnable implements Runnable {

    public final CastListener owner;
    public final castservice.ConnectionStatus status;

    public ConnectionStatusRunnable(CastListener listener, castservice.ConnectionStatus status) {
        super();
        this.owner = listener;
        this.status = status;
    }

    @Override
    public final void run() {
        CastController.handleConnectionStatus(this.owner.owner, this.status);
    }
}
