/*
 * Supplies the Navigator from TrainingProgramCompletedModule.providePermissionHelper, which builds
 * it from the module's view cast to a Fragment.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import dagger.internal.Preconditions;
import navigation.Navigator;
import dagger.internal.Factory;

public final class PermissionHelperFactory implements Factory<Navigator> {

    private final TrainingProgramCompletedModule module;

    public PermissionHelperFactory(TrainingProgramCompletedModule module) {
        this.module = module;
    }

    public static PermissionHelperFactory create(TrainingProgramCompletedModule module) {
        return new PermissionHelperFactory(module);
    }

    public static Navigator proxyProvidePermissionHelper(TrainingProgramCompletedModule instance) {
        // A null result throws NullPointerException; each call of get makes a new Navigator, and
        // the component's DoubleCheck wrapper caches the first one.
        return Preconditions.checkNotNullFromProvides(instance.providePermissionHelper());
    }

    @Override
    public Navigator get() {
        return proxyProvidePermissionHelper(module);
    }

}
