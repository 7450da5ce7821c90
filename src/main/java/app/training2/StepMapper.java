/*
 * Converts a TrainingProgramStep into VideoData for display and casting. Fields are taken from the
 * step's own video or its free class. Images fall back to a bundled drawable resource URI. A
 * missing video URI throws a NullPointerException through RxJava's Exceptions.propagate, which
 * passes runtime exceptions through unchanged.
 */
package app.training2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quabenex.R;
import com.quabenex.domain.model.ActivityData;
import com.quabenex.domain.model.FreeClass;
import com.quabenex.domain.model.Metadata;
import com.quabenex.domain.model.TrainingProgramStep;
import com.quabenex.domain.model.Video;

import io.reactivex.exceptions.Exceptions;

public class StepMapper {
    private final Context context;

    public StepMapper(Context context) {
        this.context = context;
    }

    /**
     * Looks at the step's own video before the free class's video; the result becomes the content
     * id.
     */
    private String getVideoUri(TrainingProgramStep trainingProgramStep) {
        if(trainingProgramStep.video != null && trainingProgramStep.video.videoUri != null) {
            return trainingProgramStep.video.videoUri;
        }

        if(trainingProgramStep.freeClass != null && trainingProgramStep.freeClass.video != null && trainingProgramStep.freeClass.video.videoUri != null) {
            return trainingProgramStep.freeClass.video.videoUri;
        }

        throw Exceptions.propagate(new NullPointerException());
    }

    /**
     * Prefers the free class cover, then the video metadata cover; null and empty strings are both
     * skipped. A null step gives an empty string.
     */
    private String getCoverUrl(TrainingProgramStep trainingProgramStep) {
        if(trainingProgramStep == null) {
            return "";
        }

        if(trainingProgramStep.freeClass != null && !TextUtils.isEmpty(trainingProgramStep.freeClass.coverUrl)) {
            return trainingProgramStep.freeClass.coverUrl;
        }

        if(trainingProgramStep.video != null && trainingProgramStep.video.metadata != null && !TextUtils.isEmpty(trainingProgramStep.video.metadata.cover)) {
            return trainingProgramStep.video.metadata.cover;
        }

        return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.training_program_step_logo).toString();
    }

    private String getThumbnailUrl(TrainingProgramStep trainingProgramStep) {
        if(trainingProgramStep == null) {
            return "";
        }

        if(trainingProgramStep.freeClass != null && trainingProgramStep.freeClass.thumbnailUrl != null && !TextUtils.isEmpty(trainingProgramStep.freeClass.thumbnailUrl)) {
            return trainingProgramStep.freeClass.thumbnailUrl;
        }

        // Same fallback order as the cover, but using the thumbnail fields.
        if(trainingProgramStep.video != null && trainingProgramStep.video.metadata != null && !TextUtils.isEmpty(trainingProgramStep.video.metadata.thumbnail)) {
            return trainingProgramStep.video.metadata.thumbnail;
        }

        return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.training_program_step_logo).toString();
    }

    private String getTitle(TrainingProgramStep trainingProgramStep) {
        // A step title is used only when the step also has its own video. Otherwise the free class
        // activity name is used, and failing that an empty name. All three branches format the day
        // through training_title_day.
        if(trainingProgramStep.video != null && trainingProgramStep.title != null) {
            return context.getString(R.string.training_title,
                    context.getString(R.string.training_title_day, trainingProgramStep.day),
                    trainingProgramStep.title
            );

        }

        if (trainingProgramStep.freeClass != null
                && trainingProgramStep.freeClass.activityData != null
                && trainingProgramStep.freeClass.activityData.name != null
        ) {
            return context.getString(R.string.training_title,
                    context.getString(R.string.training_title_day, trainingProgramStep.day),
                    trainingProgramStep.freeClass.activityData.name
            );
        }

        return context.getString(R.string.training_title,
                context.getString(R.string.training_title_day, trainingProgramStep.day),
                ""
        );
    }

    /**
     * A non-empty url passed in wins; otherwise it falls back to the same video URI search as
     * getVideoUri.
     */
    private String resolveVideoUri(TrainingProgramStep trainingProgramStep, String url) {
        if(!TextUtils.isEmpty(url)) {
            return url;
        }

        if(trainingProgramStep.video != null && trainingProgramStep.video.videoUri != null) {
            return trainingProgramStep.video.videoUri;
        }

        if(trainingProgramStep.freeClass != null && trainingProgramStep.freeClass.video != null && trainingProgramStep.freeClass.video.videoUri != null) {
            return trainingProgramStep.freeClass.video.videoUri;
        }

        throw Exceptions.propagate(new NullPointerException());
    }

    public VideoData map(TrainingProgramStep trainingProgramStep, String url) {
        if(trainingProgramStep == null) {
            // Rejects a null step up front, because getTitle and the video lookups dereference it
            // without checking.
            throw Exceptions.propagate(new NullPointerException());
        }

        VideoData data = new VideoData();
        data.id = trainingProgramStep.id;
        data.title = getTitle(trainingProgramStep);
        // videoUrl may be the url supplied by the caller, while contentId below always comes from
        // the step.
        data.videoUrl = resolveVideoUri(trainingProgramStep, url);
        data.contentId = getVideoUri(trainingProgramStep);
        // imageUrl receives the thumbnail choice and thumbnailUrl receives the cover choice.
        data.imageUrl = getThumbnailUrl(trainingProgramStep);
        data.thumbnailUrl = getCoverUrl(trainingProgramStep);
        data.isFreeClass = trainingProgramStep.type == TrainingProgramStep.Type.FREECLASS;
        return data;
    }
}
