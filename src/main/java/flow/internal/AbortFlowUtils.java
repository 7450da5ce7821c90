/*
 * Rethrows an AbortFlowException unless its owner is the given collector, so only the owning
 * collector can absorb it.
 */
package flow.internal;

import kotlinx.coroutines.flow.FlowCollector;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public abstract class AbortFlowUtils {
    public static final void checkOwner(AbortFlowException exception, FlowCollector collector) {
        if (exception.owner != collector) {
            throw exception;
        }
    }
}
