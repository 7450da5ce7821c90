package parser;

import java.util.ArrayList;
import java.util.List;

import X5.b_2;
import X5.t_2;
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
    public t_2 getLiveClassesOutdated() {
        return t_2.wrap(Single.fromCallable(() -> {
            synchronized (this) {
                return outdated;
            }
        }));
    }

    @Override
    public b_2 setLiveClassesOutdated(boolean outdated) {
        return b_2.wrap(Completable.fromAction(() -> {
            synchronized (this) {
                this.outdated = outdated;
            }
        }));
    }

    @Override
    public b_2 saveIds(List<String> ids) {
        return b_2.wrap(Completable.fromAction(() -> {
            synchronized (this) {
                this.ids = new ArrayList<>(ids);
            }
        }));
    }

    @Override
    public t_2<List<String>> loadIds() {
        return t_2.wrap(Single.fromCallable(() -> {
            synchronized (this) {
                return new ArrayList<>(ids);
            }
        }));
    }
}
