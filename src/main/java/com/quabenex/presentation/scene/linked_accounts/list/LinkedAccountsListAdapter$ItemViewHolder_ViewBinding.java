/*
 * Connects one list row's four views to the holder's fields and later clears them. The constructor
 * looks up each view by id in the row layout, requiring it to be present and of the stated type,
 * and unbind() nulls the same fields.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class LinkedAccountsListAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    private LinkedAccountsListAdapter.ItemViewHolder target;

    @UiThread
    public LinkedAccountsListAdapter$ItemViewHolder_ViewBinding(LinkedAccountsListAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    }

    @Override
    public void unbind() {
        LinkedAccountsListAdapter.ItemViewHolder target = this.target;
        // A second unbind() throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.icon = null;
        target.title = null;
        target.check = null;
    }
}
