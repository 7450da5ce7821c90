/*
 * Holds the view and Context supplied by the fragment and returns them as given; nulls are caught
 * only by the provider classes that call it.
 */
package app.training2;

import android.content.Context;

public class TrainingModule {
    private final TrainingView view;
    private final Context context;

    TrainingModule(TrainingView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context provideContext() {
        return context;
    }

    TrainingView provideView() {
        return view;
    }
}
