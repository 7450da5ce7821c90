/*
 * Converts challenge network models into domain models and builds check-in payloads back from
 * domain steps. The list map always yields three ChallengeGroups, each filled through the private
 * per-challenge map. Playlist steps go through the private step map, which calls the public
 * check-in map to derive each step id, so a step's type, day, video and free class must be set
 * before that call. Video and free-class conversion is delegated to the two injected mappers, and
 * friend lists map through mapChallengeFriend.
 */
package com.quabenex.data.net.model.mapper;

import com.annimon.stream.Stream;
import com.quabenex.data.net.model.ChallengeApi;
import com.quabenex.data.net.model.ChallengeFriendApi;
import com.quabenex.data.net.model.ChallengeFriendsListApi;
import com.quabenex.data.net.model.ChallengePlaylistApi;
import com.quabenex.data.net.model.ChallengeStepApi;
import com.quabenex.data.net.model.ChallengeStepCheckInApi;
import com.quabenex.data.net.model.ChallengesListApi;
import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeFriend;
import com.quabenex.domain.model.ChallengeGroup;
import com.quabenex.domain.model.ChallengeStep;
import com.quabenex.domain.model.Intensity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChallengesApiMapper {

    /**
     * Converts a step's nested free class; the step map calls it only when that free class is
     * present.
     */
    private final FreeClassApiMapper mFreeClassApiMapper;
    /**
     * Converts a step's nested video; the step map calls it only when that video is present.
     */
    private final VideoApiMapper mVideoApiMapper;

    /**
     * Package-private, so instances are built by ChallengesApiMapper_Factory or other code in this
     * package.
     */
    ChallengesApiMapper(FreeClassApiMapper freeClassApiMapper, VideoApiMapper videoApiMapper) {
        mFreeClassApiMapper = freeClassApiMapper;
        mVideoApiMapper = videoApiMapper;
    }

    /**
     * Returns the groups in the order subscribed, featured, available. A group whose source is
     * absent is still returned, but with null challenges, so callers must null-check challenges
     * rather than rely on the group count. The featured group holds at most one challenge.
     */
    public List<ChallengeGroup> map(ChallengesListApi api) {
        ChallengeGroup challengeGroupFeatured = new ChallengeGroup();
        challengeGroupFeatured.type = ChallengeGroup.Type.FEATURED;
        // Copying into an ArrayList gives the featured group a modifiable list instead of the
        // immutable singleton list.
        challengeGroupFeatured.challenges = api.featuredAvailableChallenge != null
                ? new ArrayList<>(Collections.singletonList(map(api.featuredAvailableChallenge)))
                : null;

        ChallengeGroup challengeGroupAvailable = new ChallengeGroup();
        challengeGroupAvailable.type = ChallengeGroup.Type.AVAILABLE;
        challengeGroupAvailable.challenges = api.availableChallenges != null
                ? Stream.of(api.availableChallenges)
                .map(given0 -> map((ChallengeApi) given0)).toList()
                : null;

        ChallengeGroup challengeGroupSubscribed = new ChallengeGroup();
        challengeGroupSubscribed.type = ChallengeGroup.Type.SUBSCRIBED;
        challengeGroupSubscribed.challenges = api.subscribedChallenges != null
                ? Stream.of(api.subscribedChallenges)
                .map(given0 -> map((ChallengeApi) given0)).toList()
                : null;

        // Arrays.asList returns a fixed-size list: groups can be replaced in place but not added
        // or removed.
        return Arrays.asList(challengeGroupSubscribed, challengeGroupFeatured, challengeGroupAvailable);
    }

    /**
     * Returns null when the challenge, its mobile image block or the cover is null, otherwise the
     * cover string.
     */
    private String mapMobileCoverUrl(ChallengeApi challengeApi) {
        return challengeApi != null
                && challengeApi.mobileImages != null
                && challengeApi.mobileImages.cover != null
                ? challengeApi.mobileImages.cover : null;
    }

    /**
     * Same null handling as the mobile cover, reading the mobile thumbnail instead.
     */
    private String mapMobileThumbUrl(ChallengeApi challengeApi) {
        return challengeApi != null
                && challengeApi.mobileImages != null
                && challengeApi.mobileImages.thumbnail != null
                ? challengeApi.mobileImages.thumbnail : null;
    }

    /**
     * Same null handling, reading the cover from the tablet image block.
     */
    private String mapTabletCoverUrl(ChallengeApi challengeApi) {
        return challengeApi != null
                && challengeApi.tabletImages != null
                && challengeApi.tabletImages.cover != null
                ? challengeApi.tabletImages.cover : null;
    }

    /**
     * Same null handling, reading the thumbnail from the tablet image block.
     */
    private String mapTabletThumbUrl(ChallengeApi challengeApi) {
        return challengeApi != null
                && challengeApi.tabletImages != null
                && challengeApi.tabletImages.thumbnail != null
                ? challengeApi.tabletImages.thumbnail : null;
    }

    /**
     * Copies fields one to one, except that the image URLs are flattened out of the nested mobile
     * and tablet blocks and intensity becomes an enum. challengeApi must be non-null here, because
     * the field reads dereference it before the image helpers run their own null checks.
     */
    private Challenge map(ChallengeApi challengeApi) {
        Challenge challenge = new Challenge();
        challenge.id = challengeApi.id;
        challenge.title = challengeApi.title;
        challenge.shortDescription = challengeApi.shortDescription;
        challenge.fullDescription = challengeApi.fullDescription;
        challenge.enrollEndDate = challengeApi.enrollEndDate;
        challenge.enrollStartDate = challengeApi.enrollStartDate;
        challenge.startDate = challengeApi.startDate;
        challenge.endDate = challengeApi.endDate;
        challenge.mobileCoverUrl = mapMobileCoverUrl(challengeApi);
        challenge.mobileThumbnailUrl = mapMobileThumbUrl(challengeApi);
        challenge.tabletCoverUrl = mapTabletCoverUrl(challengeApi);
        challenge.tabletThumbnailUrl = mapTabletThumbUrl(challengeApi);
        challenge.badgeImageUrl = challengeApi.badgeImageUrl;
        challenge.isLocked = challengeApi.isLocked;
        challenge.additionalContentMediaUrl = challengeApi.additionalContentMediaUrl;
        challenge.days = challengeApi.days;
        challenge.totalDuration = challengeApi.totalDuration;
        challenge.kcal = challengeApi.kcal;
        challenge.isCompleted = challengeApi.isCompleted;
        challenge.isSubscribed = challengeApi.isSubscribed;
        challenge.subscribers = challengeApi.subscribers;
        challenge.isSubscribable = challengeApi.isSubscribable;
        challenge.isStarted = challengeApi.isStarted;
        challenge.hasFreeDays = challengeApi.hasFreeDays;
        challenge.intensity = mapIntensity(challengeApi.intensity);
        challenge.totalWeeks = challengeApi.totalWeeks;
        challenge.executionsPerWeek = challengeApi.executionsPerWeek;

        return challenge;
    }

    /**
     * 0, 1 and 2 become EASY, MODERATE and HARD; any other value, such as -1 or 3, falls back to
     * NONE.
     */
    private Intensity mapIntensity(int apiValue) {
        switch (apiValue) {
            case 0:
                return Intensity.EASY;

            case 1:
                return Intensity.MODERATE;

            case 2:
                return Intensity.HARD;

            default:
                return Intensity.NONE;
        }
    }

    /**
     * Maps each playlist entry in order through the step map and stamps every resulting step with
     * challengeId.
     */
    public List<ChallengeStep> map(ChallengePlaylistApi api, String challengeId) {
        return Stream.of(api.playlist)
                .map(given0 -> map((ChallengeStepApi) given0, challengeId))
                .toList();
    }

    /**
     * Builds a domain step, then derives its id as challengeId_referenceId_day; for example,
     * challenge "c1" with free class "f9" on day 3 gives "c1_f9_3".
     */
    private ChallengeStep map(ChallengeStepApi api, String challengeId) {
        ChallengeStep step = new ChallengeStep();
        step.isCompleted = api.isCompleted;
        step.day = api.day;
        step.title = api.title;
        step.video = api.video != null ? mVideoApiMapper.map(api.video) : null;
        step.freeClass = api.freeClass != null ? mFreeClassApiMapper.map(api.freeClass) : null;
        // A free class's own duration takes precedence over the step-level duration.
        step.duration = api.freeClass != null ? Integer.valueOf(api.freeClass.duration) : api.duration;
        step.presenter = api.presenter;
        step.enableAccess = api.enabledForFreeAccess;
        step.type = mapToChallengeStepType(api.type);
        step.challengeId = challengeId;
        // Must come after the assignments above, since the check-in map reads type, day, video and
        // free class from this step.
        ChallengeStepCheckInApi checkInApi = map(step);
        step.id = challengeId + "_" + checkInApi.referenceId + "_" + checkInApi.day;

        return step;
    }

    /**
     * Only the exact, case-sensitive string "FREECLASS" gives FREECLASS; null or any other value,
     * such as "freeclass", becomes INFORMATIONALVIDEO.
     */
    private ChallengeStep.Type mapToChallengeStepType(String value) {
        if (value != null && value.equals("FREECLASS")) {
            return ChallengeStep.Type.FREECLASS;
        }
        return ChallengeStep.Type.INFORMATIONALVIDEO;
    }

    /**
     * Reverse of mapToChallengeStepType for the check-in payload: FREECLASS gives "FREECLASS",
     * while every other type, including null, gives "INFORMATIONALVIDEO".
     */
    private String mapToChallengeStepTypeApi(ChallengeStep.Type type) {
        if (type == ChallengeStep.Type.FREECLASS) {
            return "FREECLASS";
        }
        return "INFORMATIONALVIDEO";
    }

    /**
     * Reads freeClass.id for free-class steps, so freeClass must be non-null, and video.id
     * otherwise, leaving the reference unset when there is no video.
     */
    public ChallengeStepCheckInApi map(ChallengeStep step) {
        ChallengeStepCheckInApi api = new ChallengeStepCheckInApi();
        api.day = step.day;
        api.type = mapToChallengeStepTypeApi(step.type);
        if (step.type == ChallengeStep.Type.FREECLASS) {
            api.referenceId = step.freeClass.id;
        } else if (step.video != null) {
            api.referenceId = step.video.id;
        }

        return api;
    }

    /**
     * Maps each friend in list order through mapChallengeFriend.
     */
    public List<ChallengeFriend> map(ChallengeFriendsListApi api) {
        return Stream.of(api.friends)
                .map(given0 -> mapChallengeFriend((ChallengeFriendApi) given0))
                .toList();
    }

    public ChallengeFriend mapChallengeFriend(ChallengeFriendApi api) {
        ChallengeFriend friend = new ChallengeFriend();
        friend.id = api.id;
        friend.name = api.name;
        friend.photo = api.photo;

        return friend;
    }
}
