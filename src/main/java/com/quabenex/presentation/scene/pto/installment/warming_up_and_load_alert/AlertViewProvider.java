package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

import javax.inject.Provider;

public abstract class AlertViewProvider implements Provider {
    /**
     * Returns the view held by the module after passing it through O5.b_2.d.
     */
    public static WarmingUpAndLoadAlertView provideView(WarmingUpAndLoadAlertModule module) {
        return (WarmingUpAndLoadAlertView) O5.b_2.d(module.provideView());
    }
}
