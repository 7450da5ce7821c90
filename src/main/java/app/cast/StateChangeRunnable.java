/*
 * Applies the result of a connection attempt on the handler thread. With code 0 it marks the
 * controller connected and active, sets state 3 and calls onConnected on every callback. Any other
 * code sets state 1, passes the code to onConnectionFailed, then cleans up.
 */
package app.cast;

import java.util.Iterator;

public final class StateChangeRunnable implements Runnable {

    public final CastListener owner;
    public final int code;

    public StateChangeRunnable(CastListener castListener, int code) {
        super();
        this.owner = castListener;
        this.code = code;
    }

    @Override
    public final void run() {
        CastListener listener = owner;
        int val = code;
        // For example, code 0 ends with state 3 and onConnected, while code 7 ends with state 1,
        // onConnectionFailed(7) and cleanUp.
        if (val == 0) {
            CastController controller = listener.owner;
            // State and flags are set before the callbacks run, so callbacks see a connected
            // controller.
            CastController.setConnectionState(controller, 3);
            CastController.setConnected(controller, true);
            CastController.setActive(controller, true);
            synchronized (CastController.getConnectionCallbacks(controller)) {
                Iterator it = CastController.getConnectionCallbacks(controller).iterator();
                while (it.hasNext()) {
                    ((ConnectionCallback) it.next()).onConnected();
                }
            }
            // Returning here keeps the failure path and its cleanup from running after a success.
            return;
        }
        CastController controller = listener.owner;
        CastController.setConnectionState(controller, 1);
        synchronized (CastController.getConnectionCallbacks(controller)) {
            Iterator it = CastController.getConnectionCallbacks(controller).iterator();
            while (it.hasNext()) {
                ((ConnectionCallback) it.next()).onConnectionFailed(val);
            }
        }
        // Cleanup runs only after every callback has heard about the failure.
        CastController.cleanUp(listener.owner);
    }
}
