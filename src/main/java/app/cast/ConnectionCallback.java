package app.cast;

/**
 * Told of the cast connection's changes, on the controller's handler.
 */
interface ConnectionCallback {

    void onConnected();

    void onConnectionFailed(int statusCode);

    void onSuspended(int reason);

    void onDisconnected(int reason);
}
