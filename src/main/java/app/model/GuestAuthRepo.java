/*
 * Declares calls that record challenge, program, step, execution and live-class play events. Each
 * returns an ActionBuilder, except load, which returns a raw Single.
 */
package app.model;

import reactive.ActionBuilder;
import io.reactivex.Single;

import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.TrainingExecutionState;
import com.quabenex.domain.model.TrainingProgramStep;

public interface GuestAuthRepo {

  ActionBuilder onChallengeStarted(String title, String days);

  /**
   * Has the same parameters as registerProgram, a title and a String totalDays.
   */
  ActionBuilder recordProgram(String title, String totalDays);

  ActionBuilder recordStep(String programTitle, TrainingProgramStep step);

  /**
   * The many positional int parameters can be swapped without a compile error.
   * updateExecutionState takes sets, duration and count in a different order from this method.
   */
  ActionBuilder saveExecution(String trainingId, int sets, Environment.Type environment, int duration, String executionId,
                    int count, int instructions, int level, String timestamp, int calories, int rounds, int position);

  ActionBuilder updateExecutionState(TrainingExecutionState state, String trainingId, int userId, Environment.Type environment, int sets,
                    String executionId, int duration, int count, int instructions, String timestamp);

  /**
   * joinedAt is a long, while days is passed as a String.
   */
  ActionBuilder onChallengeJoined(String title, String days, long joinedAt);

  ActionBuilder trackLiveGroupClassPlay(String title, String instructorName);

  Single load();

  ActionBuilder registerProgram(String title, String totalDays);

}
