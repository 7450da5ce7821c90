package parser;

import java.util.ArrayList;
import java.util.List;

import app.challenge.storage.LiveClassCache;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The live-class cache, held in memory for the life of the process: whether the cached classes are
 * outdated (they are until the first load marks them current) and the ids of the live classes whose
 * reminders are scheduled.
 */
final class MemoryLiveClassCache implements LiveClassCache {
    static final MemoryLiveClassCache INSTANCE = new MemoryLiveClassCache();

    private boolean outdated = true;
    private List<String> ids = new ArrayList<>();

    @Override
    public Single getLiveClassesOutdated() {
        return Single.wrap(Single.fromCallable(() -> {
            synchronized (this) {
                return outdated;
            }
        }));
    }

    @Override
    public Completable setLiveClassesOutdated(boolean outdated) {
        return Completable.wrap(Completable.fromAction(() -> {
            synchronized (this) {
                this.outdated = outdated;
            }
        }));
    }

    @Override
    public Completable saveIds(List<String> ids) {
        return Completable.wrap(Completable.fromAction(() -> {
            synchronized (this) {
                this.ids = new ArrayList<>(ids);
            }
        }));
    }

    @Override
    public Single<List<String>> loadIds() {
        return Single.wrap(Single.fromCallable(() -> {
            synchronized (this) {
                return new ArrayList<>(ids);
            }
        }));
    }
}
