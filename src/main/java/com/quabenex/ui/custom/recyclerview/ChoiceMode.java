/*
 * Contract for tracking which adapter positions are checked, saving and restoring that state
 * through a Bundle, and walking the checked positions through a Visitor callback.
 */
package com.quabenex.ui.custom.recyclerview;

import android.os.Bundle;

public interface ChoiceMode {

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedState);

    int getCheckedCount();

    void visitChecks(Visitor v);

    void setChecked(int position, boolean checked);

    void clearChecks();

    boolean isChecked(int position);

    interface Visitor {

        void onCheckedPosition(int position);
    }
}
