package flow.internal;

import coroutines.ExecutionContext;

import app.functions.Function2;

/**
 * Wraps a context and carries a cause. Every context operation is forwarded unchanged to the
 * delegate.
 */
public final class ExceptionContext implements ExecutionContext {
    public final Throwable cause;
    private final ExecutionContext delegate;

    public ExceptionContext(Throwable cause, ExecutionContext delegate) {
        this.cause = cause;
        this.delegate = delegate;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public ExecutionContext.Entry get(ExecutionContext.EntryKey key) {
        return this.delegate.get(key);
    }

    @Override
    public ExecutionContext minusKey(ExecutionContext.EntryKey key) {
        return this.delegate.minusKey(key);
    }

    /**
     * The result comes from the delegate, so the returned context does not keep the cause.
     */
    @Override
    public ExecutionContext plus(ExecutionContext context) {
        return this.delegate.plus(context);
    }
}
