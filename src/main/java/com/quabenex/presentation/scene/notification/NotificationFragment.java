/*
 * Shows the notification list in a RecyclerView and turns user and system input into Rx streams.
 * onCreateView binds the views, builds a component that injects the adapter and presenter, then
 * sets up a broadcast receiver, the delete dialogs and the list. Refresh requests come from
 * onResume, refresh() and each NEW_NOTIFICATION broadcast, all through refreshSubject. Taps and
 * long clicks come from the adapter's subjects, and activity bus events are relayed through
 * activitySubject. Deleting runs through confirmDelete, then a bottom sheet, then a confirmation
 * dialog whose positive button emits the stored id on deleteSubject.
 */
package com.quabenex.presentation.scene.notification;

import component.api.ComponentProvider;

import io.reactivex.Observable;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ActivityNavigator;
import app.notification.NotificationFragmentListener;
import app.notification.NotificationListModel;
import app.notification.NotificationScreenPresenter;
import app.ui.PickerAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.base.BaseFragment;

import com.jakewharton.rxrelay2.PublishRelay;

import app.receiver.ReceiverRegistrar;

public class NotificationFragment extends BaseFragment implements NotificationView, ComponentProvider {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    NotificationScreenPresenter presenter;

    NotificationAdapter adapter;

    /**
     * These are PublishRelays: accept only pushes a value to current subscribers and nothing is
     * replayed, so any value emitted before something subscribes is lost.
     */
    private final PublishRelay refreshSubject = PublishRelay.create();
    private final PublishRelay activitySubject = PublishRelay.create();
    private final PublishRelay deleteSubject = PublishRelay.create();

    private NotificationActivity activity;
    private DeleteBottomSheetDialog deleteSheet;
    private Dialog deleteDialog;
    private BroadcastReceiver receiver;
    /**
     * Id of the row awaiting confirmation; confirmDelete overwrites it, and the dialog's positive
     * button emits whatever it holds at the moment of the tap.
     */
    private String pendingDeleteId;

    /**
     * The null checks build each dialog once per fragment instance, so later onCreateView calls
     * reuse them and add no second subscription to the sheet.
     */
    private void showDialogs() {
        if (deleteDialog == null) {
            deleteDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialog_Purchase)
                    .setTitleRes(R.string.warning_title)
                    .setMessageRes(R.string.notification_delete_message)
                    .setPositiveButton(R.string.action_yes, (dialog, which) -> deleteSubject.accept(pendingDeleteId))
                    .setNegativeButton(R.string.action_cancel, (dialog, which) -> {})
                    .build();
        }

        if (deleteSheet == null) {
            deleteSheet = new DeleteBottomSheetDialog();
            // The bottom sheet only asks first; the dialog confirms the actual deletion
            addDisposable(deleteSheet.getDeleteSubject().subscribe(e -> {
                deleteSheet.dismiss();
                deleteDialog.show();
            }));
        }
    }

    /**
     * Must run after getComponent().attach(this), because it installs the injected adapter; it
     * also creates deleteSheet, which confirmDelete depends on.
     */
    private void setupRecyclerView() {
        registerReceiver();
        showDialogs();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // The spacing dimension is read in pixels as a float and then cast, which truncates:
            // 12.75 becomes 12.
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Bottom spacing below every item
                outRect.set(0, 0, 0, (int) getResources().getDimension(R.dimen.notification_item_spacing));
            }
        });
    }

    public static NotificationFragment newInstance(Bundle args) {
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Each broadcast with the NEW_NOTIFICATION action pushes an Empty onto refreshSubject, the
     * same signal onResume sends.
     */
    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshSubject.accept(new Empty());
            }
        };
        if (getActivity() != null) {
            ReceiverRegistrar.register(getActivity(), receiver, new IntentFilter("NEW_NOTIFICATION"));
        }
    }

    /**
     * Guards against both a detached fragment and a receiver that was never created.
     */
    private void unregisterReceiver2() {
        if (getActivity() != null && receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public Observable deleteEvents() {
        return deleteSubject;
    }

    /**
     * Builds a new component on every call, with this fragment as the module's view and
     * getContext() as its Context; onCreateView uses it once to inject itself.
     */
    @Override
    public NotificationFragmentListener getComponent() {
        return NotificationComponentImpl.builder()
                .parentComponent(getAppComponent())
                .module(new NotificationFragmentModule(this, getContext()))
                .build();
    }

    @Override
    public void onNotificationAction(NotificationEvent event) {
        // event.action must not be null, because switching on a null enum throws
        // NullPointerException; NotificationMapper.toEvent supplies NONE in that case. NONE and
        // any other unlisted action take the default branch and open home.
        switch (event.action) {
            case NEW_TRAINING:
                // Needs the NotificationActivity captured in onAttach; with any other host this
                // action does nothing.
                if (activity != null)
                    activity.checkTrainingAndNavigate(false, "notification");
                break;

            // An empty classId here, or an empty deepLink below, ends the case without navigating;
            // it does not fall back to home.
            case NEW_REPLY:
                if (!TextUtils.isEmpty(event.classId))
                    ActivityNavigator.openPreFreeClassDetails(getContext(), event.classId);
                break;

            case DEEP_LINK:
                if (!TextUtils.isEmpty(event.deepLink))
                    ActivityNavigator.openUri(getContext(), event.deepLink);
                break;

            default:
                ActivityNavigator.openHome(getContext());
                break;
        }
    }

    @Override
    public void refresh() {
        refreshSubject.accept(new Empty());
    }

    @Override
    public void showNotifications(NotificationListModel model) {
        adapter.setData(model);
    }

    @Override
    public Observable activityEvents() {
        return activitySubject;
    }

    /**
     * Reads the adapter's long-click subject, as tapEvents reads its click subject, so the adapter
     * must already be injected when either is called.
     */
    @Override
    public Observable swipeEvents() {
        return adapter.getLongClickSubject();
    }

    /**
     * Requires setupRecyclerView to have run first, since deleteSheet is created there; the id is
     * kept until the user confirms in the dialog.
     */
    @Override
    public void confirmDelete(String notificationId) {
        pendingDeleteId = notificationId;
        deleteSheet.show(getFragmentManager(), DeleteBottomSheetDialog.class.getName());
    }

    @Override
    public Observable refreshEvents() {
        return refreshSubject;
    }

    @Override
    public Observable tapEvents() {
        return this.adapter.getClickSubject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a NotificationActivity host is kept; its event bus feeds activitySubject, which
        // forwards those events as activityEvents().
        if (context instanceof NotificationActivity) {
            activity = (NotificationActivity) context;
            activity.getEventBus().subscribe(activitySubject);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        // Binding comes first so mRecyclerView is set before setupRecyclerView uses it; injection
        // comes before setup so the adapter is not null when installed.
        ButterKnife.bind(this, view);
        getComponent().attach(this);
        setupRecyclerView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter stays null if onCreateView never ran, hence the check.
        if (presenter != null) presenter.destroy();
        unregisterReceiver2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground requests a reload.
        refreshSubject.accept(new Empty());
    }
}
