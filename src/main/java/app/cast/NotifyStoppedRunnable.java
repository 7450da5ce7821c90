/*
 * Runs on the handler thread when the service reports a suspension. It sets the controller's state
 * to 4 and passes the reason code to every connection callback's onSuspended.
 */
package app.cast;

import java.util.Iterator;

public final class NotifyStoppedRunnable implements Runnable {

    public final CastListener owner;
    public final int errorCode;

    public NotifyStoppedRunnable(CastListener castListener, int errorCode) {
        super();
        this.owner = castListener;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        CastListener listener = owner;
        CastController controller = listener.owner;
        CastController.setConnectionState(controller, 4);
        int val = errorCode;
        // Holds the callback collection's lock for the whole loop, matching the other notifiers.
        synchronized (CastController.getConnectionCallbacks(controller)) {
            Iterator it = CastController.getConnectionCallbacks(controller).iterator();
            while (it.hasNext()) {
                ((ConnectionCallback) it.next()).onSuspended(val);
            }
        }
    }
}
