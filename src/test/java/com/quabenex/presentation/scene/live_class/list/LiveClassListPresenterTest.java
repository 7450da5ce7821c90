/*
 * Builds LiveClassListPresenter directly with in-memory fakes for the repository, the notification
 * displayer and the view, then drives it by pushing values into the relays the view hands out.
 * Each use case gets a direct executor and the trampoline scheduler, so every emission is fully
 * handled before accept returns and assertions can follow at once. The repository fake keeps
 * Monday's classes and a set of favourite ids. The displayer fake counts reminder cancellations
 * and records each list passed for scheduling. The view fake records the last items and room shown
 * and fails the test on any UI event.
 */
package com.quabenex.presentation.scene.live_class.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.quabenex.domain.model.LiveClass;
import com.quabenex.domain.model.PushNotification;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;
import app.model.LiveClassRepository;
import errors.ErrorMapper;
import event.UiEvent;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import liveclass.EnrollLiveClassUseCase;
import liveclass.JoinLiveClassUseCase;
import liveclass.LoadLiveClassesUseCase_Factory;
import liveclass.RemoveLiveClassUseCase_Factory;
import liveclass.ScheduleLiveClassUseCase;
import usecase.FavoriteLiveClassUseCase;
import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

@RunWith(RobolectricTestRunner.class)
public class LiveClassListPresenterTest {

    /**
     * One hour in milliseconds; start times are set relative to the current clock, so one class
     * lies ahead and the other has already begun.
     */
    private static final long HOUR = 3_600_000L;

    /**
     * Classes returned for Monday; every other day gets an empty list.
     */
    private final List<LiveClass> monday = new ArrayList<>();
    /**
     * Favourite class ids, toggled by setFavorite.
     */
    private final Set<Integer> favorites = new HashSet<>();
    /**
     * Each list passed to scheduleLiveClasses, in call order.
     */
    private final List<List<LiveClass>> scheduled = new ArrayList<>();
    /**
     * Number of times cancelLiveClassReminders has run.
     */
    private int cancelled;

    /** The classes of Monday, and the favorites marked by id. */
    private final LiveClassRepository repository = new LiveClassRepository() {
        // Favourites are filtered out of Monday's list by id, so an id counts only if its class
        // was added to monday.
        public Single getFavoriteLiveClasses() {
            List<LiveClass> result = new ArrayList<>();
            for (LiveClass liveClass : monday) {
                if (favorites.contains(liveClass.id)) result.add(liveClass);
            }
            return Single.just(result);
        }
        public Single clearLiveClasses() { return Single.just(false); }
        public Single getLiveClasses(LiveClass.WeekDay day) {
            // isFavorite is recomputed from the id set on every load, which is how the reload
            // after a tap shows the class as favourite.
            for (LiveClass liveClass : monday) liveClass.isFavorite = favorites.contains(liveClass.id);
            // A new list is returned each time, but it holds the same LiveClass objects, which
            // lets a later test compare a scheduled class by identity.
            return Single.just(day == LiveClass.WeekDay.MONDAY ? new ArrayList<>(monday) : new ArrayList<>());
        }
        public Completable setFavorite(Integer id) {
            return Completable.fromAction(() -> {
                // remove returns false when the id was absent, so one call adds a missing id and
                // removes a present one, and two calls undo each other.
                if (!favorites.remove(id)) favorites.add(id);
            });
        }
        public Completable markLiveClassesStale() { return Completable.complete(); }
    };

    /**
     * Members these tests do not reach return null; only the cancel and schedule calls for
     * live-class reminders return working Completables.
     */
    private final NotificationDisplayer reminders = new NotificationDisplayer() {
        public Completable showTrainingProgress(boolean cancel, boolean failed, int progress, String id, int classID) { return null; }
        public Completable showPushNotification(PushNotification notification) { return null; }
        public Completable scheduleFirstTrainingReminder(long waitTimeMs) { return null; }
        public Completable cancelLiveClassReminders() { return Completable.fromAction(() -> cancelled++); }
        public Single checkNotificationsEnabled() { return null; }
        public Completable cancelAll() { return null; }
        public Completable scheduleLiveClasses(List<LiveClass> liveClasses) {
            return Completable.fromAction(() -> scheduled.add(liveClasses));
        }
        public Completable showDownloadProgress(boolean cancel, boolean failed, int progress, String id, String workoutId) { return null; }
    };

    /**
     * Typed as plain Observable so the view fake can return them; the tests cast back to
     * PublishRelay to emit.
     */
    private final Observable<Object> days = PublishRelay.create();
    private final Observable<Object> classClicks = PublishRelay.create();
    private List shown;
    private RoomInfo room;

    private final LiveClassListView view = new LiveClassListView() {
        public Observable getBackClicks() { return PublishRelay.create(); }
        public Observable getFilterClicks() { return PublishRelay.create(); }
        public Observable getRefreshEvents() { return PublishRelay.create(); }
        public Observable getClassClicks() { return classClicks; }
        public Observable getSelectedDay() { return days; }
        public void showLoading(Boolean loading) { }
        public void showClasses(List models) { shown = models; }
        public void showDays(List dayItems) { }
        public void showRoomInfo(RoomInfo roomInfo) { room = roomInfo; }
        public void showMessage(int message) { }
        public void showProgress() { }
        public void hideProgress() { }
        // Any error routed to the view fails the test at once, carrying the event's message.
        public void handleUiEvent(UiEvent event) { throw new AssertionError("error shown: " + event.getMessage()); }
    };

    /**
     * Makes a 60-minute Yoga class whose room id and URL contain the id, so the room assertions
     * can tell which class was opened.
     */
    private static LiveClass liveClass(int id, Date start) {
        LiveClass liveClass = new LiveClass();
        liveClass.id = id;
        liveClass.activity = "Yoga";
        liveClass.duration = 60;
        liveClass.startDate = start;
        liveClass.roomId = "room" + id;
        liveClass.roomUrl = "https://room.example/" + id;
        return liveClass;
    }

    private void startPresenter() {
        Context context = RuntimeEnvironment.getApplication();
        LinkedAccountsFragmentMembers now = Runnable::run;
        LinkedAccountsComponent main = Schedulers::trampoline;
        // No reference to the presenter is kept, so the tests reach it only through the view's
        // relays, which it must have subscribed to by the time this constructor returns.
        new LiveClassListPresenter(new LiveClassMapper(), new ErrorMapper(context),
                new FavoriteLiveClassUseCase(now, main, repository), new EnrollLiveClassUseCase(now, main, repository),
                new JoinLiveClassUseCase(now, main, repository, RemoveLiveClassUseCase_Factory.newInstance(now, main, repository, reminders)),
                LoadLiveClassesUseCase_Factory.newInstance(now, main, repository),
                new ScheduleLiveClassUseCase(now, main, reminders), null,
                RemoveLiveClassUseCase_Factory.newInstance(now, main, repository, reminders), context, view);
    }

    @Test
    public void tappingALaterClassOfTheChosenDayMarksItFavoriteAndSchedulesItsReminder() {
        // Five hours ahead (for example, 10:00 now gives a 15:00 start), so the class has not
        // begun and a tap takes the favourite path rather than the join path.
        LiveClass later = liveClass(7, new Date(System.currentTimeMillis() + 5 * HOUR));
        monday.add(later);
        startPresenter();

        ((PublishRelay) days).accept(LiveClass.WeekDay.MONDAY);
        assertEquals(1, shown.size());
        LiveClassItem item = (LiveClassItem) shown.get(0);
        assertEquals(Boolean.FALSE, item.favorite);

        ((PublishRelay) classClicks).accept(item);

        // Existing reminders are cancelled once, and the new favourite list is scheduled once,
        // with this same class object first.
        assertEquals(1, cancelled);
        assertEquals(1, scheduled.size());
        assertSame(later, scheduled.get(0).get(0));
        // The day is shown again, with the class now a favorite.
        assertEquals(Boolean.TRUE, ((LiveClassItem) shown.get(0)).favorite);
        // No room is shown, because the class has not started.
        assertNull(room);
    }

    @Test
    public void tappingAClassThatHasStartedShowsItsRoomAndKeepsTheFavorites() {
        // The class started ten minutes (600000 ms) ago, so the tap takes the join path.
        monday.add(liveClass(3, new Date(System.currentTimeMillis() - 10 * 60_000L)));
        startPresenter();
        ((PublishRelay) days).accept(LiveClass.WeekDay.MONDAY);

        ((PublishRelay) classClicks).accept(shown.get(0));

        assertEquals("room3", room.roomId);
        assertEquals("https://room.example/3", room.url);
        // The join path leaves the favourites and the reminder schedule untouched.
        assertEquals(0, favorites.size());
        assertEquals(0, scheduled.size());
    }
}
