/*
 * Mobile-side facade. GearMessageHandlerImpl forwards each incoming gear request to one of its
 * command methods, and getCurrentState supplies the content of the current-state reply. The
 * listener setters register one listener per command group: home, training detail and config,
 * group classes, player, feedback, sharing, and hardware input. The getters expose training data.
 */
package com.quabenex.gear.service.facade;

import com.quabenex.gear.model.State;
import com.quabenex.gear.model.TrainingDetail;
import com.quabenex.gear.model.TrainingVideo;

import java.util.List;

public interface IMobileService {
	/**
	 * The returned code is sent as the reply's context and the payload as its data, so a null
	 * result makes the request fail with an error reply.
	 */
	State getCurrentState();

	void requestPersonalTrainingDetail();

	void requestPersonalTrainingConfig();

	List<TrainingVideo> getTrainingVideos();

	TrainingVideo getCurrentTrainingPreview();

    TrainingVideo getCurrentTrainingVideo();

	TrainingDetail getCurrentTrainingDetail();

    TrainingDetail getTrainingDetail();

	void requestGroupClasses();

	/**
	 * classId comes from Integer.parseInt on the message data's string form.
	 */
	void showGroupClassDetail(int classId);

	void playVideo();

    void pauseVideo();

	void backVideo();

	void skipVideo();

    void startPersonalTraining();

	/**
	 * Receives the int part of the message's Double data, for example 3 from 3.0.
	 */
	void setClassFeedback(int feedback);

	void submitFeedback();

	/**
	 * The option arrives the same way as the feedback rating: the int part of a Double in the
	 * message data.
	 */
	void setTrainingSharing(int option);

	void finishTraining();

	void startGroupClass();

	void backPressed();

	void setOnPersonalTrainingDetailCommandListener(OnPersonalTrainingDetailCommandListener onPersonalTrainingDetailCommandListener);

    void setOnPersonalTrainingConfigCommandListener(OnPersonalTrainingConfigCommandListener onPersonalTrainingConfigCommandListener);

	void setOnGroupClassesCommandListener(OnGroupClassesCommandListener onGroupClassesCommandListener);

    void setOnGroupClassesCommandPlayListener(OnGroupClassesCommandPlayListener onGroupClassesCommandPlayListener);

    void setOnPlayerCommandListener(OnPlayerCommandListener onPlayerCommandListener);

    void setOnHomeCommandListener(OnHomeCommandListener onHomeCommandListener);

    void setOnClassFeedbackCommandListener(OnClassFeedbackCommandListener onClassFeedbackCommandListener);

	void setOnTrainingSharingCommandListener(OnTrainingSharingCommandListener onTrainingSharingCommandListener);

	void setOnGearHardwareCommandListener(OnGearHardwareCommandListener onGearCommandListener);
}
