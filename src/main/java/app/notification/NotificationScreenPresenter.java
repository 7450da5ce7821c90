/*
 * Each user action comes in as a stream from the view, subscribed to in the constructor and kept
 * with addDisposable so BasePresenter can dispose of it. A refresh or an activity event reloads
 * the list. A tap fetches the notification, marks it read and passes its mapped event to the view.
 * A swipe only asks for confirmation, and a confirmed delete clears the notification and
 * refreshes. Every failure goes through showError.
 */
package app.notification;

import android.content.Context;

import com.quabenex.domain.model.PushNotification;
import com.quabenex.presentation.scene.notification.NotificationMapper;
import com.quabenex.presentation.scene.notification.NotificationView;

import java.util.List;

import app.usecase.ActionUseCase;
import errors.ErrorMapper;
import mvp.BasePresenter;
import usecase.ClearNotificationsUseCase;
import usecase.ListUseCase;
import usecase.PushNotificationUseCase;

/**
 * Loads the stored notifications on each refresh (or when the host activity asks), opens a tapped
 * one (marking it read) and asks before deleting on a long press.
 */
public class NotificationScreenPresenter extends BasePresenter {

    private final NotificationMapper mapper;
    private final ErrorMapper errorMapper;
    private final NotificationView view;
    private final ListUseCase listUseCase;
    private final PushNotificationUseCase notificationUseCase;
    private final ClearNotificationsUseCase clearUseCase;
    private final ActionUseCase markAsReadUseCase;

    public NotificationScreenPresenter(Context context, NotificationMapper mapper, ErrorMapper errorMapper,
                                       NotificationView view, ListUseCase listUseCase,
                                       PushNotificationUseCase notificationUseCase,
                                       ClearNotificationsUseCase clearUseCase, ActionUseCase markAsReadUseCase) {
        this.mapper = mapper;
        this.errorMapper = errorMapper;
        this.view = view;
        this.listUseCase = listUseCase;
        this.notificationUseCase = notificationUseCase;
        this.clearUseCase = clearUseCase;
        this.markAsReadUseCase = markAsReadUseCase;

        // The view's event streams are requested here, so the view must be able to provide them
        // when the presenter is built.
        addDisposable(view.refreshEvents().subscribe(event -> load()));
        addDisposable(view.tapEvents().subscribe(id -> open((String) id)));
        // A swipe does not delete anything. It asks, and the confirmed id comes back through
        // deleteEvents.
        addDisposable(view.swipeEvents().subscribe(id -> view.confirmDelete((String) id)));
        addDisposable(view.deleteEvents().subscribe(id -> delete((String) id)));
        addDisposable(view.activityEvents().subscribe(event -> load()));
    }

    private void load() {
        // The use case's list is untyped and is cast to PushNotification before mapping.
        addDisposable(listUseCase.execute().subscribe(
                list -> view.showNotifications(mapper.mapAll((List<PushNotification>) list)),
                this::showError));
    }

    private void open(String id) {
        addDisposable(notificationUseCase.execute(id).subscribe(notification -> {
            // Marking as read starts only after the notification is fetched, and the view
            // refreshes when it succeeds. onNotificationAction is called next without waiting for
            // it.
            addDisposable(markAsReadUseCase.execute(id).subscribe(view::refresh, this::showError));
            view.onNotificationAction(mapper.toEvent((PushNotification) notification));
        }, this::showError));
    }

    private void delete(String id) {
        addDisposable(clearUseCase.execute(id).subscribe(view::refresh, this::showError));
    }

    /**
     * The shared error path: the mapper turns any Throwable into a UI event for the view.
     */
    private void showError(Throwable error) {
        view.handleUiEvent(errorMapper.map(error));
    }
}
