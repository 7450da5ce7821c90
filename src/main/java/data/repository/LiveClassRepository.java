/*
 * Holds live-class data for one instance: a LiveClassSchedule under one key and a favorite list
 * under another. A missing entry is reported as a Single error carrying a plain Exception rather
 * than thrown at call time. Writes, and the clearing of both keys, run only on subscription.
 */
package data.repository;

import com.quabenex.domain.model.LiveClassSchedule;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public class LiveClassRepository extends KeyValueStore {
    public Completable clearLiveClasses() {
        return Completable.fromAction(() -> {
            removeValue("LIVE_CLASS_MAP");
            removeValue("FAVORITE_LIVE_CLASS_LIST");
        });
    }

    public Single getFavoriteLiveClasses() {
        Object listObject = getValue("FAVORITE_LIVE_CLASS_LIST");
        if (listObject == null) {
            return Single.error(new Exception());
        } else {
            // The cast happens at call time, so a stored value of the wrong type throws here
            // instead of reaching the Single.
            return Single.just((List) listObject);
        }
    }

	public Single getLiveClassMap() {
		Object resultObject = getValue("LIVE_CLASS_MAP");
		if (resultObject == null) {
			return Single.error(new Exception());
		} else {
			return Single.just((LiveClassSchedule) resultObject);
		}
	}

    public Completable setFavoriteLiveClasses(List liveClassList) {
        return Completable.fromAction(() -> putValue("FAVORITE_LIVE_CLASS_LIST", liveClassList));
    }

	public Completable setLiveClassMap(LiveClassSchedule liveClassMap) {
		return Completable.fromAction(() -> putValue("LIVE_CLASS_MAP", liveClassMap));
	}
}
