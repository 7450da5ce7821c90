/*
 * Gear-side facade for pushing screen content and playback updates. It covers state, login and
 * background flags, training detail, config, preview and video, play and pause at a float time
 * position, feedback and sharing selections, finish notices, and the group class screens.
 */
package com.quabenex.gear.service.facade;

import com.quabenex.gear.model.GroupClassVideo;
import com.quabenex.gear.model.State;
import com.quabenex.gear.model.TrainingDetail;
import com.quabenex.gear.model.TrainingVideo;
import com.quabenex.gear.model.Video;
import com.quabenex.gear.service.message.IMessageService;

public interface IGearService {
    void setState(State state);

	void setIsUserLoggedIn(boolean isUserLoggedIn);

	void setAppInBackground();

	/**
	 * GearMessageHandlerImpl's constructor passes in the message service it listens on, so this
	 * service sends over the same channel.
	 */
	void setMessageService(IMessageService messageService);

    void setTrainingDetail(TrainingDetail trainingDetail);

    void setTrainingConfig(TrainingDetail trainingConfig);

	void setTrainingPreview(TrainingVideo trainingVideo);

    void setTrainingVideo(TrainingVideo trainingVideo);

    void playTrainingVideo(float currentTime);

	void pauseTrainingVideo(float currentTime);

	void loadGroupClassVideo();

    void playGroupClassVideo(float currentTime);

    void pauseGroupClassVideo(float currentTime);

    void setClassFeedback(int feedback);

	void setGroupClassFeedback(int feedback);

	void setTrainingSharing(int option);

    void setUserSharing();

    void setTrainingFinished(Video video);

	void setGroupClassVideo(GroupClassVideo groupClassVideo);

    void setGroupClassFinished(Video video);

    void showGroupClasses();

    void showGroupClassDetail(GroupClassVideo groupClassVideo);

	void showHealthInfoGroupClassDetail();

    void showLoadingGroupClassDetail();

	void setContextNotSupported();
}
