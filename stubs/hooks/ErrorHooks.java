package hooks;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Stands in for RxJava 2's RxJavaPlugins under a scrambled name: an error no one can receive
 * goes to RxJava's global error handler.
 */
public final class ErrorHooks {
    private ErrorHooks() {
    }

    public static void report(Throwable e) {
        RxJavaPlugins.onError(e);
    }
}
