/*
 * Receives MobileService's class-feedback commands, which set a rating and submit it.
 */
package com.quabenex.legacy.gear.service.facade;

public interface OnClassFeedbackCommandListener {

    void onSetFeedback(int rating);

    void onSubmit();
}
