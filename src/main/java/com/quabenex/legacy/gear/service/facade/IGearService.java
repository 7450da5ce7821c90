/*
 * Declares the calls that report training, group-class and app events outward. GearService turns
 * each one into a single protocol message for the IMessageService given to setMessageService. Set
 * methods carry a model object, a rating, an option or a flag, and the play and pause methods
 * carry the current playback position as a float.
 */
package com.quabenex.legacy.gear.service.facade;

import com.quabenex.legacy.gear.model.GroupClassVideo;
import com.quabenex.legacy.gear.model.State;
import com.quabenex.legacy.gear.model.TrainingDetail;
import com.quabenex.legacy.gear.model.TrainingVideo;
import com.quabenex.legacy.gear.model.Video;
import com.quabenex.legacy.gear.service.message.IMessageService;

public interface IGearService {

    /**
     * GearService reads this service only when each message is delivered, so messages sent while
     * none is set are lost.
     */
    void setMessageService(IMessageService messageService);

    void setAppInBackground();

    void setClassFeedback(int rating);

    void setContextNotSupported();

    void setGroupClassFeedback(int rating);

    void setGroupClassFinished(Video groupClassFinished);

    void setGroupClassVideo(GroupClassVideo groupClassVideo);

    void setIsUserLoggedIn(boolean isUserLoggedIn);

    void setState(State state);

    void setTrainingConfig(TrainingDetail trainingConfig);

    void setTrainingDetail(TrainingDetail trainingDetail);

    void setTrainingFinished(Video trainingFinished);

    void setTrainingPreview(TrainingVideo trainingPreview);

    void setTrainingSharing(int option);

    void setTrainingVideo(TrainingVideo trainingVideo);

    void setUserSharing();

    void showGroupClassDetail(GroupClassVideo groupClass);

    void showGroupClasses();

    void showHealthInfoGroupClassDetail();

    void showLoadingGroupClassDetail();

    void loadGroupClassVideo();

    void pauseGroupClassVideo(float position);

    void pauseTrainingVideo(float position);

    void playGroupClassVideo(float position);

    void playTrainingVideo(float position);
}
