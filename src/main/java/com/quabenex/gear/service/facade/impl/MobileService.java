/*
 * Answers data requests with fixed sample content and routes incoming commands to whichever
 * listener is registered for each screen. The training getters build new TrainingDetail and
 * TrainingVideo objects on every call, while the current detail and state come from
 * QuabeNexHelper. Each command method forwards to one listener field filled by the matching
 * setter, so that listener has to be registered before its commands arrive; only backPressed
 * tolerates a missing listener.
 */
package com.quabenex.gear.service.facade.impl;

import com.quabenex.gear.QuabeNexHelper;
import com.quabenex.gear.model.State;
import com.quabenex.gear.model.TrainingDetail;
import com.quabenex.gear.model.TrainingVideo;
import com.quabenex.gear.service.facade.IMobileService;
import com.quabenex.gear.service.facade.OnClassFeedbackCommandListener;
import com.quabenex.gear.service.facade.OnGearHardwareCommandListener;
import com.quabenex.gear.service.facade.OnGroupClassesCommandListener;
import com.quabenex.gear.service.facade.OnGroupClassesCommandPlayListener;
import com.quabenex.gear.service.facade.OnHomeCommandListener;
import com.quabenex.gear.service.facade.OnPersonalTrainingConfigCommandListener;
import com.quabenex.gear.service.facade.OnPersonalTrainingDetailCommandListener;
import com.quabenex.gear.service.facade.OnPlayerCommandListener;
import com.quabenex.gear.service.facade.OnTrainingSharingCommandListener;

import java.util.ArrayList;
import java.util.List;

class MobileService implements IMobileService {

    /**
     * Each listener slot holds at most one receiver; a later setter call replaces the earlier one,
     * and passing null clears it.
     */
    private OnClassFeedbackCommandListener mOnClassFeedbackCommandListener;
    private OnHomeCommandListener mOnHomeCommandListener;
    private OnGearHardwareCommandListener mOnGearHardwareCommandListener;
    private OnGroupClassesCommandListener mOnGroupClassesCommandListener;
    private OnGroupClassesCommandPlayListener mOnGroupClassesCommandPlayListener;
    private OnPersonalTrainingConfigCommandListener mOnPersonalTrainingConfigCommandListener;
    private OnPersonalTrainingDetailCommandListener mOnPersonalTrainingDetailCommandListener;
    private OnPlayerCommandListener mOnPlayerCommandListener;
    private OnTrainingSharingCommandListener mOnTrainingSharingCommandListener;

    @Override
    public TrainingDetail getTrainingDetail() {
        // A new object per call with fixed title and description and preview enabled, so callers
        // may change it without affecting later calls.
        TrainingDetail aTraining = new TrainingDetail();
        aTraining.setTitle("A");
        aTraining.setDescription("Braços, Pernas, Tronco e Abdomen.");
        aTraining.setShowPreview(true);
        return aTraining;
    }

    @Override
    public TrainingDetail getCurrentTrainingDetail() {
        return QuabeNexHelper.getCurrentTrainingDetail();
    }

    @Override
    public TrainingVideo getCurrentTrainingVideo() {
        // Rebuilds the whole four-item list and returns its first entry, so the result is always a
        // new TrainingVideo titled "Abdominal Braços ao lado".
        return getTrainingVideos().get(0);
    }

    @Override
    public TrainingVideo getCurrentTrainingPreview() {
        // Returns the same first entry as getCurrentTrainingVideo; the preview file name travels
        // inside that object.
        return getTrainingVideos().get(0);
    }

    @Override
    public List<TrainingVideo> getTrainingVideos() {
        // A new mutable list on each call, in fixed order, so changes by one caller do not reach
        // the next; every entry has duration 30000 and a preview file named after its main file
        // with a "_preview" suffix.
        List<TrainingVideo> videoList = new ArrayList<>();

        TrainingVideo v = new TrainingVideo();
        v.setTitle("Abdominal Braços ao lado");
        v.setDescription("1 Série - Circuito 1");
        v.setDuration(30000);
        v.setFileName("abdominal_bracos_lado.mp4");
        v.setPreviewFileName("abdominal_bracos_lado_preview.mp4");
        videoList.add(v);

        v = new TrainingVideo();
        v.setTitle("Chute Alto");
        v.setDescription("1 Série - Circuito 1");
        v.setDuration(30000);
        v.setFileName("chute_alto.mp4");
        v.setPreviewFileName("chute_alto_preview.mp4");
        videoList.add(v);

        v = new TrainingVideo();
        v.setTitle("Extensão de Tronco no Chão");
        v.setDescription("Série 1 - Circuito 1");
        v.setDuration(30000);
        v.setFileName("extensao_tronco_chao.mp4");
        v.setPreviewFileName("extensao_tronco_chao_preview.mp4");
        videoList.add(v);

        v = new TrainingVideo();
        v.setTitle("Soco Box");
        v.setDescription("Série 1 - Circuito 1");
        v.setDuration(30000);
        v.setFileName("soco_box.mp4");
        v.setPreviewFileName("soco_box_preview.mp4");
        videoList.add(v);

        return videoList;
    }

    @Override
    public void playVideo() {
        // Throws NullPointerException if no player listener is registered; the same holds for
        // every forwarding method below except backPressed.
        mOnPlayerCommandListener.onPlayVideo();
    }

    @Override
    public void pauseVideo() {
        mOnPlayerCommandListener.onPauseVideo();
    }

    @Override
    public void backVideo() {
        mOnPlayerCommandListener.onBackVideo();
    }

    @Override
    public void skipVideo() {
        mOnPlayerCommandListener.onSkipVideo();
    }

    @Override
    public State getCurrentState() {
        return QuabeNexHelper.getCurrentState();
    }

    @Override
    public void requestPersonalTrainingDetail() {
        // Both home requests go to the one home listener, so whichever listener was set last
        // receives personal-training and group-class requests alike.
        mOnHomeCommandListener.onRequestPersonalTraining();
    }

    @Override
    public void requestPersonalTrainingConfig() {
        // Detail and config requests go to different listeners: the detail-screen listener is
        // asked for the config, and the config-screen listener starts the training.
        mOnPersonalTrainingDetailCommandListener.onRequestPersonalTrainingConfig();
    }

    @Override
    public void startPersonalTraining() {
        mOnPersonalTrainingConfigCommandListener.onStartTraining();
    }

    @Override
    public void requestGroupClasses() {
        mOnHomeCommandListener.onRequestGroupClasses();
    }

    @Override
    public void setClassFeedback(int feedback) {
        // Setting feedback and submitting it are two separate calls on the same listener; the
        // value is passed through unchanged.
        mOnClassFeedbackCommandListener.onSetFeedback(feedback);
    }

    @Override
    public void submitFeedback() {
        mOnClassFeedbackCommandListener.onSubmit();
    }

    @Override
    public void setTrainingSharing(int option) {
        mOnTrainingSharingCommandListener.onSetOption(option);
    }

    @Override
    public void finishTraining() {
        mOnTrainingSharingCommandListener.onFinish();
    }

    @Override
    public void startGroupClass() {
        mOnGroupClassesCommandPlayListener.onStartGroupClass();
    }

    @Override
    public void backPressed() {
        // Unlike the other commands, a back press is dropped when no hardware listener is set.
        if (mOnGearHardwareCommandListener != null) {
            mOnGearHardwareCommandListener.onPressBackButton();
        }
    }

    @Override
    public void showGroupClassDetail(int classId) {
        // The class id is passed through unchecked to the group-classes listener.
        mOnGroupClassesCommandListener.onSelectGroupClass(classId);
    }

    @Override
    public void setOnPlayerCommandListener(OnPlayerCommandListener listener) {
        mOnPlayerCommandListener = listener;
    }

    @Override
    public void setOnTrainingSharingCommandListener(OnTrainingSharingCommandListener listener) {
        mOnTrainingSharingCommandListener = listener;
    }

    @Override
    public void setOnClassFeedbackCommandListener(OnClassFeedbackCommandListener listener) {
        mOnClassFeedbackCommandListener = listener;
    }

    @Override
    public void setOnGroupClassesCommandListener(OnGroupClassesCommandListener listener) {
        mOnGroupClassesCommandListener = listener;
    }

    @Override
    public void setOnGroupClassesCommandPlayListener(OnGroupClassesCommandPlayListener listener) {
        mOnGroupClassesCommandPlayListener = listener;
    }

    @Override
    public void setOnGearHardwareCommandListener(OnGearHardwareCommandListener listener) {
        mOnGearHardwareCommandListener = listener;
    }

    @Override
    public void setOnHomeCommandListener(OnHomeCommandListener listener) {
        mOnHomeCommandListener = listener;
    }

    @Override
    public void setOnPersonalTrainingConfigCommandListener(OnPersonalTrainingConfigCommandListener listener) {
        mOnPersonalTrainingConfigCommandListener = listener;
    }

    @Override
    public void setOnPersonalTrainingDetailCommandListener(OnPersonalTrainingDetailCommandListener listener) {
        mOnPersonalTrainingDetailCommandListener = listener;
    }
}
