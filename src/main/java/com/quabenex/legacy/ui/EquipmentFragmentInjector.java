package com.quabenex.legacy.ui;

import N5.a_2;

import app.flow.EquipmentState;

/**
 * Static setter that stores the equipment state in the fragment's field.
 */
public abstract class EquipmentFragmentInjector implements a_2 {
    public static void injectEquipmentState(EquipmentFragment instance, EquipmentState state) {
        instance.equipmentState = state;
    }
}
