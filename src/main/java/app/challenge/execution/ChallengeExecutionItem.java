package app.challenge.execution;

/**
 * One challenge step as the execution screen shows it; filled by ChallengeExecutionMapper.
 */
public class ChallengeExecutionItem {

    public String id;
    public String title;
    public String videoUri;
    public String thumbnailUrl;
    public String coverUrl;
    public String challengeId;
    public String watermarkUrl;
    public boolean isFreeClass;
    public boolean shouldShowRateDialog;
}
