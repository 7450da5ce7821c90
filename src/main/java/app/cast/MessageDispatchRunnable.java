/*
 * Delivers a received text message to the callback registered for its namespace. This runs on the
 * controller's handler thread.
 */
package app.cast;

import java.util.Map;

public final class MessageDispatchRunnable implements Runnable {

    public final CastListener owner;
    public final String namespace;
    public final String message;

    public MessageDispatchRunnable(CastListener listener, String namespace, String message) {
        super();
        this.owner = listener;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {
        CastListener listener = this.owner;
        Map callbacks = listener.owner.messageCallbacks;
        String namespace = this.namespace;
        CastApi.MessageCallback handler;
        // The lock covers only the lookup. The handler runs outside it, so it can change the
        // callback map without blocking other users of the lock.
        synchronized (callbacks) {
            handler = (CastApi.MessageCallback) callbacks.get(namespace);
        }
        if (handler != null) {
            String message = this.message;
            handler.onMessageReceived(CastController.getDevice(listener.owner), namespace, message);
            return;
        }
        // With no callback registered for the namespace, the message is logged and dropped.
        CastController.getLogger().debug("Discarded message for unknown namespace '%s'", namespace);
    }
}
