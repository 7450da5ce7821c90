/*
 * Binds the fragment's list and empty-state views by id, after the base class binding has run. The
 * list must be a RecyclerView, while the empty state can be any view, and a missing id makes
 * binding fail.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class LiveClassFavoriteFragment_ViewBinding extends BaseFragment_ViewBinding {
    private LiveClassFavoriteFragment target;

    @UiThread
    public LiveClassFavoriteFragment_ViewBinding(LiveClassFavoriteFragment target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.emptyStateView = Utils.findRequiredView(source, R.id.empty_state, "field 'emptyStateView'");
    }
}
