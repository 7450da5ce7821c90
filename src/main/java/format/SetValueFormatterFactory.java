package format;

import android.content.Context;
import javax.inject.Provider;

/**
 * Builds SetValueFormatter, whose constructor is package-private; each call returns a new one.
 */
public abstract class SetValueFormatterFactory implements Provider<SetValueFormatter> {

    public static SetValueFormatter create(Context context) {
        return new SetValueFormatter(context);
    }
}
