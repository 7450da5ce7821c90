package app.data2;

/**
 * Common base of the repositories that call the backend through ApiClient.
 */
public abstract class ApiRepository {
}
