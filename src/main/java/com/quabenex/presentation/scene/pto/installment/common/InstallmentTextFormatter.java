/*
 * Turns an Installment, its circuits, exercises and series into display strings, numbers and enum
 * values for installment screens. Most methods read fields of the passed model and format them
 * with string resources from the held Context. The counting methods walk circuitList and each
 * circuit's exerciseList. calculateProgress combines two of those counts into a percentage, and
 * formatExerciseSummary picks the strength or cardio series summary by exercise type. Only the
 * Context is held, so calls can come in any order.
 */
package com.quabenex.presentation.scene.pto.installment.common;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.quabenex.R;
import com.quabenex.domain.model.Circuit;
import com.quabenex.domain.model.Exercise;
import com.quabenex.domain.model.Image;
import com.quabenex.domain.model.Installment;
import com.quabenex.domain.model.Series;

import java.util.List;

public class InstallmentTextFormatter {
  public final Context context;

  /**
   * Package-private, so outside code gets instances through
   * InstallmentTextFormatterFactory.create.
   */
  InstallmentTextFormatter(Context context) {
    this.context = context;
  }

  /**
   * Raw ratio with no resource text, e.g. 3 finished of 10 gives "3/10".
   */
  public String formatTrainingRatio(Installment installment) {
    return String.format("%s/%s", String.valueOf(installment.finishedTrainingCount), String.valueOf(installment.totalTrainingCount));
  }

  /**
   * Puts the same two counts as formatTrainingRatio into the field_installment_day resource
   * string.
   */
  public String formatTrainingCountText(Installment installment) {
    return context.getString(R.string.field_installment_day, String.valueOf(installment.finishedTrainingCount), String.valueOf(installment.totalTrainingCount));
  }

  public String formatTotalExerciseCount(Installment installment) {
    return String.valueOf(installment.totalExerciseCount);
  }

  /**
   * Any value other than the exact letters A, B or C, a lowercase letter included, falls back to
   * group A. A null description throws NullPointerException, as a String switch does on null.
   */
  public InstallmentItem.ColorGroup getInstallmentType(Installment installment) {
    switch (installment.description) {
      case "A": return InstallmentItem.ColorGroup.A;
      case "B": return InstallmentItem.ColorGroup.B;
      case "C": return InstallmentItem.ColorGroup.C;
      default: return InstallmentItem.ColorGroup.A;
    }
  }

  protected String formatTrainingTime(Installment installment) {
    return String.valueOf(installment.trainingTime);
  }

  /**
   * Sums the exercise count of every circuit, whatever the exercise type or done state, e.g.
   * circuits of 3 and 2 exercises give 5. The one-element array lets the lambda add to a captured
   * local.
   */
  public int countExercises(Installment installment) {
    final int[] exerciseCount = {0};

    Stream.of(installment.circuitList).forEach(circuit -> exerciseCount[0] += circuit.exerciseList.size());
    return exerciseCount[0] > 0 ? exerciseCount[0] : 0;
  }

  /**
   * Counts every exercise with isDone set across all circuits, of any exercise type.
   */
  public int countDoneStrengthExercises(Installment installment) {
    final int[] exerciseCount = {0};

    Stream.of(installment.circuitList).forEach(circuit -> {
      exerciseCount[0] += (int) Stream.of(circuit.exerciseList).filter(exercise -> exercise.isDone).count();
    });

    return exerciseCount[0];
  }

  /**
   * Gives done exercises as a whole percentage of all exercises, rounded down by integer division,
   * e.g. 2 done of 3 gives 66. An installment with no exercises counts as 100.
   */
  public int calculateProgress(Installment installment) {
    int doneStrengthExerciseCount = countDoneStrengthExercises(installment);
    int exerciseCount = countExercises(installment);

    return exerciseCount > 0 ? 100 * doneStrengthExerciseCount / exerciseCount : 100;
  }

  public int getId(Installment installment) {
    return installment.id;
  }

  public String getName(Installment installment) {
    return installment.name;
  }

  public String formatDescription(Installment installment) {
    return context.getResources().getString(R.string.common_value_with_element, installment.description);
  }

  public int calculateFinishedPercent(Installment installment) {
    // A totalTrainingCount of 0 gives 0; e.g. 2 of 5 gives 40.
    return installment.totalTrainingCount != 0 ? (100 * installment.finishedTrainingCount) / installment.totalTrainingCount : 0;
  }

  /**
   * Reads only the first series. The " / " argument between two format spaces leaves two spaces on
   * each side of the slash. An empty list gives "".
   */
  public String formatCardioSummary(List<Series> series) {
    Optional<Series> first = Stream.of(series).findFirst();
    if (first.isPresent()) {
      return String.format("%s %s %s %s %s", first.get().duration, context.getString(R.string.text_minutes), " / " , first.get().cardioRate, context.getString(R.string.workout_text_speed));
    } else {
      return "";
    }
  }

  /**
   * If the first series has a non-empty repetition, the result shows the series count, the
   * lowercased plural word and the repetitions through common_times_n. Otherwise it shows
   * durations through common_value_each_n.
   */
  public String formatStrengthSummary(List<Series> series) {
    Optional<String> repetitions = Stream.of(series).map(s -> s.repetition).findFirst();
    if (repetitions.isPresent() && !TextUtils.isEmpty(repetitions.get())) {
      Optional<String> formattedRepetitions;
      // Differing repetitions are joined in list order with hyphens, repeats included, e.g. 12,
      // 12, 10 gives "12-12-10". When all repetitions match, only the first is shown.
      if (Stream.of(series).distinctBy(s -> s.repetition).count() > 1) {
        final String[] result = {null};
        Stream.of(series).forEachIndexed((index, s) -> {
          result[0] = index == 0 ? s.repetition : result[0] + "-" + s.repetition;
        });
        formattedRepetitions = Optional.ofNullable(result[0]);
      } else {
        formattedRepetitions = Stream.of(series).map(s -> String.valueOf(s.repetition)).findFirst();
      }
      if (formattedRepetitions.isPresent()) {
        // Both the shown count and the plural quantity come from series.size().
        return String.format(context.getString(R.string.common_times_n), String.valueOf(series.size()), context.getResources().getQuantityString(R.plurals.text_series, series.size()).toLowerCase(), formattedRepetitions.get());
      } else {
        return "";
      }
    } else {
      Optional<String> duration;
      // Uses the same joining rule on duration, e.g. 30, 30, 45 gives "30-30-45" and 30, 30 gives
      // "30". An empty list reaches this branch, finds no first element and returns "".
      if (Stream.of(series).distinctBy(s -> s.duration).count() > 1) {
        final String[] result = {null};
        Stream.of(series).forEachIndexed((index, s) -> {
          result[0] = index == 0 ? "" + s.duration : result[0] + "-" + s.duration;
        });
        duration = Optional.ofNullable(result[0]);
      } else {
        duration = Stream.of(series).map(s -> String.valueOf(s.duration)).findFirst();
      }
      if (duration.isPresent()) {
        return String.format(context.getString(R.string.common_value_each_n), String.valueOf(series.size()), context.getResources().getQuantityString(R.plurals.text_series, series.size()).toLowerCase(), duration.get());
      } else {
        return "";
      }
    }
  }

  /**
   * True when every circuit has isDone set, and also when circuitList is empty.
   */
  public boolean hasNoUndoneCircuit(Installment installment) {
    return Stream.of(installment.circuitList).filterNot(circuit -> circuit.isDone).count() == 0;
  }

  /**
   * Yields the same string as formatCalorieSummary.
   */
  public String formatCalorieRange(Installment installment) {
    return String.format(context.getString(R.string.common_value_min_max_value), String.valueOf(installment.minCalories), String.valueOf(installment.maxCalories));
  }

  public String getImageUrl(Image image) {
    // A null image gives an empty string rather than null.
    return image != null ? image.url : "";
  }

  public String formatCircuitTitle(Circuit circuit) {
    // A circuit with at least one STRENGTH exercise is titled with its sortNumber. One with none,
    // an empty circuit included, gets the cardio label.
    List<Exercise> strengthExercises = Stream.of(circuit.exerciseList).filter(e -> e.exerciseType == Exercise.Type.STRENGTH).toList();
    return strengthExercises.size() > 0 ? String.format(context.getString(R.string.common_element_x), String.valueOf(circuit.sortNumber)) : context.getString(R.string.common_cardio);
  }

  public String formatExerciseSummary(Exercise exercise) {
    // Any type other than STRENGTH is summarized as cardio.
    return (exercise.exerciseType == Exercise.Type.STRENGTH ? formatStrengthSummary(exercise.seriesList) : formatCardioSummary(exercise.seriesList));
  }

  public InstallmentItem.ExerciseItem.ExerciseType toExerciseType(Exercise exercise) {
    // Every domain Exercise.Type name must exist as an ExerciseType constant, or valueOf throws
    // IllegalArgumentException.
    return InstallmentItem.ExerciseItem.ExerciseType.valueOf(exercise.exerciseType.name());
  }

  public String formatCalorieSummary(Installment installment) {
    return String.format(context.getString(R.string.common_value_min_max_value), String.valueOf(installment.minCalories), String.valueOf(installment.maxCalories));
  }
}
