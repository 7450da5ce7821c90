package flow.internal;

import coroutines.ResumeHandle;

/**
 * This only declares the contract. Both methods take the same object argument.
 */
public abstract class Classifier {
    public abstract ResumeHandle[] getChildren(Object thread);

    public abstract boolean matches(Object thread);
}
