package flow.internal;

import coroutines.ResumeHandle;

public abstract class EmptyDisposableArray {
    /**
     * A zero-length array has no elements to change, so this one instance can be shared.
     */
    public static final ResumeHandle[] EMPTY = new ResumeHandle[0];
}
