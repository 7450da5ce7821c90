package app.challenge.storage;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The live-class data kept on the device: whether the cached classes are outdated, and the ids of
 * the live classes whose reminders are scheduled.
 */
public interface LiveClassCache {

    Single getLiveClassesOutdated();

    Completable setLiveClassesOutdated(boolean outdated);

    Completable saveIds(List<String> ids);

    Single<List<String>> loadIds();
}
