package com.quabenex.listener;

/**
 * Register flow callbacks; onAction receives one of the screen constants below.
 */
public interface RegisterFlowListener {

    /**
     * Used when user wants to close the register flux
     */
    void onClose();

    /**
     * Used when user input something e.g. click on button
     */
    void onAction( final int action );

    /**
     * Show user welcome screen
     */
    int START_NOW = 0;

    /**
     * Show register screen
     */
    int EMAIL_REGISTER = 1;

    /**
     * Show login screen
     */
    int LOGIN = 2;

    /**
     * Show forgot password screen
     */
    int FORGOT_PASSWORD = 3;

    /**
     * Show terms of use view
     */
    int USER_TERMS = 4;
}
