package com.quabenex.presentation.scene.challenges.ranking_details;

import java.util.List;

/**
 * What the ranking detail shows for one friend: profile, the score beside the user's own, the
 * friend's subscribed challenges and the thumbnails of the concluded ones.
 */
public class ChallengeRankingDetailViewData {
    public String friendPhotoUrl;
    public String myPhotoUrl;
    public String btTime;
    public String friendName;
    public String concludedChallengesText;
    public String subscribedChallengesText;
    public String comparationTitle;
    public String scoreText;
    public String subscriptionTitle;
    public List<SubscribedChallenge> subscribedChallenges;
    public List<String> concludedChallenges;

    /**
     * A subscribed challenge row: its title, a count for the subtitle and the two thumbnails.
     */
    public static class SubscribedChallenge {
        public final String title;
        public final int challengesCount;
        public final String thumbnailUrl;
        public final String tabletThumbnailUrl;

        public SubscribedChallenge(String title, int challengesCount, String thumbnailUrl, String tabletThumbnailUrl) {
            this.title = title;
            this.challengesCount = challengesCount;
            this.thumbnailUrl = thumbnailUrl;
            this.tabletThumbnailUrl = tabletThumbnailUrl;
        }
    }
}
