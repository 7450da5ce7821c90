package coroutines;

import app.functions.Function2;

/**
 * Stands in for Kotlin's EmptyCoroutineContext under a scrambled name: the context with no
 * entries.
 */
public final class EmptyExecutionContext implements ExecutionContext {
    public static final EmptyExecutionContext INSTANCE = new EmptyExecutionContext();

    private EmptyExecutionContext() {
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public Entry get(EntryKey key) {
        return null;
    }

    @Override
    public ExecutionContext minusKey(EntryKey key) {
        return this;
    }

    @Override
    public ExecutionContext plus(ExecutionContext context) {
        return context;
    }
}
