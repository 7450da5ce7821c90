package com.quabenex.presentation.scene.linked_accounts.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

/**
 * Binds the row views by id. A missing id, or a view of the wrong class, fails at bind time.
 */
public class LinkedAccountsListAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    private LinkedAccountsListAdapter.ItemViewHolder target;

    @UiThread
    public LinkedAccountsListAdapter$ItemViewHolder_ViewBinding(LinkedAccountsListAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.view = i.a_2.c(source, R.id.view, "field 'view'");
        target.icon = i.a_2.d(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = i.a_2.d(source, R.id.title, "field 'title'", TextView.class);
        target.check = i.a_2.d(source, R.id.check, "field 'check'", ImageView.class);
    }

    @Override
    public void unbind() {
        LinkedAccountsListAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.icon = null;
        target.title = null;
        target.check = null;
    }
}
