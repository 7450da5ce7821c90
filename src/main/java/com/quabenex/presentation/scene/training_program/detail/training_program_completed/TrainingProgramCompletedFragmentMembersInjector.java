/*
 * Writes the presenter and Navigator straight into the fragment's package-private fields. The
 * component calls injectPresenter before injectPermissionHelper, and both fields must stay
 * non-private for these writes to compile.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import dagger.MembersInjector;
import navigation.Navigator;

public abstract class TrainingProgramCompletedFragmentMembersInjector
        implements MembersInjector<TrainingProgramCompletedFragment> {

    public static void injectPresenter(
            TrainingProgramCompletedFragment instance, TrainingProgramCompletedPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectPermissionHelper(TrainingProgramCompletedFragment instance, Navigator permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }

}
