/*
 * Wraps a provider so that its value is computed at most once and then cached. Double-checked
 * locking on the volatile fields keeps later calls lock-free. After the first call the delegate is
 * dropped. A recursive call that produces a different object fails with an IllegalStateException.
 */
package app.di3;

import app.inject.Provider2;

import javax.inject.Provider;

public final class DoubleCheck implements Provider2 {
    /**
     * Private sentinel that no provider can return, so a cached null still counts as initialized.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider delegate;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(Provider delegate) {
        this.delegate = delegate;
    }

    public static Provider2 provider(Provider delegate) {
        Preconditions.checkInstance(delegate);
        // An existing DoubleCheck is returned unwrapped, which prevents nested caching layers.
        return delegate instanceof DoubleCheck ? (Provider2) delegate : new DoubleCheck(delegate);
    }

    public static Object checkResult(Object previousResult, Object result) {
        if (previousResult == UNINITIALIZED) {
            return result;
        }

        if (previousResult == result) {
            return previousResult;
        }

        throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: " +
                        previousResult + " & " + result + ". " +
                        "This is likely due to a circular dependency."
        );
    }

    @Override
    public Object get() {
        Object local = instance;

        // Fast path: once the instance is set, no lock is taken.
        if (local == UNINITIALIZED) {
            synchronized (this) {
                local = instance;

                if (local == UNINITIALIZED) {
                    local = delegate.get();
                    // The lock is reentrant, so delegate.get() may have set instance through a
                    // recursive call; checkResult accepts it only if it is the same object.
                    instance = checkResult(instance, local);
                    // Releases the delegate so that its dependencies can be collected once the
                    // value is cached.
                    delegate = null;
                }
            }
        }

        return local;
    }


}
