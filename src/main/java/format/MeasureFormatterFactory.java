package format;

import android.content.Context;
import javax.inject.Provider;

/**
 * Builds MeasureFormatter, whose constructor is package-private; each call returns a new one.
 */
public abstract class MeasureFormatterFactory implements Provider<MeasureFormatter> {

    public static MeasureFormatter create(Context context) {
        return new MeasureFormatter(context);
    }
}
