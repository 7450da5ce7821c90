/*
 * After the base binding runs, binds the fragment's RecyclerView from the inflated view;
 * findRequiredViewAsType needs a view with that id and of that type in the layout.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

public class LinkedAccountsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private LinkedAccountsFragment target;

    @UiThread
    public LinkedAccountsFragment_ViewBinding(LinkedAccountsFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }
}
