package com.quabenex.presentation.scene.live_class.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

import i.a_2;

/**
 * Assigns the fragment's lists, filter button, refresh layout and empty state by id, on top of the
 * base fragment's bindings.
 */
public class LiveClassListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private LiveClassListFragment target;

    @UiThread
    public LiveClassListFragment_ViewBinding(LiveClassListFragment target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = a_2.d(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.daysView = a_2.d(source, R.id.days_list, "field 'daysView'", RecyclerView.class);
        target.filterButton = a_2.c(source, R.id.filter_button, "field 'filterButton'");
        target.refreshLayout = a_2.d(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.emptyStateView = a_2.c(source, R.id.empty_state, "field 'emptyStateView'");
    }
}
