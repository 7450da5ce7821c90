package app.network;

/**
 * Common base of the app's data clients: the backend client and the local store.
 */
public abstract class BaseApiClient {
}
