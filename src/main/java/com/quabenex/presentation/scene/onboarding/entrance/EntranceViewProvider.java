/*
 * Reads the view from an EntranceModule for the component and throws NullPointerException, through
 * dagger's checkNotNullFromProvides, if it is null.
 */
package com.quabenex.presentation.scene.onboarding.entrance;

import dagger.internal.Preconditions;
import app.onboarding.EntranceView;
import javax.inject.Provider;

public abstract class EntranceViewProvider implements Provider<EntranceView> {
    public static EntranceView provideView(EntranceModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideView());
    }
}
