/*
 * RecyclerView adapter base that keeps item check state in the ChoiceMode it is given. It forwards
 * each query, save, restore, clear and visit to that object. Subclasses react to user-driven
 * changes through onToggleItem.
 */
package com.quabenex.ui.custom.recyclerview;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

public abstract class ChoiceCapableAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {


    private final ChoiceMode choiceMode;

    public ChoiceCapableAdapter(ChoiceMode choiceMode) {
        this.choiceMode = choiceMode;
    }

    /**
     * Updates only the stored state, with no onToggleItem callback and no redraw of the row.
     */
    public void onChecked(int position, boolean checked) {
        choiceMode.setChecked(position, checked);
    }

    public void toggleChecked(int position) {
        setChecked(position, !isChecked(position));
    }

    /**
     * The state is recorded first, so that onToggleItem and the rebind triggered by
     * notifyItemChanged both see the new value.
     */
    public void setChecked(int position, boolean checked) {
        choiceMode.setChecked(position, checked);
        onToggleItem(position, checked);
        notifyItemChanged(position);
    }

    public boolean isChecked(int position) {
        return choiceMode.isChecked(position);
    }

    void onSaveInstanceState(Bundle outState) {
        choiceMode.onSaveInstanceState(outState);
    }

    void onRestoreInstanceState(Bundle savedState) {
        choiceMode.onRestoreInstanceState(savedState);
    }

    public int getCheckedCount() {
        return choiceMode.getCheckedCount();
    }

    /**
     * True as soon as any single item is checked.
     */
    public boolean isMultipleSelectModeOnUse() {
        return getCheckedCount() > 0;
    }

    void clearChecks() {
        choiceMode.clearChecks();
    }

    public void visitChecks(ChoiceMode.Visitor v) {
        choiceMode.visitChecks(v);
    }

    public abstract void onToggleItem(int position, boolean checked);


}
