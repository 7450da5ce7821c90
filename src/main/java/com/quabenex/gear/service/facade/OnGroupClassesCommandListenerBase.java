/*
 * Empty default for group class selection; a subclass overrides onSelectGroupClass to react.
 */
package com.quabenex.gear.service.facade;

public class OnGroupClassesCommandListenerBase implements OnGroupClassesCommandListener {
    @Override
    public void onSelectGroupClass(int classId) { }
}
