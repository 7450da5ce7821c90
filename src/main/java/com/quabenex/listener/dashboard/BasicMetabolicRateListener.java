/*
 * Declares callbacks for a click on the BMR item and for a dialog being dismissed.
 */
package com.quabenex.listener.dashboard;

public interface BasicMetabolicRateListener {

    void onBmrClicked();

    void onDialogDismiss();
}
