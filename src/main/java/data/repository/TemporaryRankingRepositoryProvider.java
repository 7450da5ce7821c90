/*
 * Returns the same provider from getInstance, created on first use through the Holder class, while
 * get and create build a new TemporaryRankingRepository on every call, so removals on one
 * repository do not touch another.
 */
package data.repository;

import javax.inject.Provider;

public final class TemporaryRankingRepositoryProvider implements Provider {
    public static TemporaryRankingRepositoryProvider getInstance() {
        return Holder.INSTANCE;
    }

    private static abstract class Holder {
        private static final TemporaryRankingRepositoryProvider INSTANCE = new TemporaryRankingRepositoryProvider();
    }

    @Override
    public TemporaryRankingRepository get() {
        return create();
    }

    public static TemporaryRankingRepository create(){
        return new TemporaryRankingRepository();
    }
}
