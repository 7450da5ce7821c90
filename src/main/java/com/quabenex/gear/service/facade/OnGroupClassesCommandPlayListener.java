/*
 * Receives the single command to start a group class.
 */
package com.quabenex.gear.service.facade;

public interface OnGroupClassesCommandPlayListener {
    void onStartGroupClass();
}
