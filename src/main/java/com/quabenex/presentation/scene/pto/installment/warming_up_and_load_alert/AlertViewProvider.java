package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

import javax.inject.Provider;
import app.di3.Preconditions;

public abstract class AlertViewProvider implements Provider {
    /**
     * Returns the view held by the module after passing it through Preconditions.checkProvidedReturn.
     */
    public static WarmingUpAndLoadAlertView provideView(WarmingUpAndLoadAlertModule module) {
        return Preconditions.checkProvidedReturn(module.provideView());
    }
}
