package app.database;

import io.requery.reactivex.ReactiveEntityStore;

/**
 * The app's local entity store (trainings, series, videos, audio, disabled exercise codes and
 * downloaded media of app.media), as the DI graph hands it to ProviderFeatureFlags.
 */
public class DatabaseWrapper extends J6.b_2 {

    public DatabaseWrapper(ReactiveEntityStore<Object> store) {
        super(store);
    }
}
