package app.data;

import app.model.EventMapper;
import service.RankingService;

import data.repository.TemporaryRankingRepository;

import com.quabenex.data.net.model.mapper.RankingApiMapper;
import io.reactivex.Single;

/**
 * The friends ranking from the ranking service, mapped to the domain model; also holds a
 * temporary ranking store.
 */
public class RankingRepository implements EventMapper {
   private final RankingApiMapper rankingMapper;
   private final TemporaryRankingRepository rankingApi;
   private final RankingService rankingService;

   public RankingRepository(RankingApiMapper rankingApiMapper, TemporaryRankingRepository rankingApi, RankingService rankingApiData) {
      this.rankingMapper = rankingApiMapper;
      this.rankingApi = rankingApi;
      this.rankingService = rankingApiData;
   }

   @Override
   public Single getRanking() {
      return rankingService.getRanking().map(rankingMapper::map);
   }

}
