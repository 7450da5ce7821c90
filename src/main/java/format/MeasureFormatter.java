package format;

import android.content.Context;

import com.quabenex.R;
import com.quabenex.domain.model.MetricSystem;

/**
 * Formats a training load, kept in kilograms, for the user's unit system: kilograms for SI,
 * pounds (rounded) for IMPERIAL.
 */
public class MeasureFormatter {
    private static final double POUNDS_PER_KILOGRAM = 2.20462;

    private final Context context;

    MeasureFormatter(Context context) {
        this.context = context;
    }

    public FormattedValue formatLoad(int loadKilograms, MetricSystem metricSystem) {
        if (metricSystem == MetricSystem.IMPERIAL) {
            long pounds = Math.round(loadKilograms * POUNDS_PER_KILOGRAM);
            return new FormattedValue(String.format("%s %s", pounds, context.getString(R.string.load_unit_lb)));
        }
        return new FormattedValue(String.format("%s %s", loadKilograms, context.getString(R.string.kg)));
    }

    /** A value ready to show. */
    public static class FormattedValue {
        public final String text;

        FormattedValue(String text) {
            this.text = text;
        }
    }
}
