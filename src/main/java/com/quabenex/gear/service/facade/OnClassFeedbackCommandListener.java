/*
 * Receives feedback commands: setting a rating value and submitting it.
 */
package com.quabenex.gear.service.facade;

public interface OnClassFeedbackCommandListener {
    void onSetFeedback(int feedback);

    void onSubmit();
}
