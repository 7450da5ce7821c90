package app.settings;

import android.content.Context;

/**
 * Builds ExecutionSettings, whose constructor is package-private; each call returns a new one.
 */
public abstract class ExecutionSettingsFactory implements P6.a_2<ExecutionSettings> {

    public static ExecutionSettings create(Context context) {
        return new ExecutionSettings(context);
    }
}
