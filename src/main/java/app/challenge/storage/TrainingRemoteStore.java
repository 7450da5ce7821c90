package app.challenge.storage;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.pacoworks.rxpaper2.RxPaperBook;
import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.TrainingProgramGroup;
import com.quabenex.domain.model.TrainingProgramStep;
import com.quabenex.domain.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Persists training-program data through RxPaperBook, as ChallengeRepository does for challenges:
 * one key for the program groups and per-program keys suffixed with the program id.
 */
public class TrainingRemoteStore {

    public Single<List<TrainingProgramGroup>> getCachedTrainingPrograms() {
        return RxPaperBook.with().read("TRAINING_PROGRAM_GROUP_LIST", new ArrayList<>());
    }

    public Completable saveTrainingPrograms(List<TrainingProgramGroup> groups) {
        return RxPaperBook.with().write("TRAINING_PROGRAM_GROUP_LIST", groups);
    }

    /** The first program with a matching id across all groups; an unknown id fails. */
    public Single<TrainingProgram> getTrainingProgram(String programId) {
        return Single.wrap(getCachedTrainingPrograms().map(groups -> {
            for (TrainingProgramGroup group : groups) {
                if (group.trainingPrograms == null) continue;
                for (TrainingProgram program : group.trainingPrograms) {
                    if (program != null && programId.equals(program.id)) return program;
                }
            }
            throw new IllegalArgumentException("no training program " + programId);
        }));
    }

    public Completable savePlaylist(String programId, List<TrainingProgramStep> steps) {
        return RxPaperBook.with().write("TRAINING_PROGRAM_PLAY_LIST" + programId, steps);
    }

    /** The stored play list; hasDownload and isCompleted reflect downloads and pending steps. */
    public Single<List<TrainingProgramStep>> getCachedPlaylist(String programId) {
        return Single.zip(RxPaperBook.with().read("TRAINING_PROGRAM_PLAY_LIST" + programId, new ArrayList<TrainingProgramStep>()),
                Single.zip(getDownloadedVideos(programId), getPendingSteps(programId), (downloaded, pending) -> new Object[] {downloaded, pending}),
                (steps, state) -> {
                    List<String> downloaded = (List<String>) state[0];
                    List<TrainingProgramStep> pending = (List<TrainingProgramStep>) state[1];
                    for (TrainingProgramStep step : steps) {
                        step.hasDownload = downloaded.contains(step.id);
                        for (TrainingProgramStep p : pending) {
                            step.isCompleted |= p.id.equals(step.id);
                        }
                    }
                    return steps;
                });
    }

    /** The step with that id in the program's play list; an unknown id fails. */
    public Single<TrainingProgramStep> getStepStatus(String programId, String stepId) {
        return Single.wrap(getCachedPlaylist(programId).map(steps -> {
            for (TrainingProgramStep step : steps) {
                if (stepId.equals(step.id)) return step;
            }
            throw new IllegalArgumentException("no step " + stepId + " in program " + programId);
        }));
    }

    /** The step's own video, else its free class's video. */
    public Single<Video> getVideo(String programId, String stepId) {
        return Single.wrap(getStepStatus(programId, stepId).map(step ->
                step.video != null ? step.video : step.freeClass.video));
    }

    /** Marks the step completed in the stored play list; true when it is the list's last step. */
    public Single<Boolean> markStepCompleted(String programId, String stepId) {
        return Single.wrap(RxPaperBook.with().read("TRAINING_PROGRAM_PLAY_LIST" + programId, new ArrayList<TrainingProgramStep>())
                .flatMap(steps -> {
                    boolean last = false;
                    for (int i = 0; i < steps.size(); i++) {
                        if (stepId.equals(steps.get(i).id)) {
                            steps.get(i).isCompleted = true;
                            last = i == steps.size() - 1;
                        }
                    }
                    return savePlaylist(programId, steps).toSingleDefault(last);
                }));
    }

    public Single<List<TrainingProgramStep>> getPendingSteps(String programId) {
        return RxPaperBook.with().read("TRAINING_PROGRAM_PENDING_STEP" + programId, new ArrayList<TrainingProgramStep>());
    }

    /** Queues the step once for a later retry. */
    public Completable addPendingStep(String programId, String stepId) {
        return Completable.wrap(getPendingSteps(programId).flatMapCompletable(pending -> {
            for (TrainingProgramStep p : pending) {
                if (p.id.equals(stepId)) return Completable.complete();
            }
            return getStepStatus(programId, stepId).flatMapCompletable(step -> {
                pending.add(step);
                return RxPaperBook.with().write("TRAINING_PROGRAM_PENDING_STEP" + programId, pending);
            });
        }));
    }

    public Completable removePendingStep(String programId, String stepId) {
        return Completable.wrap(getPendingSteps(programId).flatMapCompletable(pending -> {
            pending.removeIf(p -> p.id.equals(stepId));
            return RxPaperBook.with().write("TRAINING_PROGRAM_PENDING_STEP" + programId, pending);
        }));
    }

    public Single<List<String>> getDownloadedVideos(String programId) {
        return RxPaperBook.with().read("TRAINING_PROGRAM_DOWNLOADED_MEDIA" + programId, new ArrayList<String>());
    }

    public Completable setVideoDownloaded(String programId, String videoId) {
        return Completable.wrap(getDownloadedVideos(programId).flatMapCompletable(ids -> {
            if (!ids.contains(videoId)) ids.add(videoId);
            return RxPaperBook.with().write("TRAINING_PROGRAM_DOWNLOADED_MEDIA" + programId, ids);
        }));
    }

    public Completable setVideoRemoved(String programId, String videoId) {
        return Completable.wrap(getDownloadedVideos(programId).flatMapCompletable(ids -> {
            ids.remove(videoId);
            return RxPaperBook.with().write("TRAINING_PROGRAM_DOWNLOADED_MEDIA" + programId, ids);
        }));
    }

    /** Forgets the program's play list and pending steps, as a restarted program has none. */
    public Completable resetTrainingProgram(String programId) {
        return Completable.mergeArray(savePlaylist(programId, new ArrayList<>()),
                RxPaperBook.with().write("TRAINING_PROGRAM_PENDING_STEP" + programId, new ArrayList<TrainingProgramStep>()));
    }
}
