package channels;

import kotlin.coroutines.Continuation;

/**
 * Stands in for kotlinx.coroutines' SendChannel under a scrambled name: sends a value, suspending
 * through the continuation while the channel is full.
 */
public interface SendPort {
    Object send(Object value, Continuation continuation);
}
