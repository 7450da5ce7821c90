/*
 * Declares two checks on an object: whether it matches, and its child continuations.
 */
package flow.internal;

import kotlin.coroutines.Continuation;

public abstract class Classifier {
    public abstract Continuation[] getChildren(Object thread);

    public abstract boolean matches(Object thread);
}
