/*
 * Assigns an EquipmentState into the equipmentState field of an EquipmentFragment.
 */
package com.quabenex.legacy.ui;

import dagger.MembersInjector;

import app.flow.EquipmentState;

public abstract class EquipmentFragmentInjector implements MembersInjector {
    public static void injectEquipmentState(EquipmentFragment instance, EquipmentState state) {
        instance.equipmentState = state;
    }
}
