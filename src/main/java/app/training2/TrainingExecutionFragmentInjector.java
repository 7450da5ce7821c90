/*
 * Static setter that the component uses to place a presenter into the fragment's package-private
 * field.
 */
package app.training2;

import dagger.MembersInjector;

public abstract class TrainingExecutionFragmentInjector implements MembersInjector {
    public static void injectPresenter(TrainingExecutionFragment trainingExecutionFragment, TrainingPresenter presenter) {
        trainingExecutionFragment.presenter = presenter;
    }
}
