package format;

import android.content.Context;

/**
 * Builds SetValueFormatter, whose constructor is package-private; each call returns a new one.
 */
public abstract class SetValueFormatterFactory implements P6.a_2<SetValueFormatter> {

    public static SetValueFormatter create(Context context) {
        return new SetValueFormatter(context);
    }
}
