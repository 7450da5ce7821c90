/*
 * Checks how MyChallengesMapper turns challenge groups and training program groups into the two
 * lists of the user's challenges screen. Each test builds bare domain objects with the helpers
 * below, maps them, and reads the resulting items back by position. The first test covers which
 * items are kept and where they land. The second covers when a challenge is shown as locked, using
 * the mapper's last argument, which the second test's comment ties to premium.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeGroup;
import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.TrainingProgramGroup;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class MyChallengesMapperTest {

    /**
     * Sets only the four fields the mapper's choices depend on, so every other field of the
     * challenge keeps its default.
     */
    private static Challenge challenge(String id, boolean locked, boolean freeDays, boolean completed) {
        Challenge c = new Challenge();
        c.id = id;
        c.isLocked = locked;
        c.hasFreeDays = freeDays;
        c.isCompleted = completed;
        return c;
    }

    /**
     * Wraps the challenges in a group of the given type, in argument order, so the tests can rely
     * on list positions.
     */
    private static ChallengeGroup group(ChallengeGroup.Type type, Challenge... challenges) {
        ChallengeGroup g = new ChallengeGroup();
        g.type = type;
        g.challenges = Arrays.asList(challenges);
        return g;
    }

    /** Only subscribed challenges and programs are listed, split by completion. */
    @Test
    public void subscribedItemsAreSplitIntoRunningAndCompleted() {
        // Only a subscribed program should reach the running list, so the flag is set to true.
        TrainingProgram program = new TrainingProgram();
        program.id = "p1";
        program.subscribed = true;
        TrainingProgramGroup programs = new TrainingProgramGroup();
        programs.trainingPrograms = Collections.singletonList(program);

        // c1 is subscribed and running, c2 is subscribed and completed, and c3 is only available,
        // so c3 must not appear in either list.
        ChallengesListData data = new MyChallengesMapper().map(
                Arrays.asList(group(ChallengeGroup.Type.SUBSCRIBED, challenge("c1", false, false, false), challenge("c2", false, false, true)),
                        group(ChallengeGroup.Type.AVAILABLE, challenge("c3", false, false, false))),
                Collections.singletonList(programs), true);

        // Two running items: c1, then the program p1 after it. The program is told apart from the
        // challenges by isTrainingProgram, not by its position alone.
        assertEquals(2, data.subscriptions.size());
        assertEquals("c1", ((ChallengeItem) data.subscriptions.get(0)).id);
        assertEquals("p1", ((ChallengeItem) data.subscriptions.get(1)).id);
        assertTrue(((ChallengeItem) data.subscriptions.get(1)).isTrainingProgram);
        assertEquals(1, data.completed.size());
        assertEquals("c2", ((ChallengeItem) data.completed.get(0)).id);
    }

    /** A locked challenge stays locked without premium unless it has free days. */
    @Test
    public void lockNeedsNoPremiumAndNoFreeDays() {
        // Both challenges are locked and the last argument is false. Only "free" has free days.
        ChallengesListData data = new MyChallengesMapper().map(
                Collections.singletonList(group(ChallengeGroup.Type.SUBSCRIBED,
                        challenge("locked", true, false, false), challenge("free", true, true, false))),
                Collections.emptyList(), false);
        // The same locked challenge mapped with the last argument true, to show that the flag
        // alone lifts the lock.
        ChallengesListData premium = new MyChallengesMapper().map(
                Collections.singletonList(group(ChallengeGroup.Type.SUBSCRIBED, challenge("locked", true, false, false))),
                Collections.emptyList(), true);

        // Locked, without free days and with the flag false, is the only case that keeps isLocked
        // true.
        assertTrue(((ChallengeItem) data.subscriptions.get(0)).isLocked);
        assertFalse(((ChallengeItem) data.subscriptions.get(1)).isLocked);
        assertFalse(((ChallengeItem) premium.subscriptions.get(0)).isLocked);
    }
}
