package confirmation;

import com.quabenex.presentation.scene.training_program.detail.subscription_confirmation.TrainingProgramSubscriptionConfirmationFragment;

/**
 * The subscription confirmation screen's component: it fills the screen's presenter.
 */
public interface ConfirmationComponent {

    void inject(TrainingProgramSubscriptionConfirmationFragment fragment);
}
