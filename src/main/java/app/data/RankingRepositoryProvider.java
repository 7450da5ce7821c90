/*
 * Supplies a new RankingRepository on each get() call. It pulls a RankingApiMapper, a
 * TemporaryRankingRepository and a RankingService from three injected providers and passes them,
 * in that order, to createRankingRepository. The static create and createRankingRepository
 * factories build the provider and the repository directly.
 */
package app.data;

import service.RankingService;

import app.inject.Provider2;

import data.repository.TemporaryRankingRepository;

import com.quabenex.data.net.model.mapper.RankingApiMapper;

public final class RankingRepositoryProvider implements Provider2<RankingRepository> {

    private final Provider2<RankingApiMapper> rankingMapperProvider;
    /**
     * Supplies the TemporaryRankingRepository, the second constructor argument.
     */
    private final Provider2<TemporaryRankingRepository> rankingApiProvider;
    /**
     * Supplies the RankingService, the third constructor argument.
     */
    private final Provider2<RankingService> contextProvider;

    public RankingRepositoryProvider( Provider2<RankingApiMapper> rankingMapperProvider, Provider2<TemporaryRankingRepository> rankingApiProvider, Provider2<RankingService> contextProvider) {
        this.rankingMapperProvider = rankingMapperProvider;
        this.rankingApiProvider = rankingApiProvider;
        this.contextProvider = contextProvider;
    }

    public static RankingRepositoryProvider create(Provider2<RankingApiMapper> rankingMapperProvider, Provider2<TemporaryRankingRepository> rankingApiProvider,  Provider2<RankingService> contextProvider) {
        return new RankingRepositoryProvider( rankingMapperProvider, rankingApiProvider, contextProvider);
    }

    public static RankingRepository createRankingRepository( RankingApiMapper rankingMapperProviderx, TemporaryRankingRepository rankingApiProviderx, RankingService contextProviderx) {
        return new RankingRepository( rankingMapperProviderx, rankingApiProviderx, contextProviderx);
    }

    @Override
    public RankingRepository get() {
        // Each provider is queried once per call, left to right, so any sharing of instances
        // depends on the providers.
        return createRankingRepository( rankingMapperProvider.get(), rankingApiProvider.get(),  contextProvider.get());
    }
}
