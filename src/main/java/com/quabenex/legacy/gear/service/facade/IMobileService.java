/*
 * Declares the calls the app receives. Some register one listener per command group, some trigger
 * a command that MobileService passes to the matching listener, and some query current training
 * data. Registering a listener replaces any earlier one for that group, and in MobileService most
 * commands need their listener registered beforehand.
 */
package com.quabenex.legacy.gear.service.facade;

import com.quabenex.legacy.gear.model.State;
import com.quabenex.legacy.gear.model.TrainingDetail;
import com.quabenex.legacy.gear.model.TrainingVideo;

import java.util.List;

public interface IMobileService {

    void setOnGearHardwareCommandListener(OnGearHardwareCommandListener onGearHardwareCommandListener);

    void setOnPersonalTrainingDetailCommandListener(OnPersonalTrainingDetailCommandListener onPersonalTrainingDetailCommandListener);

    void setOnPersonalTrainingConfigCommandListener(OnPersonalTrainingConfigCommandListener onPersonalTrainingConfigCommandListener);

    void setOnPlayerCommandListener(OnPlayerCommandListener onPlayerCommandListener);

    void setOnGroupClassesCommandPlayListener(OnGroupClassesCommandPlayListener onGroupClassesCommandPlayListener);

    void setOnTrainingSharingCommandListener(OnTrainingSharingCommandListener onTrainingSharingCommandListener);

    void setOnHomeCommandListener(OnHomeCommandListener onHomeCommandListener);

    void setOnGroupClassesCommandListener(OnGroupClassesCommandListener onGroupClassesCommandListener);

    void setOnClassFeedbackCommandListener(OnClassFeedbackCommandListener onClassFeedbackCommandListener);

    /**
     * MobileService forwards this to the home listener's onRequestPersonalTraining, not to the
     * personal-training-detail listener.
     */
    void requestPersonalTrainingDetail();

    TrainingDetail getTrainingDetail();

    void requestPersonalTrainingConfig();

    TrainingDetail getCurrentTrainingDetail();

    void startPersonalTraining();

    void playVideo();

    void pauseVideo();

    State getCurrentState();

    void backVideo();

    void skipVideo();

    TrainingVideo getCurrentTrainingPreview();

    TrainingVideo getCurrentTrainingVideo();

    void setTrainingSharing(int option);

    void finishTraining();

    void backPressed();

    void requestGroupClasses();

    /**
     * The index reaches the group-classes listener unchanged, and MobileService makes no range
     * check.
     */
    void showGroupClassDetail(int groupClassIndex);

    void startGroupClass();

    void setClassFeedback(int rating);

    void submitFeedback();

    /**
     * MobileService builds a new list of four videos on each call, and both current-preview and
     * current-video getters return its first entry.
     */
    List<TrainingVideo> getTrainingVideos();
}
