/*
 * Keeps the checked positions of a list in a SparseBooleanArray that holds only true entries,
 * since unchecking deletes the key. The array's size is therefore the checked count, and its keys,
 * kept in ascending order, are the checked positions that save, restore and visitChecks use.
 */
package com.quabenex.ui.custom.recyclerview;

import android.os.Bundle;
import android.util.SparseBooleanArray;

/**
 * ChoiceMode where any number of positions can be checked at once.
 */
public class MultiChoiceMode implements ChoiceMode {

    private static final String STATE_CHECK_STATES = "checkStates";

    private SparseBooleanArray checkStates = new SparseBooleanArray();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the keys are saved, as an int array, because every stored value is true.
        int[] positions = new int[checkStates.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = checkStates.keyAt(i);
        }
        outState.putIntArray(STATE_CHECK_STATES, positions);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedState) {
        // Restoring replaces the current checks; a bundle without the array leaves none checked.
        checkStates.clear();
        int[] positions = savedState.getIntArray(STATE_CHECK_STATES);
        if (positions != null) {
            for (int position : positions) {
                checkStates.put(position, true);
            }
        }
    }

    @Override
    public int getCheckedCount() {
        return checkStates.size();
    }

    /** Visits the checked positions in ascending order. */
    @Override
    public void visitChecks(Visitor v) {
        for (int i = 0; i < checkStates.size(); i++) {
            v.onCheckedPosition(checkStates.keyAt(i));
        }
    }

    @Override
    public void setChecked(int position, boolean checked) {
        if (checked) {
            checkStates.put(position, true);
        } else {
            checkStates.delete(position);
        }
    }

    @Override
    public void clearChecks() {
        checkStates.clear();
    }

    @Override
    public boolean isChecked(int position) {
        // Absent positions read as unchecked.
        return checkStates.get(position, false);
    }
}
