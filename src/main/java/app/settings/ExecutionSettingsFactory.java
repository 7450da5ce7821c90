package app.settings;

import android.content.Context;
import javax.inject.Provider;

/**
 * Builds ExecutionSettings, whose constructor is package-private; each call returns a new one.
 */
public abstract class ExecutionSettingsFactory implements Provider<ExecutionSettings> {

    public static ExecutionSettings create(Context context) {
        return new ExecutionSettings(context);
    }
}
