package flow.internal;

import dataflow.DataCollector;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public abstract class AbortFlowUtils {
    public static final void checkOwner(AbortFlowException exception, DataCollector collector) {
        // Ownership is checked by reference. An exception owned by another collector is rethrown,
        // and one owned by this collector is absorbed.
        if (exception.owner != collector) {
            throw exception;
        }
    }
}
