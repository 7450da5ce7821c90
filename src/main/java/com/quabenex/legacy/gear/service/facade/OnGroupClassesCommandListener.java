/*
 * Receives the group-class index passed to MobileService.showGroupClassDetail.
 */
package com.quabenex.legacy.gear.service.facade;

public interface OnGroupClassesCommandListener {

    void onSelectGroupClass(int groupClassIndex);
}
