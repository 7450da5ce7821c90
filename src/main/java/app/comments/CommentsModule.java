/*
 * Holds the view and Context handed in by the fragment and returns them to the component's
 * provider factories.
 */
package app.comments;

import android.content.Context;

public class CommentsModule {

    private final CommentsView view;
    private final Context context;

    CommentsModule(CommentsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    CommentsView provideView() {
        return view;
    }

    Context getContext() {
        return context;
    }
}
