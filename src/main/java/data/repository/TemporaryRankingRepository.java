package data.repository;

import X5.b_2;

import com.quabenex.domain.model.Empty;

public class TemporaryRankingRepository extends KeyValueStore {
    public b_2 resetTemporaryRanking() {
        // The removal runs only when the returned operation is subscribed to.
        return b_2.o(this::clearTemporaryRanking).H(Empty::new).E();
    }

    public void clearTemporaryRanking() {
        removeValue("TEMPORARY_CHALLENGES_RANKING_LIST");
        removeValue("TEMPORARY_RANKING_SCORE");
    }
}
