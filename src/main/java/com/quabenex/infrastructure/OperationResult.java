package com.quabenex.infrastructure;

/**
 * What an operation gives back: its result, and the error when it failed (null on success).
 */
public class OperationResult<T> {
    private T mResult;
    private OperationError mError;

    public T getResult() {
        return mResult;
    }

    public void setResult(T result) {
        mResult = result;
    }

    public OperationError getOperationError() {
        return mError;
    }

    public void setError(OperationError error) {
        mError = error;
    }
}
