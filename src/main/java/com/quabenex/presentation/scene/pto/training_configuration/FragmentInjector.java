/*
 * Sets the presenter field on a TrainingConfigurationFragment. The component calls setPresenter
 * from inject, passing a newly built presenter on each call.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import dagger.MembersInjector;

public abstract class FragmentInjector implements MembersInjector<TrainingConfigurationFragment> {
    public static void setPresenter(final TrainingConfigurationFragment fragment, final TrainingConfigurationPresenter presenter) {
        fragment.presenter = presenter;
    }
}
