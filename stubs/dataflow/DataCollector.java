package dataflow;

import kotlin.coroutines.Continuation;

/**
 * Stands in for kotlinx.coroutines' FlowCollector under a scrambled name: receives each emitted
 * value, suspending through the continuation.
 */
public interface DataCollector {
    Object emit(Object value, Continuation continuation);
}
