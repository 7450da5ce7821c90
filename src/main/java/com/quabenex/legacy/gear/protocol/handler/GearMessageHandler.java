/*
 * Callbacks that handle dispatches a decoded Message to, one for each supported action; the int
 * arguments come from the message's data field.
 */
package com.quabenex.legacy.gear.protocol.handler;

public interface GearMessageHandler extends MessageHandler
{
    void onPauseVideo();

    void onPlayVideo();

    void onSkipVideo();

    void onBackVideo();

    void onRequestPersonalTrainingDetail();

    void onStartTraining();

    void onRequestPersonalTrainingConfig();

    void onRequestGroupClasses();

    void onShowGroupClassDetail(int positon);

    void onStartGroupClass();

    void onSetClassFeedback(int feedback);

    void onSubmitFeedback();

    void onSetTrainingSharing(int sharing);

    void onFinishTraining();

    void onBackPressed();

    void onRequestCurrentState();
}
