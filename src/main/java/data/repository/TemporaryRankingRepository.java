/*
 * Removes the two temporary ranking keys from its store, either at once through
 * clearTemporaryRanking or on subscription through resetTemporaryRanking.
 */
package data.repository;

import io.reactivex.Completable;

import com.quabenex.domain.model.Empty;

public class TemporaryRankingRepository extends KeyValueStore {
    public Completable resetTemporaryRanking() {
        // Converting to a Single of Empty and back with ignoreElement leaves a Completable that
        // finishes once both removals are done.
        return Completable.fromAction(this::clearTemporaryRanking).toSingle(Empty::new).ignoreElement();
    }

    public void clearTemporaryRanking() {
        removeValue("TEMPORARY_CHALLENGES_RANKING_LIST");
        removeValue("TEMPORARY_RANKING_SCORE");
    }
}
