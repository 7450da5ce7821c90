package coroutines;

import app.functions.Function2;

/**
 * Stands in for Kotlin's CoroutineContext under a scrambled name: a set of entries, each found by
 * its key.
 */
public interface ExecutionContext {
    Object fold(Object initial, Function2 operation);

    Entry get(EntryKey key);

    ExecutionContext minusKey(EntryKey key);

    ExecutionContext plus(ExecutionContext context);

    /** An entry of a context (CoroutineContext.Element). */
    interface Entry {
    }

    /** The key of an entry (CoroutineContext.Key). */
    interface EntryKey {
    }
}
