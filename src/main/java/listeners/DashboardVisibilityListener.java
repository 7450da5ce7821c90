package listeners;

/** A dashboard panel told when the scroll brings it on screen, so it can animate then. */
public interface DashboardVisibilityListener {
    void onVisibleOnScreen();
}
