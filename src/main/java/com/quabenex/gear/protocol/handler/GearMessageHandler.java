/*
 * Callbacks, one for each request the gear side can send. GearMessageHandlerImpl.handle picks a
 * callback from a message's context and action, and passes along any class id, rating or option
 * taken from the message data.
 */
package com.quabenex.gear.protocol.handler;

public interface GearMessageHandler extends MessageHandler {
	void onRequestPersonalTrainingDetail();

    void onRequestPersonalTrainingConfig();

	void onRequestGroupClasses();

    void onShowGroupClassDetail(int classId);

    void onRequestCurrentState();

    void onPlayVideo();

    void onPauseVideo();

	void onBackVideo();

	void onSkipVideo();

    void onStartTraining();

    void onSetClassFeedback(int feedback);

    void onSubmitFeedback();

	void onSetTrainingSharing(int option);

	void onFinishTraining();

    void onStartGroupClass();

	void onBackPressed();
}
