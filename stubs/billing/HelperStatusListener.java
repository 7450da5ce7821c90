package billing;

/**
 * Stand-in for the app store's billing client: told once whether the store connection is ready.
 */
public interface HelperStatusListener {
    void onOffline();

    void onReady();
}
