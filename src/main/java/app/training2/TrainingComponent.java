package app.training2;

/**
 * Component contract that injects the training execution fragment.
 */
public interface TrainingComponent {
    void inject(final TrainingExecutionFragment fragment);
}
