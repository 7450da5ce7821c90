/*
 * Holds one shared zero-length Continuation array, so empty results need no new allocation.
 */
package flow.internal;

import kotlin.coroutines.Continuation;

public abstract class EmptyDisposableArray {
    public static final Continuation[] EMPTY = new Continuation[0];
}
