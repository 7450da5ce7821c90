/*
 * Wires a NotificationScreenPresenter to hand-written store and view objects and to schedulers
 * that run work on the calling thread. It then pushes one id through the view's delete stream and
 * checks the shared list of ids. The store removes an id on deleteNotification and throws on
 * clear(), so a delete that wipes every notification fails the test. The view counts refresh()
 * calls and throws if an error event reaches it.
 */
package app.notification;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.quabenex.domain.model.PushNotification;
import com.quabenex.presentation.scene.notification.NotificationEvent;
import com.quabenex.presentation.scene.notification.NotificationMapper;
import com.quabenex.presentation.scene.notification.NotificationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.PushNotificationExecutor;
import errors.ErrorMapper;
import event.UiEvent;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import reactive.ActionBuilder;
import usecase.ActionUseCaseFactory;
import usecase.ClearNotificationsUseCaseFactory;
import usecase.ListUseCaseFactory;
import usecase.PushNotificationUseCaseFactory;
import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

@RunWith(RobolectricTestRunner.class)
// A plain Application: the presenter needs only a context.
@Config(application = android.app.Application.class)
public class NotificationScreenPresenterTest {

    /**
     * Ids the store holds. The test fills it before the delete and reads it afterwards.
     */
    private final List<String> stored = new ArrayList<>();

    /** The store of the screen: the notifications' ids, kept in a list. */
    private final PushNotificationExecutor store = new PushNotificationExecutor() {
        public ActionBuilder clear() {
            throw new AssertionError("a single delete cleared every notification");
        }

        // Removes only the given id. An id that is not in the list leaves it unchanged.
        public Completable deleteNotification(String id) {
            return Completable.fromAction(() -> stored.remove(id));
        }

        public ActionBuilder save(PushNotification notification) { return null; }

        public Single getAll() { return Single.just(new ArrayList<PushNotification>()); }

        public ActionBuilder markAsRead(String id) { return null; }

        public Single getUnreadCount() { return Single.just(0); }

        // Never emits, so any lookup by id would wait forever instead of answering.
        public Single getById(String id) { return Single.never(); }
    };

    @Test
    public void confirmingTheDeleteOfOneNotificationRemovesOnlyThatOne() {
        stored.add("a");
        stored.add("b");
        // A PublishRelay typed as Observable to match deleteEvents(). It is cast back later to
        // push a value.
        Observable<Object> deletes = PublishRelay.create();
        // An array, so the anonymous view can increment the count from inside.
        int[] refreshes = {0};
        NotificationView view = new NotificationView() {
            public void onNotificationAction(NotificationEvent event) { }
            public void refresh() { refreshes[0]++; }
            public void showNotifications(NotificationListModel sections) { }
            public Observable activityEvents() { return PublishRelay.create(); }
            public Observable swipeEvents() { return PublishRelay.create(); }
            public void confirmDelete(String id) { }
            public Observable deleteEvents() { return deletes; }
            public Observable refreshEvents() { return PublishRelay.create(); }
            public Observable tapEvents() { return PublishRelay.create(); }
            public void showMessage(int message) { }
            public void showProgress() { }
            public void hideProgress() { }
            // Throws, so any error routed to the view fails the test.
            public void handleUiEvent(UiEvent event) { throw new AssertionError("error shown"); }
        };
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run runs each task right away on the calling thread.
        LinkedAccountsFragmentMembers now = Runnable::run;
        // trampoline runs work on the current thread, so the presenter has reacted by the time
        // accept returns.
        LinkedAccountsComponent main = Schedulers::trampoline;

        // No other call follows the constructor before the delete is pushed, so the presenter
        // reacts to the view's streams from construction on.
        new NotificationScreenPresenter(context, new NotificationMapper(context), new ErrorMapper(context), view,
                ListUseCaseFactory.create(now, main, store), PushNotificationUseCaseFactory.create(now, main, store),
                ClearNotificationsUseCaseFactory.create(now, main, store), ActionUseCaseFactory.create(now, main, store));
        ((PublishRelay) deletes).accept("b");

        // Only "b" is gone, and the list was refreshed exactly once after the delete.
        assertEquals(1, stored.size());
        assertEquals("a", stored.get(0));
        assertEquals(1, refreshes[0]);
    }
}
