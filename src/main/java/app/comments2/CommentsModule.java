/*
 * Holds the view and context that the comments component hands to the objects it builds; the
 * fragment supplies itself and its context.
 */
package app.comments2;

import android.content.Context;

public class CommentsModule {

    private final CommentsView view;

    private final Context context;

    CommentsModule(CommentsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context context() {
        return this.context;
    }

    CommentsView view() {
        return view;
    }
}
