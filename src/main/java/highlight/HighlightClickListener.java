package highlight;

import app.model2.Highlight;

/**
 * Told when the user taps a highlight (a home banner); the home screen opens what its action names.
 */
public interface HighlightClickListener {
    void onHighlightClick(Highlight highlight);
}
