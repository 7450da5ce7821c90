/*
 * Holds one gender option, MALE or FEMALE, that is passed to the view for display.
 */
package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

class GenderRequest {
    final Option option;

    enum Option {
        MALE,
        FEMALE
    }

    public GenderRequest(Option option) {
        this.option = option;
    }
}
