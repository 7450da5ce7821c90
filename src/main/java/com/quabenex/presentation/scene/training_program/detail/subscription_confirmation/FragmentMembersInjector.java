/*
 * Static helper that the component uses to hand a presenter to the fragment by writing its
 * package-private presenter field directly.
 */
package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import confirmation.ConfirmationPresenter;
import dagger.MembersInjector;

/**
 * Injects the presenter into the confirmation fragment.
 */
public abstract class FragmentMembersInjector implements MembersInjector<TrainingProgramSubscriptionConfirmationFragment> {

    public static void injectPresenter(TrainingProgramSubscriptionConfirmationFragment fragment, ConfirmationPresenter presenter) {
        fragment.presenter = presenter;
    }

}
