package requests;

import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.internal.util.BackpressureHelper;

/**
 * Stands in for RxJava 2's BackpressureHelper under a scrambled name; hands on to it.
 */
public final class RequestMath {
    private RequestMath() {
    }

    public static long produced(AtomicLong requested, long n) {
        return BackpressureHelper.produced(requested, n);
    }

    public static long addCapped(long a, long b) {
        return BackpressureHelper.addCap(a, b);
    }
}
