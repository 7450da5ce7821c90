package coroutines;

/**
 * Stands in for Kotlin's Continuation under a scrambled name: where a suspended call resumes, with
 * the context it runs in.
 */
public interface ResumeHandle {
    ExecutionContext getContext();

    void resumeWith(Object result);
}
