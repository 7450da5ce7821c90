/*
 * Callbacks the presenter uses to finish loading, show the gender, and open an environment screen.
 */
package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

import mvp.BaseView;

interface WarmingUpAndLoadAlertView extends BaseView {
    void finishLoading();

    void showGender(GenderRequest genderRequest);

    void openHomeEnvironment();

    void openOtherEnvironment();
}
