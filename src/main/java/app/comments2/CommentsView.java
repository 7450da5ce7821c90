package app.comments2;

import X5.o_2;

/**
 * Adds viewState to the shared comments view; its emissions carry the challenge id that starts
 * loading.
 */
public interface CommentsView extends com.quabenex.presentation.common.ui.comments.CommentsView {
    o_2 viewState();
}
