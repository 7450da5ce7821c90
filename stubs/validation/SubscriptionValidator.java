package validation;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import streams.Sized;

/**
 * Stands in for RxJava 2's SubscriptionHelper under a scrambled name; hands on to it.
 */
public final class SubscriptionValidator {
    private SubscriptionValidator() {
    }

    /** True when next may replace current (current is null); otherwise cancels next and reports. */
    public static boolean validateUpstream(Sized current, Sized next) {
        return SubscriptionHelper.validate(current, next);
    }

    /** True for a positive request; otherwise reports the protocol violation. */
    public static boolean validateRequest(long n) {
        return SubscriptionHelper.validate(n);
    }
}
