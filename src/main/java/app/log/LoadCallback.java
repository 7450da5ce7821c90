package app.log;

/**
 * Receives the outcome of a background call.
 */
public interface LoadCallback<T> {
    void onSuccess(T data);

    void onError(ErrorResponse error);

    void onProgress(int progress);

    void onCancel();
}
