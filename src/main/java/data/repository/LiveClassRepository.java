package data.repository;

import com.quabenex.domain.model.LiveClassSchedule;

import X5.b_2;
import X5.t_2;

import java.util.List;

public class LiveClassRepository extends KeyValueStore {
    /**
     * Removes both entries together so the map and favourites are never left out of step.
     */
    public b_2 clearLiveClasses() {
        return b_2.o(() -> {
            removeValue("LIVE_CLASS_MAP");
            removeValue("FAVORITE_LIVE_CLASS_LIST");
        });
    }

    /**
     * A missing list is reported as an error rather than as an empty list, so callers can tell
     * "not loaded" from "no favourites".
     */
    public t_2 getFavoriteLiveClasses() {
        Object listObject = getValue("FAVORITE_LIVE_CLASS_LIST");
        if (listObject == null) {
            return t_2.j(new Exception());
        } else {
            return t_2.q((List) listObject);
        }
    }

	public t_2 getLiveClassMap() {
		Object resultObject = getValue("LIVE_CLASS_MAP");
		if (resultObject == null) {
			return t_2.j(new Exception());
		} else {
			return t_2.q((LiveClassSchedule) resultObject);
		}
	}

    public b_2 setFavoriteLiveClasses(List liveClassList) {
        return b_2.o(() -> putValue("FAVORITE_LIVE_CLASS_LIST", liveClassList));
    }

	public b_2 setLiveClassMap(LiveClassSchedule liveClassMap) {
		return b_2.o(() -> putValue("LIVE_CLASS_MAP", liveClassMap));
	}
}
