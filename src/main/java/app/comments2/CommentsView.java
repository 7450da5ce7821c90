/*
 * Adds to the shared comments view contract a stream carrying the challenge id to load.
 */
package app.comments2;

import io.reactivex.Observable;

public interface CommentsView extends com.quabenex.presentation.common.ui.comments.CommentsView {
    Observable viewState();
}
