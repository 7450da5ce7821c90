/*
 * Acts as the live class screen's view. onCreateView binds the widgets, turns pull-to-refresh into
 * Empty events, then injects the adapter, helper and presenter through a newly built component
 * before attaching the adapters to the class list and the horizontal day strip. The getters hand
 * out the input streams: filter taps, refreshes, class taps and day selections. The show methods
 * take the results back. onDestroy disposes the presenter.
 */
package com.quabenex.presentation.scene.live_class.list;

import io.reactivex.Observable;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.base.BaseFragment;

import component.api.ComponentProvider;
import helper.ListHelper;
import com.jakewharton.rxrelay2.PublishRelay;

import java.util.List;

/**
 * The week's live classes: the weekdays to choose from (shown by the filter button), the chosen
 * day's classes (pulled down to refresh) and the room of a class that can be joined now.
 */
public class LiveClassListFragment extends BaseFragment implements LiveClassListView, ComponentProvider {

    /**
     * Each pull-to-refresh gesture pushes an Empty here, and getRefreshEvents returns this relay
     * as the refresh stream.
     */
    private final PublishRelay refreshEvents = PublishRelay.create();
    private RecyclerView recyclerView;
    private RecyclerView daysView;
    private View filterButton;
    private SwipeRefreshLayout refreshLayout;
    private View emptyStateView;

    /**
     * Filled by getComponent().inject(this) in onCreateView; all three are null before that call.
     */
    LiveClassListAdapter adapter;
    ListHelper listHelper;
    LiveClassListPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_class_list, container, false);
        recyclerView = view.findViewById(R.id.list);
        daysView = view.findViewById(R.id.days_list);
        filterButton = view.findViewById(R.id.filter_button);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        emptyStateView = view.findViewById(R.id.empty_state);
        refreshLayout.setOnRefreshListener(() -> refreshEvents.accept(new Empty()));
        // The adapter is injected before the presenter, whose constructor subscribes to the
        // adapter's streams.
        getComponent().inject(this);
        // The adapter exists only after injection, so attaching it must follow the inject call.
        recyclerView.setAdapter(adapter);
        daysView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        daysView.setAdapter(adapter.getWeekdayAdapter());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is still null if the view was never created, because injection happens in
        // onCreateView.
        if (presenter != null) presenter.dispose();
    }

    /** The screen has no back control of its own: the drawer and the system back leave it. */
    @Override
    public Observable getBackClicks() {
        return Observable.empty();
    }

    @Override
    public Observable getFilterClicks() {
        return v5.a_2.a(filterButton);
    }

    @Override
    public Observable getRefreshEvents() {
        return refreshEvents;
    }

    @Override
    public Observable getClassClicks() {
        return adapter.getEvents();
    }

    @Override
    public Observable getSelectedDay() {
        return adapter.getWeekdayAdapter().getDaySelections();
    }

    /**
     * Only the end of loading is shown: false stops the pull-to-refresh spinner, while true
     * changes nothing, because the pull gesture starts the spinner itself.
     */
    @Override
    public void showLoading(Boolean loading) {
        if (!loading) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showClasses(List models) {
        // An empty list shows the empty-state view, and the adapter then has no rows.
        emptyStateView.setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setItems(models);
    }

    @Override
    public void showDays(List dayItems) {
        // Only the strip's visibility follows dayItems: an empty list hides it, any other list
        // shows it.
        daysView.setVisibility(dayItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The room's id and password, and a button that opens its address. */
    @Override
    public void showRoomInfo(final RoomInfo roomInfo) {
        // Id and password come from the RoomInfo. Join opens roomInfo.url with ACTION_VIEW, and
        // Cancel has no listener, so it only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.live_class_room)
                .setMessage(getString(R.string.live_class_room_info, roomInfo.roomId, roomInfo.password))
                .setPositiveButton(R.string.live_class_join,
                        (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(roomInfo.url))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public LiveClassListComponent getComponent() {
        // A new component is built on every call, from the app component and a module holding this
        // fragment and its context.
        return DaggerLiveClassListComponent.builder()
                .appComponent(getAppComponent())
                .module(new LiveClassListModule(this, getContext()))
                .build();
    }
}
