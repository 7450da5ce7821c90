package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

public abstract class AlertViewProvider implements P6.a_2 {
    /**
     * Returns the view held by the module after passing it through O5.b_2.d.
     */
    public static WarmingUpAndLoadAlertView provideView(WarmingUpAndLoadAlertModule module) {
        return (WarmingUpAndLoadAlertView) O5.b_2.d(module.provideView());
    }
}
