package app.challenge.storage;

import X5.b_2;
import X5.t_2;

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

    public t_2<List<TrainingProgramGroup>> getCachedTrainingPrograms() {
        return RxPaperBook.with().read("TRAINING_PROGRAM_GROUP_LIST", new ArrayList<>());
    }

    public b_2 saveTrainingPrograms(List<TrainingProgramGroup> groups) {
        return RxPaperBook.with().write("TRAINING_PROGRAM_GROUP_LIST", groups);
    }

    /** The first program with a matching id across all groups; an unknown id fails. */
    public t_2<TrainingProgram> getTrainingProgram(String programId) {
        return t_2.wrap(getCachedTrainingPrograms().map(groups -> {
            for (TrainingProgramGroup group : groups) {
                if (group.trainingPrograms == null) continue;
                for (TrainingProgram program : group.trainingPrograms) {
                    if (program != null && programId.equals(program.id)) return program;
                }
            }
            throw new IllegalArgumentException("no training program " + programId);
        }));
    }

    public b_2 savePlaylist(String programId, List<TrainingProgramStep> steps) {
        return RxPaperBook.with().write("TRAINING_PROGRAM_PLAY_LIST" + programId, steps);
    }

    /** The stored play list; hasDownload and isCompleted reflect downloads and pending steps. */
    public t_2<List<TrainingProgramStep>> getCachedPlaylist(String programId) {
        return t_2.K(RxPaperBook.with().read("TRAINING_PROGRAM_PLAY_LIST" + programId, new ArrayList<TrainingProgramStep>()),
                t_2.K(getDownloadedVideos(programId), getPendingSteps(programId), (downloaded, pending) -> new Object[] {downloaded, pending}),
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
    public t_2<TrainingProgramStep> getStepStatus(String programId, String stepId) {
        return t_2.wrap(getCachedPlaylist(programId).map(steps -> {
            for (TrainingProgramStep step : steps) {
                if (stepId.equals(step.id)) return step;
            }
            throw new IllegalArgumentException("no step " + stepId + " in program " + programId);
        }));
    }

    /** The step's own video, else its free class's video. */
    public t_2<Video> getVideo(String programId, String stepId) {
        return t_2.wrap(getStepStatus(programId, stepId).map(step ->
                step.video != null ? step.video : step.freeClass.video));
    }

    /** Marks the step completed in the stored play list; true when it is the list's last step. */
    public t_2<Boolean> markStepCompleted(String programId, String stepId) {
        return t_2.wrap(RxPaperBook.with().read("TRAINING_PROGRAM_PLAY_LIST" + programId, new ArrayList<TrainingProgramStep>())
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

    public t_2<List<TrainingProgramStep>> getPendingSteps(String programId) {
        return RxPaperBook.with().read("TRAINING_PROGRAM_PENDING_STEP" + programId, new ArrayList<TrainingProgramStep>());
    }

    /** Queues the step once for a later retry. */
    public b_2 addPendingStep(String programId, String stepId) {
        return b_2.wrap(getPendingSteps(programId).flatMapCompletable(pending -> {
            for (TrainingProgramStep p : pending) {
                if (p.id.equals(stepId)) return b_2.h();
            }
            return getStepStatus(programId, stepId).flatMapCompletable(step -> {
                pending.add(step);
                return RxPaperBook.with().write("TRAINING_PROGRAM_PENDING_STEP" + programId, pending);
            });
        }));
    }

    public b_2 removePendingStep(String programId, String stepId) {
        return b_2.wrap(getPendingSteps(programId).flatMapCompletable(pending -> {
            pending.removeIf(p -> p.id.equals(stepId));
            return RxPaperBook.with().write("TRAINING_PROGRAM_PENDING_STEP" + programId, pending);
        }));
    }

    public t_2<List<String>> getDownloadedVideos(String programId) {
        return RxPaperBook.with().read("TRAINING_PROGRAM_DOWNLOADED_MEDIA" + programId, new ArrayList<String>());
    }

    public b_2 setVideoDownloaded(String programId, String videoId) {
        return b_2.wrap(getDownloadedVideos(programId).flatMapCompletable(ids -> {
            if (!ids.contains(videoId)) ids.add(videoId);
            return RxPaperBook.with().write("TRAINING_PROGRAM_DOWNLOADED_MEDIA" + programId, ids);
        }));
    }

    public b_2 setVideoRemoved(String programId, String videoId) {
        return b_2.wrap(getDownloadedVideos(programId).flatMapCompletable(ids -> {
            ids.remove(videoId);
            return RxPaperBook.with().write("TRAINING_PROGRAM_DOWNLOADED_MEDIA" + programId, ids);
        }));
    }

    /** Forgets the program's play list and pending steps, as a restarted program has none. */
    public b_2 resetTrainingProgram(String programId) {
        return b_2.s(savePlaylist(programId, new ArrayList<>()),
                RxPaperBook.with().write("TRAINING_PROGRAM_PENDING_STEP" + programId, new ArrayList<TrainingProgramStep>()));
    }
}
