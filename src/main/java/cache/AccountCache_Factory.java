/*
 * Hands out one shared factory whose get() builds a fresh AccountCache on every call, so callers
 * never share a cache instance.
 */
package cache;

import app.inject.Provider2;

/**
 * Provides a new AccountCache per get().
 */
public final class AccountCache_Factory implements Provider2<AccountCache> {
    private static final AccountCache_Factory INSTANCE = new AccountCache_Factory();

    public static AccountCache_Factory create() {
        return INSTANCE;
    }

    @Override
    public AccountCache get() {
        return new AccountCache();
    }
}
