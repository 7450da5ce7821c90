package customtraining;

import com.quabenex.presentation.scene.onboarding.custom_training.CustomTrainingFragment;

/**
 * The custom training screen's component: fills the fragment's injected fields.
 */
public interface CustomTrainingListener {
    void inject(CustomTrainingFragment fragment);
}
