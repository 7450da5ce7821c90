package app.challenge.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeGroup;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class ChallengeRepositoryTest {

    /** Subscribing marks the stored challenge subscribed and counts the new subscriber. */
    @Test
    public void subscribeMarksTheStoredChallenge() {
        Challenge challenge = new Challenge();
        challenge.id = "c7";
        challenge.subscribers = 4;
        ChallengeGroup group = new ChallengeGroup();
        group.challenges = new ArrayList<>(Collections.singletonList(challenge));
        ChallengeRepository store = new ChallengeRepository();

        store.saveChallengeGroups(new ArrayList<>(Collections.singletonList(group)))
                .andThen(store.subscribeToChallenge("c7")).blockingAwait();

        Challenge stored = store.getChallenge("c7").blockingGet();
        assertTrue(stored.isSubscribed);
        assertEquals(5, stored.subscribers);
    }
}
