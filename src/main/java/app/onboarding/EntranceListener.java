package app.onboarding;

import com.quabenex.presentation.scene.onboarding.entrance.EntranceFragment;

/**
 * The entrance screen's component: fills the fragment's injected fields.
 */
public interface EntranceListener {
    void inject(EntranceFragment fragment);
}
