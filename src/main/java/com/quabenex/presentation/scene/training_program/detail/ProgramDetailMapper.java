/*
 * Turns one TrainingProgram into a DetailState for the detail screen, returned inside a
 * DetailUpdate. loadDetail puts the program in a one-element stream and maps it through
 * mapProgram. mapProgram fills the state from the program's fields and uses mobileCover and
 * tabletCover to pick the images. Both image helpers follow the same fallback order, differing
 * only in which device-specific image they read first.
 */
package com.quabenex.presentation.scene.training_program.detail;

import android.content.Context;
import android.text.TextUtils;

import com.quabenex.domain.model.TrainingProgram;

import stream.ListStreams;

public class ProgramDetailMapper {

    private final Context context;

    public ProgramDetailMapper(Context context) {
        this.context = context;
    }

    /**
     * Returns mobileCoverImage when it is non-empty. Otherwise it returns the cover video's
     * metadata cover when coverVideo, metadata and cover are all present. Otherwise, including for
     * a null program, it returns null.
     */
    private String mobileCover(TrainingProgram trainingProgram){
        if(trainingProgram == null){
            return null;
        }

        if(!TextUtils.isEmpty(trainingProgram.mobileCoverImage)){
            return trainingProgram.mobileCoverImage;
        }

        if(trainingProgram.coverVideo != null && trainingProgram.coverVideo.metadata != null && !TextUtils.isEmpty(trainingProgram.coverVideo.metadata.cover)){
            return trainingProgram.coverVideo.metadata.cover;
        }

        return null;
    }

    /**
     * Same fallback order as mobileCover, but starting from tabletCoverImage, so both images share
     * the video cover when neither own image is set.
     */
    private String tabletCover(TrainingProgram trainingProgram){
        if(trainingProgram == null){
            return null;
        }

        if(!TextUtils.isEmpty(trainingProgram.tabletCoverImage)){
            return trainingProgram.tabletCoverImage;
        }

        if(trainingProgram.coverVideo != null && trainingProgram.coverVideo.metadata != null && !TextUtils.isEmpty(trainingProgram.coverVideo.metadata.cover)){
            return trainingProgram.coverVideo.metadata.cover;
        }

        return null;
    }

    public DetailUpdate loadDetail(TrainingProgram trainingProgram){

        // The single-element array routes the mapping through findFirst/map/orElse, so a state
        // that cannot be found ends as null and a DetailUpdate is still returned.
        DetailState state = ListStreams.ofArray(new TrainingProgram[]{trainingProgram})
                .findFirst()
                .map(this::mapProgram)
                .orElse(null);

        return new DetailUpdate(state);
    }

    /**
     * Dereferences trainingProgram without a check, so callers must pass a non-null program.
     */
    public DetailState mapProgram(TrainingProgram trainingProgram) {
        DetailState screenUpdate = new DetailState();

        screenUpdate.programId = trainingProgram.title;

        screenUpdate.phoneImage = mobileCover(trainingProgram);
        screenUpdate.tabletImage = tabletCover(trainingProgram);

        screenUpdate.videoUrl = trainingProgram.coverVideo != null ? trainingProgram.coverVideo.videoUri : null;

        // hasVideo depends only on coverType, so it can be true while videoUrl is null.
        screenUpdate.hasVideo = trainingProgram.coverType == TrainingProgram.CoverType.VIDEO;

        // shareLink is copied even when empty; hasShareLink is false for both null and "".
        screenUpdate.hasShareLink = !TextUtils.isEmpty(trainingProgram.sharingUrl);
        screenUpdate.shareLink = trainingProgram.sharingUrl;

        return screenUpdate;
    }
}
