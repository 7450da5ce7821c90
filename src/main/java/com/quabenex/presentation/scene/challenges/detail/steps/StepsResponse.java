/*
 * Pairs the challenge header info with a replaceable raw step list; refreshes swap steps while the
 * final info field stays the same.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import java.util.List;

public class StepsResponse {
    public final ChallengeInfo challengeInfo;
    public List steps;

    public StepsResponse(ChallengeInfo challengeInfo, List steps) {
        this.challengeInfo = challengeInfo;
        this.steps = steps;
    }
}
