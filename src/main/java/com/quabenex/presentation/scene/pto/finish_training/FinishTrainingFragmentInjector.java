/*
 * Writes the presenter and the navigator into a FinishTrainingFragment's fields through static
 * setters.
 */
package com.quabenex.presentation.scene.pto.finish_training;

import navigation.Navigator;
import dagger.MembersInjector;

public abstract class FinishTrainingFragmentInjector implements MembersInjector {
    /**
     * The presenter arrives as an Object and is cast, so any other type fails with
     * ClassCastException.
     */
    public static void injectPresenter(final FinishTrainingFragment instance, final Object presenter) {
        instance.presenter = ((FinishTrainingPresenter)presenter);
    }

    public static void injectHelper(final FinishTrainingFragment instance, final Navigator helper) {
        instance.helper = helper;
    }
}
