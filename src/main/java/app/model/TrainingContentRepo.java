package app.model;

import reactive.ActionBuilder;
import io.reactivex.Flowable;

import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.TrainingProgramStep;
import io.reactivex.Single;

import app.training.ExerciseListLoader;
import app.training.ProgramCountUseCase;
import app.training.ProgramCreateUseCase;
import app.training.ProgramFetchUseCase;
import app.training.ProgramHistoryUseCase;
import app.training.ProgramSaveUseCase;

/**
 * Training program content, keyed by String programId, while a subscription uses the program's
 * long id in setVolume.
 */
public interface TrainingContentRepo {
  Single loadChallenge(String programId);

  Single loadChallengeTitle(String programId);

  ActionBuilder loadPlan(String programId);

  /**
   * A stream of download progress for one step video of a program, so it can emit more than once.
   */
  Flowable<Integer> downloadProgramStep(String programId, String videoId);

  ActionBuilder setVolume(long programId);

  ActionBuilder startProgramStep(String programId, String stepId);

  Single<TrainingProgramStep> getProgramStep(String programId, String stepId);

  Single loadExerciseList(ExerciseListLoader.ExerciseListRequest request);

  Single deleteProgram(String programId);

  /**
   * Deletes a downloaded step video of the program.
   */
  ActionBuilder loadProgramDetail(String programId, String videoId);

  /**
   * Request-object methods return Single and pair with the use case named in their parameter type.
   */
  Single countPrograms(ProgramCountUseCase.ProgramCountRequest request);

  ActionBuilder fetchDetail(String programId);

  Single createProgram(ProgramCreateUseCase.ProgramCreateRequest request);

  Single searchPrograms(String programId);

  Single fetchPrograms(ProgramFetchUseCase.ProgramFetchRequest request);

  ActionBuilder syncProgramCount(String programId);

  Single getProgramHistory(ProgramHistoryUseCase.ProgramHistoryRequest request);

  Single exportProgram(String programId);

  /**
   * Program lifecycle commands all take only a programId and return ActionBuilder.
   */
  ActionBuilder renameProgram(String programId);

  Single sync();

  Single syncCounts();

  Single listPrograms(String programId);

  Single<TrainingProgram> getTrainingProgram(String programId);

  Single saveProgram(ProgramSaveUseCase.ProgramSaveRequest request);

  ActionBuilder loadStepTitle(String programId);

}
