/*
 * Dispatches IMobileService commands to whichever listener is registered for that command group,
 * and answers a few queries. Each setter stores one listener in its own field, replacing any
 * earlier one. The command methods call straight into those fields, so the matching listener must
 * be registered first, and only backPressed tolerates a missing one. State and current training
 * detail come from QuabeNexHelper, while getTrainingDetail and getTrainingVideos build fixed
 * objects anew on each call.
 */
package com.quabenex.legacy.gear.service.facade.impl;

import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.model.State;
import com.quabenex.legacy.gear.model.TrainingDetail;
import com.quabenex.legacy.gear.model.TrainingVideo;
import com.quabenex.legacy.gear.service.facade.IMobileService;
import com.quabenex.legacy.gear.service.facade.OnClassFeedbackCommandListener;
import com.quabenex.legacy.gear.service.facade.OnGearHardwareCommandListener;
import com.quabenex.legacy.gear.service.facade.OnGroupClassesCommandListener;
import com.quabenex.legacy.gear.service.facade.OnGroupClassesCommandPlayListener;
import com.quabenex.legacy.gear.service.facade.OnHomeCommandListener;
import com.quabenex.legacy.gear.service.facade.OnPersonalTrainingConfigCommandListener;
import com.quabenex.legacy.gear.service.facade.OnPersonalTrainingDetailCommandListener;
import com.quabenex.legacy.gear.service.facade.OnPlayerCommandListener;
import com.quabenex.legacy.gear.service.facade.OnTrainingSharingCommandListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, with ServiceFactory holding the single instance returned by getMobileService.
 */
class MobileService implements IMobileService {

    /**
     * One listener per command group, each null until its setter runs.
     */
    private OnClassFeedbackCommandListener mOnClassFeedbackCommandListener;
    /**
     * Only its onPressBackButton is invoked here, through backPressed, and the home-button and
     * bezel callbacks are never called by this class.
     */
    private OnGearHardwareCommandListener mOnGearHardwareCommandListener;
    private OnGroupClassesCommandListener mOnGroupClassesCommandListener;
    private OnGroupClassesCommandPlayListener mOnGroupClassesCommandPlayListener;
    private OnHomeCommandListener mOnHomeCommandListener;
    private OnPersonalTrainingConfigCommandListener mOnPersonalTrainingConfigCommandListener;
    private OnPersonalTrainingDetailCommandListener mOnPersonalTrainingDetailCommandListener;
    private OnPlayerCommandListener mOnPlayerCommandListener;
    private OnTrainingSharingCommandListener mOnTrainingSharingCommandListener;

    @Override
    public void setOnGearHardwareCommandListener(OnGearHardwareCommandListener onGearHardwareCommandListener) {
        mOnGearHardwareCommandListener = onGearHardwareCommandListener;
    }

    @Override
    public void setOnPersonalTrainingDetailCommandListener(OnPersonalTrainingDetailCommandListener onPersonalTrainingDetailCommandListener) {
        mOnPersonalTrainingDetailCommandListener = onPersonalTrainingDetailCommandListener;
    }

    @Override
    public void setOnPersonalTrainingConfigCommandListener(OnPersonalTrainingConfigCommandListener onPersonalTrainingConfigCommandListener) {
        mOnPersonalTrainingConfigCommandListener = onPersonalTrainingConfigCommandListener;
    }

    @Override
    public void setOnPlayerCommandListener(OnPlayerCommandListener onPlayerCommandListener) {
        mOnPlayerCommandListener = onPlayerCommandListener;
    }

    @Override
    public void setOnGroupClassesCommandPlayListener(OnGroupClassesCommandPlayListener onGroupClassesCommandPlayListener) {
        mOnGroupClassesCommandPlayListener = onGroupClassesCommandPlayListener;
    }

    @Override
    public void setOnTrainingSharingCommandListener(OnTrainingSharingCommandListener onTrainingSharingCommandListener) {
        mOnTrainingSharingCommandListener = onTrainingSharingCommandListener;
    }

    @Override
    public void setOnHomeCommandListener(OnHomeCommandListener onHomeCommandListener) {
        mOnHomeCommandListener = onHomeCommandListener;
    }

    @Override
    public void setOnGroupClassesCommandListener(OnGroupClassesCommandListener onGroupClassesCommandListener) {
        mOnGroupClassesCommandListener = onGroupClassesCommandListener;
    }

    @Override
    public void setOnClassFeedbackCommandListener(OnClassFeedbackCommandListener onClassFeedbackCommandListener) {
        mOnClassFeedbackCommandListener = onClassFeedbackCommandListener;
    }

    @Override
    public void requestPersonalTrainingDetail() {
        // Goes to the home listener, which must be registered before this is called.
        mOnHomeCommandListener.onRequestPersonalTraining();
    }

    @Override
    public TrainingDetail getTrainingDetail() {
        // Returns a newly built detail on every call, with fixed title and description and
        // showPreview set to true, and does not consult QuabeNexHelper.
        TrainingDetail trainingDetail = new TrainingDetail();

        trainingDetail.setTitle("A");
        trainingDetail.setDescription("Braços, Pernas, Tronco e Abdomen.");
        trainingDetail.setShowPreview(true);

        return trainingDetail;
    }

    @Override
    public void requestPersonalTrainingConfig() {
        // The personal-training-detail listener is used only here, and it must be registered
        // first.
        mOnPersonalTrainingDetailCommandListener.onRequestPersonalTrainingConfig();
    }

    @Override
    public TrainingDetail getCurrentTrainingDetail() {
        return QuabeNexHelper.getCurrentTrainingDetail();
    }

    @Override
    public void startPersonalTraining() {
        // Forwards to the config listener's onStartTraining, and that listener must be registered
        // first.
        mOnPersonalTrainingConfigCommandListener.onStartTraining();
    }

    @Override
    public void playVideo() {
        // All four player commands go to one listener, so registering a new one redirects play,
        // pause, back and skip together.
        mOnPlayerCommandListener.onPlayVideo();
    }

    @Override
    public void pauseVideo() {
        mOnPlayerCommandListener.onPauseVideo();
    }

    @Override
    public State getCurrentState() {
        // Like getCurrentTrainingDetail, the state comes from QuabeNexHelper rather than any field
        // of this class.
        return QuabeNexHelper.getCurrentState();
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
    public List<TrainingVideo> getTrainingVideos() {
        // A fresh ArrayList is built on each call, so changing it does not affect later calls, and
        // the order is the order added.
        List<TrainingVideo> trainingVideos = new ArrayList<>();

        TrainingVideo trainingVideo1 = new TrainingVideo();

        trainingVideo1.setTitle("Abdominal Braços ao lado");
        trainingVideo1.setDescription("1 Série - Circuito 1");
        // 30L * 1000L is 30000, computed as long, and all four videos get this same duration.
        trainingVideo1.setDuration(30L * 1000L);
        trainingVideo1.setFileName("abdominal_bracos_lado.mp4");
        trainingVideo1.setPreviewFileName("abdominal_bracos_lado_preview.mp4");

        trainingVideos.add(trainingVideo1);

        TrainingVideo trainingVideo2 = new TrainingVideo();

        trainingVideo2.setTitle("Chute Alto");
        trainingVideo2.setDescription("1 Série - Circuito 1");
        trainingVideo2.setDuration(30L * 1000L);
        trainingVideo2.setFileName("chute_alto.mp4");
        trainingVideo2.setPreviewFileName("chute_alto_preview.mp4");

        trainingVideos.add(trainingVideo2);

        TrainingVideo trainingVideo3 = new TrainingVideo();

        trainingVideo3.setTitle("Extensão de Tronco no Chão");
        trainingVideo3.setDescription("Série 1 - Circuito 1");
        trainingVideo3.setDuration(30L * 1000L);
        trainingVideo3.setFileName("extensao_tronco_chao.mp4");
        trainingVideo3.setPreviewFileName("extensao_tronco_chao_preview.mp4");

        trainingVideos.add(trainingVideo3);

        TrainingVideo trainingVideo4 = new TrainingVideo();

        trainingVideo4.setTitle("Soco Box");
        trainingVideo4.setDescription("Série 1 - Circuito 1");
        trainingVideo4.setDuration(30L * 1000L);
        trainingVideo4.setFileName("soco_box.mp4");
        trainingVideo4.setPreviewFileName("soco_box_preview.mp4");

        trainingVideos.add(trainingVideo4);

        return trainingVideos;
    }

    @Override
    public TrainingVideo getCurrentTrainingPreview() {
        // Rebuilds the whole list and takes index 0, so each call returns a new object with the
        // first video's values, never a later one.
        List<TrainingVideo> trainingVideos = getTrainingVideos();

        return trainingVideos.get(0);
    }

    @Override
    public TrainingVideo getCurrentTrainingVideo() {
        // Same as getCurrentTrainingPreview, and since nothing is stored it does not move forward
        // when videos are skipped.
        List<TrainingVideo> trainingVideos = getTrainingVideos();

        return trainingVideos.get(0);
    }

    @Override
    public void setTrainingSharing(int option) {
        mOnTrainingSharingCommandListener.onSetOption(option);
    }

    @Override
    public void finishTraining() {
        // finishTraining and setTrainingSharing share the sharing listener, which must be
        // registered before either is called.
        mOnTrainingSharingCommandListener.onFinish();
    }

    @Override
    public void backPressed() {
        // The only command here that tolerates a missing listener, so with none set a back press
        // is ignored.
        if (mOnGearHardwareCommandListener != null) {
            mOnGearHardwareCommandListener.onPressBackButton();
        }
    }

    @Override
    public void requestGroupClasses() {
        mOnHomeCommandListener.onRequestGroupClasses();
    }

    @Override
    public void showGroupClassDetail(int groupClassIndex) {
        // The index is forwarded without a range check, and the group-classes listener interprets
        // it.
        mOnGroupClassesCommandListener.onSelectGroupClass(groupClassIndex);
    }

    @Override
    public void startGroupClass() {
        // Uses the separate play listener, not the group-classes selection listener.
        mOnGroupClassesCommandPlayListener.onStartGroupClass();
    }

    @Override
    public void setClassFeedback(int rating) {
        // This class stores no rating and only forwards it.
        mOnClassFeedbackCommandListener.onSetFeedback(rating);
    }

    @Override
    public void submitFeedback() {
        // Calls onSubmit with no argument, because the rating was already passed through
        // setClassFeedback.
        mOnClassFeedbackCommandListener.onSubmit();
    }
}
