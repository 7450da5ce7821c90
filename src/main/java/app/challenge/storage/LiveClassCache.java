package app.challenge.storage;

import java.util.List;

import X5.b_2;
import X5.t_2;

/**
 * The live-class data kept on the device: whether the cached classes are outdated, and the ids of
 * the live classes whose reminders are scheduled.
 */
public interface LiveClassCache {

    t_2 getLiveClassesOutdated();

    b_2 setLiveClassesOutdated(boolean outdated);

    b_2 saveIds(List<String> ids);

    t_2<List<String>> loadIds();
}
