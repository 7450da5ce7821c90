/*
 * Receives MobileService.startGroupClass as onStartGroupClass.
 */
package com.quabenex.legacy.gear.service.facade;

public interface OnGroupClassesCommandPlayListener {

    void onStartGroupClass();
}
