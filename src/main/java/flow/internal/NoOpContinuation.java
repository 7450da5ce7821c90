package flow.internal;

import coroutines.EmptyExecutionContext;
import coroutines.ExecutionContext;
import coroutines.ResumeHandle;

/**
 * Singleton handle with an empty context. resumeWith ignores its argument, so resuming this handle
 * has no effect.
 */
final class NoOpContinuation implements ResumeHandle {
    public static final NoOpContinuation INSTANCE = new NoOpContinuation();
    private static final ExecutionContext CONTEXT = EmptyExecutionContext.INSTANCE;

    private NoOpContinuation() {
    }

    @Override
    public ExecutionContext getContext() {
        return CONTEXT;
    }

    @Override
    public void resumeWith(Object p) {
    }
}
