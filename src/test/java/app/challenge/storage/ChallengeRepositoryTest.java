package app.challenge.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeGroup;
import com.quabenex.domain.model.ChallengeStep;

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

    /** A check-in the server did not take is queued once, and its step reads as completed. */
    @Test
    public void aPendingCheckinIsQueuedOnceAndCompletesItsStep() {
        ChallengeStep step = new ChallengeStep();
        step.id = "c8_s1";
        ChallengeRepository store = new ChallengeRepository();
        store.savePlayList("c8", new ArrayList<>(Collections.singletonList(step))).blockingAwait();

        store.addPendingCheckin("c8", "c8_s1").andThen(store.addPendingCheckin("c8", "c8_s1")).blockingAwait();

        assertEquals(1, store.getPendingCheckins("c8").blockingGet().size());
        assertTrue(store.getChallengeSteps("c8", "c8_s1").blockingGet().isCompleted);
    }

    /** A step with neither its own nor a free class video has no video to give, which is no error. */
    @Test
    public void aStepWithoutVideoGivesNoVideo() {
        ChallengeStep step = new ChallengeStep();
        step.id = "c9_s1";
        ChallengeRepository store = new ChallengeRepository();
        store.savePlayList("c9", new ArrayList<>(Collections.singletonList(step))).blockingAwait();

        store.getStepVideo("c9", "c9_s1").test().assertNoErrors().assertNoValues().assertComplete();
    }
}
