package com.quabenex.infrastructure;

/**
 * Told by a manager how its background operation ended.
 */
public interface OperationListener<T> {
    void onSuccess(T result);

    void onError(OperationError error);

    default void onProgressUpdate(int progress) {
    }

    default void onCancel() {
    }
}
