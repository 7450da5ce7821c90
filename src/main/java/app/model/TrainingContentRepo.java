package app.model;

import reactive.ActionBuilder;
import io.reactivex.Flowable;
import io.reactivex.Single;

import app.training.ExerciseListLoader;
import app.training.ProgramCountUseCase;
import app.training.ProgramCreateUseCase;
import app.training.ProgramFetchUseCase;
import app.training.ProgramHistoryUseCase;
import app.training.ProgramSaveUseCase;

/**
 * Training program content, keyed by String programId, while exercises use a long id only in
 * deleteExercise.
 */
public interface TrainingContentRepo {
  Single getProgram(String programId);

  Single getExercises(String programId);

  ActionBuilder deleteProgram(String programId);

  /**
   * A stream of progress for one id within a program, so it can emit more than once.
   */
  Flowable observeProgress(String id, String programId);

  ActionBuilder deleteExercise(long exerciseId);

  ActionBuilder addExercise(String id, String programId);

  Single getExercise(String id, String programId);

  Single loadExerciseList(ExerciseListLoader.ExerciseListRequest request);

  Single getCategory(String categoryId);

  /**
   * Moves an exercise by String id into the given category.
   */
  ActionBuilder moveExercise(String id, String categoryId);

  /**
   * Request-object methods return Single and pair with the use case named in their parameter type.
   */
  Single countPrograms(ProgramCountUseCase.ProgramCountRequest request);

  ActionBuilder archiveProgram(String programId);

  Single createProgram(ProgramCreateUseCase.ProgramCreateRequest request);

  Single getProgramDetails(String programId);

  Single fetchPrograms(ProgramFetchUseCase.ProgramFetchRequest request);

  ActionBuilder restoreProgram(String programId);

  Single getProgramHistory(ProgramHistoryUseCase.ProgramHistoryRequest request);

  Single getProgramStatus(String programId);

  /**
   * Program lifecycle commands all take only a programId and return ActionBuilder.
   */
  ActionBuilder startProgram(String programId);

  Single getPrograms();

  Single getCategories();

  Single getSchedule(String programId);

  Single getSummary(String programId);

  Single saveProgram(ProgramSaveUseCase.ProgramSaveRequest request);

  ActionBuilder finishProgram(String programId);

}
