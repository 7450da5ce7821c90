/*
 * Loads the data that each overlay type needs and hands the built OverlayItem to the view; it also
 * saves a captured photo. loadOverlay chooses a data source by request.type. KCAL zips two use
 * cases, CHALLENGE_INFO and PDT_INFO query by request.challengeId, and every other type is built
 * at once without a query. In each case OverlayFactory.buildOverlay turns the data into an item
 * that CameraPreviewView.showOverlay receives. The Rx streams are registered through
 * addSubscription from BasePresenter.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import mvp.BasePresenter;

import com.quabenex.R;

import app.challenge.usecase.FetchChallengeSchedule;

import profile.ChallengeUseCase;

import app.flow.PhotoSaveUseCase;
import app.flow.ArchiveTask;

import app.training.ProgramUpdateUseCase;

import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.MetricSystem;
import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.WorkoutFeedback;
import io.reactivex.Single;

class CameraPreviewPresenter extends BasePresenter {

    private final ArchiveTask saveUseCase;
    private final OverlayFactory overlayFactory;
    private final CameraPreviewView view;
    private final FetchChallengeSchedule workoutUseCase;
    private final ProgramUpdateUseCase programUseCase;
    private final ChallengeUseCase challengeUseCase;
    private final PhotoSaveUseCase photoSaveUseCase;

    /**
     * DaggerCameraPreviewComponent.createPresenter supplies all collaborators in this parameter
     * order. The view is the CameraPreviewFragment held by CameraPreviewModule.
     */
    CameraPreviewPresenter(
            CameraPreviewView view,
            OverlayFactory overlayFactory,
            ArchiveTask saveUseCase,
            FetchChallengeSchedule workoutUseCase,
            ProgramUpdateUseCase programUseCase,
            ChallengeUseCase challengeUseCase,
            PhotoSaveUseCase photoSaveUseCase
    ) {
        this.view = view;
        this.overlayFactory = overlayFactory;
        this.saveUseCase = saveUseCase;
        this.workoutUseCase = workoutUseCase;
        this.programUseCase = programUseCase;
        this.challengeUseCase = challengeUseCase;
        this.photoSaveUseCase = photoSaveUseCase;
    }

    /**
     * Does nothing when view is null. The final branch builds its item synchronously, so HASHTAG,
     * DATE, QUABENEX and both COMPLETED types reach showOverlay before this method returns. The
     * three data-backed types deliver their items later, from their streams.
     */
    void loadOverlay(OverlayRequest request) {
        if (view != null) {
            if (request.type == OverlayType.KCAL) {
                // Both use cases are called with null and run together. zip emits once both
                // finish, casting the first result to WorkoutFeedback and the second to
                // MetricSystem. buildOverlay needs both non-null to choose the kcal layout.
                addSubscription(
                        Single.zip(saveUseCase.run(null), challengeUseCase.load(null),
                                (userPhotoInfo, userPhotoInfo2) -> overlayFactory.buildOverlay(request.type, (WorkoutFeedback)userPhotoInfo, (MetricSystem)userPhotoInfo2, null, null)
                        )
                                .subscribe(overlayItem -> {
                                    // view is checked again inside the callback because the result
                                    // arrives after loadOverlay has returned.
                                    if (view != null) {
                                        view.showOverlay((OverlayItem)overlayItem);
                                    }
                                })
                );
            } else if (request.type == OverlayType.CHALLENGE_INFO) {
                // request.challengeId selects the challenge to fetch. The result is cast to
                // Challenge and passed as the fourth buildOverlay argument.
                addSubscription(
                        workoutUseCase.execute(new FetchChallengeSchedule.Params(request.challengeId))
                                .map(challengeInfo -> overlayFactory.buildOverlay(request.type, null, null, (Challenge)challengeInfo, null))
                                .subscribe(overlayItem -> {
                                    if (view != null) {
                                        view.showOverlay((OverlayItem)overlayItem);
                                    }
                                })
                );
            } else if (request.type == OverlayType.PDT_INFO) {
                // The same challengeId field is reused as the id for ProgramUpdateRequest. The
                // result is cast to TrainingProgram and passed as the last buildOverlay argument.
                addSubscription(
                        programUseCase.run(new ProgramUpdateUseCase.ProgramUpdateRequest(request.challengeId))
                                .map(programInfo -> overlayFactory.buildOverlay(request.type, null, null, null, ((TrainingProgram)programInfo)))
                                .subscribe(overlayItem -> {
                                    if (view != null) {
                                        view.showOverlay((OverlayItem)overlayItem);
                                    }
                                })
                );
            } else {
                // No data is needed, so every data argument is null and the item is shown
                // immediately.
                view.showOverlay(overlayFactory.buildOverlay(request.type, null, null, null, null));
            }
        }
    }

    /**
     * Converts the camera result into a PhotoPayload (bitmap plus flipped flag) and starts the
     * save.
     */
    void savePhoto(PhotoResult info) {
        PhotoSaveUseCase.PhotoPayload photo = overlayFactory.toPhotoPayload(info);
        addSubscription(
                photoSaveUseCase.save(photo)
                        .subscribe(() -> {
                            if (view != null) {
                                view.onSaveError();
                            }
                        }, error -> {
                            if (view != null) {
                                view.hideProgress();
                                view.showMessage(R.string.something_went_wrong);
                            }
                        })
        );
    }
}
