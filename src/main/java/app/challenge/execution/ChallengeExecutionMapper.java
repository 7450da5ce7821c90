/*
 * Turns a challenge step into the display item for the execution screen, resolving each field
 * through an ordered chain of fallbacks. The public map method rejects a null step, then fills the
 * item through the private getters. The image getters end on the packaged default background
 * drawable, expressed as an android.resource URI built from the package name. The video URI has no
 * default: when none is found, mapping fails with a NullPointerException.
 */
package app.challenge.execution;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quabenex.R;
import com.quabenex.domain.model.ActivityData;
import com.quabenex.domain.model.ChallengeStep;
import com.quabenex.domain.model.FreeClass;
import com.quabenex.domain.model.Metadata;
import com.quabenex.domain.model.Video;

public class ChallengeExecutionMapper {

    private final Context context;

    public ChallengeExecutionMapper(Context context) {
        this.context = context;
    }

    /**
     * Prefers a non-empty free class cover URL, then a non-empty video metadata cover; a null step
     * yields an empty string rather than the default.
     */
    private String getCoverUrl(ChallengeStep step) {
        if (step == null) {
            return "";
        }

        FreeClass freeClass = step.freeClass;
        if (freeClass != null && !TextUtils.isEmpty(freeClass.coverUrl)) {
            return step.freeClass.coverUrl;
        }

        Video video = step.video;
        if (video != null) {
            Metadata metadata = video.metadata;
            if (metadata != null && !TextUtils.isEmpty(metadata.cover)) {
                return step.video.metadata.cover;
            }
        }

        return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.default_bg_class)
                .toString();
    }

    /**
     * Same fallback order as the cover, reading the thumbnail fields instead.
     */
    private String getThumbnailUrl(ChallengeStep step) {
        if (step == null) {
            return "";
        }

        if (step.freeClass != null && step.freeClass.thumbnailUrl != null
            && !TextUtils.isEmpty(step.freeClass.thumbnailUrl)) {
            return step.freeClass.thumbnailUrl;
        }

        if (step.video != null && step.video.metadata != null && !TextUtils
                .isEmpty(step.video.metadata.thumbnail)) {
            return step.video.metadata.thumbnail;
        }

        return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.default_bg_class)
                .toString();
    }

    /**
     * Fills the title resource with a localized day label and a name: the step title when the step
     * has a video, else the free class activity name, else an empty name. Assumes a non-null step,
     * which map guarantees.
     */
    private String getTitle(ChallengeStep step) {
        if (step.video != null && step.title != null) {
            return context.getString(
                    R.string.challenge_execution_title,
                    context.getString(R.string.challenge_execution_day, step.day),
                    step.title
            );
        }
        FreeClass freeClass = step.freeClass;
        if (freeClass != null) {
            ActivityData activityData = freeClass.activityData;
            if (activityData != null && activityData.name != null) {
                return context.getString(
                        R.string.challenge_execution_title,
                        context.getString(R.string.challenge_execution_day, step.day),
                        step.freeClass.activityData.name
                );
            }
        }

        return context.getString(
                R.string.challenge_execution_title,
                context.getString(R.string.challenge_execution_day, step.day),
                ""
        );
    }

    /**
     * A non-empty supplied URI wins, then the step's video, then the free class video; an empty
     * supplied string counts as absent.
     */
    private String getVideoUri(ChallengeStep step, String videoUri) {
        if (!TextUtils.isEmpty(videoUri)) {
            return videoUri;
        }

        if (step.video != null && step.video.videoUri != null) {
            return step.video.videoUri;
        }

        if (step.freeClass != null && step.freeClass.video != null
            && step.freeClass.video.videoUri != null) {
            return step.freeClass.video.videoUri;
        }

        throw new NullPointerException();
    }

    /**
     * Appends the challenge id to a fixed asset base, so all steps of one challenge share a
     * watermark.
     */
    private String getWatermarkUrl(ChallengeStep step) {
        return "https://assets.example/challenges/" +
                step.challengeId + "-watermark.png";
    }

    public ChallengeExecutionItem map(ChallengeStep step, String videoUri) {
        if (step == null) {
            throw new NullPointerException();
        }

        ChallengeExecutionItem item = new ChallengeExecutionItem();
        item.id = step.id;
        item.title = getTitle(step);
        item.videoUri = getVideoUri(step, videoUri);
        item.thumbnailUrl = getThumbnailUrl(step);
        item.coverUrl = getCoverUrl(step);
        item.challengeId = step.challengeId;
        item.watermarkUrl = getWatermarkUrl(step);
        // Only the FREECLASS type sets the flag; any other type, or a null type, gives false.
        item.isFreeClass = step.type == ChallengeStep.Type.FREECLASS;

        return item;
    }
}
