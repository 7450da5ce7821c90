/*
 * Flattens the loaded challenge and program groups into one list for the adapter: featured
 * challenges first, then available ones, then programs. Groups whose content list is null are
 * skipped. Lock state is computed here from the premium flag. Challenges with free days are never
 * locked, and programs are locked exactly when premium is unavailable.
 */
package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import android.text.TextUtils;

import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeGroup;
import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.TrainingProgramGroup;

import java.util.ArrayList;
import java.util.List;

import stream.ListStreams;

public class GeneralChallengesMapper {
    GeneralChallengesMapper() {
    }

    /**
     * Prefers the program's own mobile image and falls back to the cover video's metadata cover.
     * Empty strings count as missing, and the result is null when neither exists.
     */
    private String getMobileCoverUrl(TrainingProgram program) {
        if (program == null) return null;
        if (!TextUtils.isEmpty(program.mobileCoverImage)) return program.mobileCoverImage;
        if (program.coverVideo != null && program.coverVideo.metadata != null && !TextUtils.isEmpty(program.coverVideo.metadata.cover)) {
            return program.coverVideo.metadata.cover;
        } else return null;
    }

    /**
     * Uses the same fallback for the tablet image, so both sizes may end up with the same video
     * cover.
     */
    private String getTabletCoverUrl(TrainingProgram program) {
        if (program == null) return null;
        if (!TextUtils.isEmpty(program.tabletCoverImage)) return program.tabletCoverImage;
        if (program.coverVideo != null && program.coverVideo.metadata != null && !TextUtils.isEmpty(program.coverVideo.metadata.cover)) {
            return program.coverVideo.metadata.cover;
        } else return null;
    }

    private ChallengeItem toChallengeItem(Challenge $, boolean premium) {
        return new ChallengeItem(
                $.id, $.title,
                $.mobileCoverUrl,
                $.tabletCoverUrl,
                $.subscribers,
                isChallengeLocked($, premium),
                $.hasFreeDays,
                $.intensity
        );
    }

    /**
     * Every program gets isLocked equal to !premium, whatever its own fields hold.
     */
    private ProgramItem toProgramItem(TrainingProgram $, boolean premium) {
        return new ProgramItem(
                $.id,
                $.title,
                getMobileCoverUrl($),
                getTabletCoverUrl($),
                $.subscribed, !premium, $.intensity);
    }

    /**
     * Example: locked true, premium false and hasFreeDays true give false, so the row shows no
     * lock and a tap opens detail.
     */
    private boolean isChallengeLocked(Challenge $, boolean premiumAvailability) {
        return $.isLocked && !premiumAvailability && !$.hasFreeDays;
    }

    public List buildItems(
            List<ChallengeGroup> challengeGroups,
            List<TrainingProgramGroup> trainingProgramGroups,
            boolean premiumAvailability
    ) {
        // Groups of any type other than FEATURED and AVAILABLE are dropped, and a challenge that
        // appears in two groups is listed twice.
        List<ChallengeItem> featuredChallenges = ListStreams.of(challengeGroups)
                .filter($ -> $.challenges != null)
                .filter($ -> $.type == ChallengeGroup.Type.FEATURED)
                .flatMap($ -> ListStreams.of($.challenges))
                .map($ -> toChallengeItem($, premiumAvailability))
                .toList();
        List<ChallengeItem> availableChallenges = ListStreams.of(challengeGroups)
                .filter($ -> $.challenges != null)
                .filter($ -> $.type == ChallengeGroup.Type.AVAILABLE)
                .flatMap($ -> ListStreams.of($.challenges))
                .map($ -> toChallengeItem($, premiumAvailability))
                .toList();
        // Only programs that are not subscribed and are flagged for premium availability are kept.
        List<ProgramItem> programs = ListStreams.of(trainingProgramGroups)
                .filter($ -> $.trainingPrograms != null)
                .flatMap($ -> ListStreams.of($.trainingPrograms))
                .filter($ -> !$.subscribed && $.premiumAvailability)
                .sortBy($ -> $.title)
                .sortBy($ -> !$.subscribed)
                .map($ -> toProgramItem($, premiumAvailability))
                .toList();
        // A raw list, because it mixes ChallengeItem and ProgramItem.
        List items = new ArrayList();
        items.addAll(featuredChallenges);
        items.addAll(availableChallenges);
        items.addAll(programs);
        return items;
    }
}
