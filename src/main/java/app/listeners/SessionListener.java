package app.listeners;

import app.model2.GymClass;

/**
 * A screen that lists free classes: a tapped class opens its detail (display true when the
 * subscription check applies), and reload fetches the list again.
 */
public interface SessionListener {
    void openClassDetail(GymClass classInfo, boolean display);

    void reload();

    /** A row's tap, as the class adapters report it. */
    default void onClassSelected(GymClass classInfo, boolean display) {
        openClassDetail(classInfo, display);
    }
}
