/*
 * Entry point for injecting dependencies into a WarmingUpAndLoadAlertFragment.
 */
package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

interface WarmingUpAndLoadAlertComponent {

    void inject(WarmingUpAndLoadAlertFragment fragment);
}
