/*
 * Carries a message text and a numeric code; the constructor takes the code first.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

class ShowMessageEvent {
    final String message;
    final int code;

  public ShowMessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
