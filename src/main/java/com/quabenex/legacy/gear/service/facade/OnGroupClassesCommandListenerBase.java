/*
 * Ignores the selection, and subclasses override onSelectGroupClass to act on it.
 */
package com.quabenex.legacy.gear.service.facade;

public class OnGroupClassesCommandListenerBase implements OnGroupClassesCommandListener {

    @Override
    public void onSelectGroupClass(int groupClassIndex) {

    }
}
