package app.database;

import io.requery.BlockingEntityStore;
import io.requery.reactivex.ReactiveSupport;

/** Wraps a blocking requery data store as the app's reactive DatabaseWrapper. */
public final class DatabaseWrapperFactory {

    private DatabaseWrapperFactory() {
    }

    public static DatabaseWrapper create(BlockingEntityStore<Object> store) {
        return new DatabaseWrapper(ReactiveSupport.toReactiveStore(store));
    }
}
