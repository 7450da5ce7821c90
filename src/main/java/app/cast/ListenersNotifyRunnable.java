/*
 * Runs on the handler thread after the service reports a closed connection. It resets the
 * controller's session, notifies every connection callback, then cleans up.
 */
package app.cast;

import java.util.Iterator;

public final class ListenersNotifyRunnable implements Runnable {

    public final CastListener owner;
    public final int state;

    public ListenersNotifyRunnable(CastListener castListener, int state) {
        super();
        this.owner = castListener;
        this.state = state;
    }

    @Override
    public final void run() {
        CastListener listener = this.owner;
        CastController controller = listener.owner;
        CastController.clearSessionState(controller);
        // Session state is cleared and the state set to 1 before the callbacks run, so callbacks
        // already see the reset state.
        CastController.setConnectionState(controller, 1);
        int val = state;
        // Iteration holds the collection's own lock, guarding against callbacks being added or
        // removed by other threads mid-loop.
        synchronized (CastController.getConnectionCallbacks(controller)) {
            Iterator it = CastController.getConnectionCallbacks(controller).iterator();
            while (it.hasNext()) {
                ((ConnectionCallback) it.next()).onDisconnected(val);
            }
        }
        // Cleanup and listener unregistration happen only after every callback has been told.
        CastController.cleanUp(controller);
        CastController.unregisterListener(controller, controller.registeredListener);
    }
}
