/*
 * A singleton Continuation whose context is EmptyCoroutineContext and whose resumeWith ignores the
 * result, so resuming it has no effect.
 */
package flow.internal;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

final class NoOpContinuation implements Continuation {
    public static final NoOpContinuation INSTANCE = new NoOpContinuation();
    private static final CoroutineContext CONTEXT = EmptyCoroutineContext.INSTANCE;

    private NoOpContinuation() {
    }

    @Override
    public CoroutineContext getContext() {
        return CONTEXT;
    }

    @Override
    public void resumeWith(Object p) {
    }
}
