package app.training2;

import injection.FieldInjector;

public abstract class TrainingExecutionFragmentInjector implements FieldInjector {
    /**
     * Writes the package-private field directly, replacing any earlier presenter.
     */
    public static void injectPresenter(TrainingExecutionFragment trainingExecutionFragment, TrainingPresenter presenter) {
        trainingExecutionFragment.presenter = presenter;
    }
}
