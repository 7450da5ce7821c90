package app.data;

import app.model.EventMapper;
import service.RankingService;

import data.repository.TemporaryRankingRepository;

import com.quabenex.data.net.model.mapper.RankingApiMapper;

/**
 * Holds a mapper and a temporary ranking store but offers no methods of its own here.
 */
public class RankingRepository implements EventMapper {
   private final RankingApiMapper rankingMapper;
   private final TemporaryRankingRepository rankingApi;

   /**
    * The RankingService argument is accepted and not kept.
    */
   public RankingRepository(RankingApiMapper rankingApiMapper, TemporaryRankingRepository rankingApi, RankingService rankingApiData) {
      this.rankingMapper = rankingApiMapper;
      this.rankingApi = rankingApi;
   }

}
