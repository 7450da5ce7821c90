package format;

import android.content.Context;

/**
 * Builds MeasureFormatter, whose constructor is package-private; each call returns a new one.
 */
public abstract class MeasureFormatterFactory implements P6.a_2<MeasureFormatter> {

    public static MeasureFormatter create(Context context) {
        return new MeasureFormatter(context);
    }
}
