/*
 * Its static method writes a ready presenter straight into the fragment's package-visible
 * presenter field; CustomTrainingComponent calls it on each inject.
 */
package com.quabenex.presentation.scene.onboarding.custom_training;

import customtraining.CustomTrainingPresenter;
import dagger.MembersInjector;

public abstract class CustomTrainingFragmentInjector implements MembersInjector<CustomTrainingFragment> {
    public static void injectPresenter(CustomTrainingFragment instance, CustomTrainingPresenter presenter) {
        instance.presenter = presenter;
    }
}
