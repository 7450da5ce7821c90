package errors;

import io.reactivex.exceptions.Exceptions;

/**
 * Stands in for RxJava 2's Exceptions under a scrambled name; hands on to it.
 */
public final class FatalErrors {
    private FatalErrors() {
    }

    public static void throwIfFatal(Throwable e) {
        Exceptions.throwIfFatal(e);
    }
}
