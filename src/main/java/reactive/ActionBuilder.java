package reactive;

import X5.b_2;

/**
 * A command that completes without a value: an RxJava Completable (the shrunk b_2).
 */
public abstract class ActionBuilder extends b_2 {

    /** Runs the command, fire and forget (analytics events: a failure is not the caller's). */
    public void send() {
        subscribe(() -> { }, error -> { });
    }
}
