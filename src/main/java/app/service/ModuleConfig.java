package app.service;

import android.content.Context;

/**
 * What the service factory builds the app's HTTP services from; created once by the Application
 * for its AppModule. Holds the application context, where the service settings are read.
 */
public class ModuleConfig {
    private final Context context;

    public ModuleConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
