package format;

import android.content.Context;

import app.input.SeriesInput;

import com.quabenex.R;

/**
 * Turns a set's reported number into the picker value and the text shown for it: repetitions as
 * "12 Repetitions", other values as seconds shown "m:ss".
 */
public class SetValueFormatter {
    private final Context context;

    SetValueFormatter(Context context) {
        this.context = context;
    }

    public SeriesInput formatRepetition(int repetitions) {
        return new SeriesInput(SeriesInput.Kind.REPETITION, repetitions, SeriesInput.Unit.SI,
                String.format("%d %s", repetitions, context.getString(R.string.repetitions)));
    }

    public SeriesInput formatValue(int seconds) {
        return new SeriesInput(SeriesInput.Kind.DURATION_SEC, seconds, SeriesInput.Unit.SI,
                String.format("%d:%02d", seconds / 60, seconds % 60));
    }
}
