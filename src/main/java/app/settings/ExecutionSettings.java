/*
 * toSeriesInput picks which Series field to show according to the set type (cardioValue, duration,
 * the repetitions or load), converts it to imperial units when the metric system asks for that,
 * and formats a label. toLoadValue and toWeightValue undo the conversion when an edited
 * SeriesInput is saved. Each SeriesInput carries its own unit, so the reverse conversion follows
 * the input rather than the current setting.
 */
package app.settings;

import android.content.Context;

import app.input.SeriesInput;
import app.legacy.util.UnitConverter;

import com.quabenex.R;
import com.quabenex.domain.model.MetricSystem;
import com.quabenex.domain.model.Series;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymExecutionScreen;

/**
 * Turns a stored set value (kilograms, kilometres, seconds) into the picker value in the user's
 * unit system, and turns an edited picker value back into the stored unit.
 */
public class ExecutionSettings {
    private final Context context;

    ExecutionSettings(Context context) {
        this.context = context;
    }

    public SeriesInput toSeriesInput(Series series, GymExecutionScreen.SeriesField.SetType setType, MetricSystem metricSystem) {
        boolean imperial = metricSystem == MetricSystem.IMPERIAL;
        SeriesInput.Unit unit = imperial ? SeriesInput.Unit.IMPERIAL : SeriesInput.Unit.SI;
        switch (setType) {
            case DISTANCE: {
                // This rounds to one decimal: a value of 12.345 becomes 123.45 after the multiply,
                // Math.round gives 123, and the picker shows 12.3.
                double value = Math.round((imperial ? UnitConverter.kilometersToMiles((float) series.cardioValue) : series.cardioValue) * 10) / 10.0;
                // The miles label is literal text, while kilometres come from a string resource.
                return new SeriesInput(SeriesInput.Kind.DISTANCE, value, unit, value + " " + (imperial ? "mi" : context.getString(R.string.km)));
            }
            case STEPS:
                // Steps keep the raw value, but the label drops any decimals through the int cast,
                // so 1200.0 shows as 1200; jumps work the same way.
                return new SeriesInput(SeriesInput.Kind.STEPS, series.cardioValue, unit, String.valueOf((int) series.cardioValue));
            case JUMPS:
                return new SeriesInput(SeriesInput.Kind.JUMPS, series.cardioValue, unit, String.valueOf((int) series.cardioValue));
            case DURATION_MIN:
                // Both duration kinds show minutes:seconds from a value in seconds; for example,
                // 125 gives 2:05.
                return new SeriesInput(SeriesInput.Kind.DURATION_MIN, series.duration, unit, String.format("%d:%02d", series.duration / 60, series.duration % 60));
            case DURATION_SEC:
                return new SeriesInput(SeriesInput.Kind.DURATION_SEC, series.duration, unit, String.format("%d:%02d", series.duration / 60, series.duration % 60));
            case REPETITION: {
                // What the user typed, else the planned repetitions.
                String reported = series.repetitionFeedback == null || series.repetitionFeedback.isEmpty() ? series.repetition : series.repetitionFeedback;
                // The reported text must be a whole number once spaces are trimmed; any other text
                // makes parseInt throw. Null or empty text counts as 0.
                int repetitions = reported == null || reported.isEmpty() ? 0 : Integer.parseInt(reported.trim());
                return new SeriesInput(SeriesInput.Kind.REPETITION, repetitions, unit, String.format("%d %s", repetitions, context.getString(R.string.repetitions)));
            }
            case LOAD:
            // LOAD and any set type not listed above show the load.
            default: {
                double value = Math.round((imperial ? UnitConverter.kilogramsToPounds((float) series.load) : series.load) * 10) / 10.0;
                return new SeriesInput(SeriesInput.Kind.WEIGHT, value, unit, value + " " + context.getString(imperial ? R.string.load_unit_lb : R.string.kg));
            }
        }
    }

    /** A load or distance back in kilograms or kilometres; other kinds are sent as they are. */
    public double toLoadValue(SeriesInput input) {
        // Only imperial weights and distances are converted back; steps, jumps, durations and
        // repetitions keep their value as it is.
        if (input.unit == SeriesInput.Unit.IMPERIAL && input.kind == SeriesInput.Kind.WEIGHT) {
            return UnitConverter.poundsToKilograms((float) input.value);
        }
        if (input.unit == SeriesInput.Unit.IMPERIAL && input.kind == SeriesInput.Kind.DISTANCE) {
            return UnitConverter.milesToKilometers((float) input.value);
        }
        return input.value;
    }

    /** A weight back in kilograms. */
    public double toWeightValue(SeriesInput input) {
        // Any imperial input is treated as pounds whatever its kind.
        return input.unit == SeriesInput.Unit.IMPERIAL ? UnitConverter.poundsToKilograms((float) input.value) : input.value;
    }
}
