/*
 * Dagger member-injection helper that assigns the given EquipmentState to the fragment's
 * package-private injectedInterceptor field.
 */
package app.account.ui;

import app.flow.EquipmentState;

import dagger.MembersInjector;

public abstract class TrainingSetupInjector implements MembersInjector<TrainingSetupFragment> {

    public static void injectInterceptor(TrainingSetupFragment instance, EquipmentState provider) {
        instance.injectedInterceptor = provider;
    }
}
