package listener;

/**
 * Told the approximate vertical scroll offset of a list, in pixels.
 */
public interface ScrollChangedListener {
    void onScrolled(int scrollY);
}
