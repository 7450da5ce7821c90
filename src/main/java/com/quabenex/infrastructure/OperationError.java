package com.quabenex.infrastructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The error of an operation: an HTTP status, a code from the server's "errors" array, or one of the
 * app's own codes (Constants.ErrorCode: 7000 generic connection, 7001 timeout, 7002 no connection,
 * 7003 internal). getError() is the first code.
 */
public class OperationError {
    private final List<Integer> mErrors;

    public OperationError(int error) {
        mErrors = new ArrayList<>(Collections.singletonList(error));
    }

    public OperationError(List<Integer> errors) {
        mErrors = new ArrayList<>(errors);
    }

    public int getError() {
        return mErrors.isEmpty() ? 0 : mErrors.get(0);
    }

    public List<Integer> getErrors() {
        return mErrors;
    }

    @Override
    public String toString() {
        return "OperationError" + mErrors;
    }
}
