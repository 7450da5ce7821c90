/*
 * Drives the home screen under Robolectric after a TestBackend login, covering its highlight
 * cards, banner pager and notification badge, the watch commands and a products push. Each test
 * gets a fresh backend from the rule and may seed it first, with pushes or premium, before home is
 * built. startHome builds home without running what its setup posted; openHome then idles the main
 * looper. Tests that draw use startHome and poll frame by frame. unread draws a view into a bitmap
 * and checks each text's contrast against the pixel just left of it. assertCurrentDotShows scans
 * the indicator's middle row for dots, and banners steps the pager through every position to
 * collect what its pages show.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.quabenex.R;
import com.quabenex.domain.model.PushNotification;
import com.quabenex.legacy.gear.service.ProviderService;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.presentation.scene.push.PushMessageListenerService;
import com.rd.PageIndicatorView;
import com.samsung.android.sdk.accessory.SAPeerAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.model.PushNotificationExecutor;
import backend.TestBackend;

/** Home as the login opens it: the highlight cards (each opens its screen), the banners (the server's opens its screen) and the unread-notification badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Tests that need a premium account call grantPremium on this backend before logging in, so
     * the login and home both see that account.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Logs in as the seeded user and opens the home screen that the login started. The watch service
     * binds no binder (ProviderService.onBind answers null), so, as on a device, it never connects.
     */
    public static HomeActivity openHome() {
        // This account is not granted premium by the rule, so it gets the free user's banners
        // unless a test calls backend.grantPremium first.
        return openHome("ana@demo.example", "treino123");
    }

    /**
     * Public so other screens' tests can start from a home in the same state.
     */
    public static HomeActivity openHome(String email, String password) {
        HomeActivity activity = startHome(email, password);
        // Runs what setup posted to the main looper, so the returned home has had its first posted
        // work. Later asynchronous loads still need the waitFor calls the tests make.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** As openHome, at its first frame: what its start posted (the pictures Picasso hands over) has not run yet. */
    private static HomeActivity startHome(String email, String password) {
        // Declared before the activity is built, so a bind that home makes during setup finds the
        // service unbindable.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ProviderService.class));
        // The activity is built from the Intent the login started, so whatever extras the login
        // put there reach home.
        Intent home = TestBackend.logIn(email, password);
        // setup() takes the activity through create, start, resume and visible. Because the looper
        // is not idled, posted work is still pending.
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    private static void push(String id) {
        // Only the id is set. Each saved notification adds to the unread count, so two saves give
        // the badge "2".
        PushNotification notification = new PushNotification();
        notification.id = id;
        // The notification is saved through the application's component before home is opened, so
        // the saved list is in place when home loads its count.
        PushNotificationExecutor pushes = ((BTLiveApplication) RuntimeEnvironment.getApplication()).getComponent().bundleManagerGetter();
        // blockingAwait holds the test until the save completes. Without it, home could read the
        // count before the save lands.
        pushes.save(notification).blockingAwait();
    }

    /** A card counts taps on its container (bound by its number, pinned as terms_content). */
    private static String tapCard(HomeActivity activity, int card) {
        TestBackend.tap(activity.findViewById(card).findViewById(R.id.terms_content));
        // peek leaves the Intent queued, so the getNextStartedActivity below takes exactly the one
        // this tap started.
        TestBackend.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the Intent from the queue, so successive tapCard calls
        // each see only the screen their own tap started.
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheCardsAndTheUnreadCountAndOpensNotifications() {
        // Both pushes are saved before home opens, which is why the badge is expected to read "2".
        push("p1");
        push("p2");
        HomeActivity activity = openHome();

        View first = activity.findViewById(R.id.first_card);
        assertEquals(activity.getString(R.string.personal_trainer_home_highlight),
                ((TextView) first.findViewById(R.id.title_text_view)).getText().toString());
        // INVISIBLE, not GONE: the fourth card keeps its place in the layout but is not shown.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fourth_card).getVisibility());

        // The order of taps does not matter because each tapCard consumes the Intent its tap
        // produced.
        assertEquals(TabbedFreeClassActivity.class.getName(), tapCard(activity, R.id.second_card));
        assertEquals(com.quabenex.presentation.scene.greetings.GreetingsActivity.class.getName(), tapCard(activity, R.id.first_card));
        assertEquals(com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity.class.getName(), tapCard(activity, R.id.third_card));

        View badge = activity.findViewById(R.id.badge_container);
        // The badge appears only once the unread count has loaded asynchronously, so the test
        // polls for it.
        TestBackend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", ((TextView) activity.findViewById(R.id.badge_text)).getText().toString());
        // The button shows the platform's notifications bell beside its badge.
        ImageView bell = (ImageView) ((ViewGroup) badge.getParent()).getChildAt(0);
        // The bell is taken as the first child of the badge's parent, so this relies on the layout
        // keeping the image before the badge.
        assertEquals(android.R.drawable.ic_popup_reminder, Shadows.shadowOf(bell.getDrawable()).getCreatedFromResId());
        // The tap goes to the badge's parent, which is the whole button, not the badge itself.
        TestBackend.tap(((View) badge.getParent()));
        assertEquals(com.quabenex.presentation.scene.notification.NotificationActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Drawn as shown, the texts that contrast less than 4.5:1 with what lies just left of them, each with that colour. */
    private static List<String> unread(View shown, TextView... texts) {
        // The bitmap is only as large as shown. Each text must lie inside shown with its left edge
        // at least 4 px from shown's left edge, or getPixel throws IllegalArgumentException.
        Bitmap drawn = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
        shown.draw(new Canvas(drawn));
        int[] origin = new int[2];
        // Window coordinates of shown are subtracted from each text's coordinates to turn them
        // into bitmap coordinates.
        shown.getLocationInWindow(origin);
        List<String> unread = new ArrayList<>();
        for (TextView text : texts) {
            int[] at = new int[2];
            text.getLocationInWindow(at);
            // Samples 4 px left of the text, halfway down it. For example, a text at window (40,
            // 300), 20 px tall, inside shown at (0, 0) samples pixel (36, 310).
            int backdrop = drawn.getPixel(at[0] - origin[0] - 4, at[1] - origin[1] + text.getHeight() / 2);
            // 4.5:1 is the WCAG AA threshold for normal text. ColorUtils.calculateContrast throws
            // if the backdrop pixel is translucent, so that case fails the test instead of being
            // listed.
            if (ColorUtils.calculateContrast(text.getCurrentTextColor(), backdrop) < 4.5) {
                // Entries read like "Title on #ff000000", the backdrop as ARGB hex, so a failure
                // shows which colour the text sat on.
                unread.add(text.getText() + " on #" + Integer.toHexString(backdrop));
            }
        }
        return unread;
    }

    /**
     * Drawn, frame by frame, each card's title contrasts with the placeholder shown until frames have
     * laid the cards out and Picasso has handed the pictures over, and then with its picture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCardTitlesReadOnTheirPictures() {
        // startHome, not openHome, so the very first frames, before any posted work has run, are
        // sampled too.
        HomeActivity activity = startHome("ana@demo.example", "treino123");
        List<String> unread = new ArrayList<>();
        List<String> loading = new ArrayList<>();
        // unread is never cleared, so a low-contrast title in any frame is kept. loading is
        // cleared on every pass, so it reflects only the latest frame.
        TestBackend.waitFor(() -> {
            loading.clear();
            for (int card : new int[] {R.id.first_card, R.id.second_card}) {
                TextView title = activity.findViewById(card).findViewById(R.id.title_text_view);
                unread.addAll(unread(activity.getWindow().getDecorView(), title));
                ImageView picture = activity.findViewById(card).findViewById(R.id.background_image);
                // A drawable not created from placeholder_home_card is taken to be the picture.
                if (Shadows.shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.placeholder_home_card) {
                    loading.add(title.getText() + ": no picture");
                }
            }
            // Moves the clock 100 ms per pass so posted and delayed work, such as the picture
            // hand-over, can run before the next frame is sampled.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return loading.isEmpty();
        });
        // Merging the cards still waiting for pictures into unread lets one list comparison report
        // both kinds of problem.
        unread.addAll(loading);
        assertEquals(new ArrayList<String>(), unread);
    }

    /** Drawn, frame by frame, the words of a subscriber's banner from the server read on the placeholder and then on its picture from the server; below, the current page's dot shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theServersBannerReadsOnItsPicture() {
        // Granted before login so this user is served the server's "Join now" banner.
        backend.grantPremium("bruno@demo.example");
        HomeActivity home = startHome("bruno@demo.example", "forte456");
        ViewPager pager = home.findViewById(R.id.banner_view_pager);
        List<String> unread = new ArrayList<>();
        List<String> loading = new ArrayList<>();
        TestBackend.waitFor(() -> {
            loading.clear();
            // Each pass starts as "still loading" and is cleared only once a laid-out "Join now"
            // page shows something other than the placeholder.
            loading.add("Join now: no picture");
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                TextView second = page.findViewById(R.id.txtPrecioRutina);
                // The width check skips pages not yet laid out, since Bitmap.createBitmap in
                // unread throws for a zero width.
                if ("Join now".equals(second.getText().toString()) && page.getWidth() > 0) {
                    unread.addAll(unread(page, page.findViewById(R.id.txtTituloBanner_en), second));
                    ImageView picture = page.findViewById(R.id.imvBanner_en);
                    if (Shadows.shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.placeholder) {
                        loading.clear();
                    }
                }
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return loading.isEmpty();
        });
        unread.addAll(loading);
        assertEquals(new ArrayList<String>(), unread);
        // Checked after the wait, once the banner's picture is in place.
        assertCurrentDotShows(home.findViewById(R.id.pageIndicatorView));
    }

    /**
     * Drawn in its window, a banner indicator has its height and, along its middle, shows a dot per
     * page on the page behind it, the current one alone in its colour, at 3:1 at least on that page.
     */
    public static void assertCurrentDotShows(PageIndicatorView indicator) {
        // Checked first: with zero height there is no middle row to scan.
        assertTrue("indicator height " + indicator.getHeight(), indicator.getHeight() > 0);
        View window = indicator.getRootView();
        // The whole root view is drawn, so the dots are seen over whatever the page behind the
        // indicator shows.
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] at = new int[2];
        indicator.getLocationInWindow(at);
        int y = at[1] + indicator.getHeight() / 2;
        // The page colour is the pixel at the indicator's left edge on its middle row, so no dot
        // may touch that edge.
        int page = drawn.getPixel(at[0], y);
        List<Integer> dots = new ArrayList<>();
        // x runs one pixel past the right edge, where dot is forced false, so a run that reaches
        // the edge still closes and is counted.
        for (int x = at[0], start = -1; x <= at[0] + indicator.getWidth(); x++) {
            boolean dot = x < at[0] + indicator.getWidth() && drawn.getPixel(x, y) != page;
            if (dot && start < 0) {
                start = x;
            } else if (!dot && start >= 0) {
                // Each run of non-page pixels counts as one dot, and its middle pixel gives the
                // dot's colour. A run from x=20 to 29 closes at x=30 and records pixel 25.
                dots.add(drawn.getPixel((start + x) / 2, y));
                start = -1;
            }
        }
        assertEquals("dots " + dots, indicator.getCount(), dots.size());
        List<Integer> current = new ArrayList<>();
        for (int dot : dots) {
            // A colour that occurs once among the dots marks the current page. For dots [grey,
            // white, grey], current is [white]. With one page, its single dot counts as current.
            if (dots.indexOf(dot) == dots.lastIndexOf(dot)) {
                current.add(dot);
            }
        }
        assertEquals("dots " + dots, 1, current.size());
        // 3:1 is the WCAG minimum contrast for non-text graphics.
        assertTrue("current dot on the page " + ColorUtils.calculateContrast(current.get(0), page),
                ColorUtils.calculateContrast(current.get(0), page) >= 3);
    }

    /** A watch asks home, by its two commands, for the group classes and the personal training. */
    @Test
    public void theWatchOpensTheGroupClassesAndThePersonalTraining() {
        HomeActivity activity = openHome();
        SAPeerAgent watch = new SAPeerAgent();
        // The service is created directly, not bound, and told to connect to the peer, so
        // watch.send reaches it.
        Robolectric.buildService(ProviderService.class).create().get().requestServiceConnection(watch);

        watch.send(104, "{\"context\":2,\"action\":6}".getBytes());
        // Each wait is followed by consuming the Intent, so the second wait sees only the start
        // caused by the second command.
        TestBackend.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(TabbedFreeClassActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        watch.send(104, "{\"context\":2,\"action\":4}".getBytes());
        TestBackend.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProductsPushIsShownAndRebuildsTheOpenHome() {
        HomeActivity activity = openHome();
        // The Intent carries the FCM messaging-event action with the message JSON in the "default"
        // extra, naming getProducts as its endPoint.
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setClass(activity, PushMessageListenerService.class)
                .putExtra("default", "{\"alert\":{\"tag\":\"callAPI\",\"extra\":{\"endPoint\":\"getProducts\"}}}");
        // Starts the service with flags 0 and start id 1, which delivers the push as a start
        // command.
        Robolectric.buildService(PushMessageListenerService.class, push).create().startCommand(0, 1);
        // The rebuild shows up as the open home being destroyed.
        TestBackend.waitFor(activity::isDestroyed);
        assertTrue(activity.isDestroyed());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must have been posted for the push.
        assertEquals(1, Shadows.shadowOf(manager).size());
    }

    /** The banner pager's pages: each page's title with the drawable its image was set from (0: none). */
    public static Map<String, Integer> banners(HomeActivity activity) {
        ViewPager pager = activity.findViewById(R.id.banner_view_pager);
        Map<String, Integer> pages = new HashMap<>();
        // A null adapter gives an empty map, so a caller polling on the map's size keeps waiting
        // until the adapter is set.
        for (int i = 0; pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
            // Moving without smooth scrolling lets the pager lay out the pages around position i,
            // so visiting every position reaches every page. Pages that share a text share one
            // key.
            pager.setCurrentItem(i, false);
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                ImageView image = page.findViewById(R.id.imvBanner_en);
                // A page without a drawable records 0.
                pages.put(((TextView) page.findViewById(R.id.txtPrecioRutina)).getText().toString(),
                        image.getDrawable() == null ? 0 : Shadows.shadowOf(image.getDrawable()).getCreatedFromResId());
            }
        }
        return pages;
    }

    /** Drawn, the premium banner's "Go premium" reads on its backdrop, and so does the unread count on the bell. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFreeUserSeesTheAppsOwnBanners() {
        push("p1");
        HomeActivity home = openHome();
        // Polls until all three banners have been set on the pager.
        TestBackend.waitFor(() -> banners(home).size() == 3);
        Map<String, Integer> shown = banners(home);
        assertEquals(3, shown.size());
        assertTrue(shown.containsKey(home.getString(R.string.banner_video_title)));
        assertEquals(R.drawable.bg_banner_premium, (int) shown.get(home.getString(R.string.banner_premium_headline)));
        assertEquals(R.drawable.bg_banner_challenge, (int) shown.get(home.getString(R.string.banner_challenge_title)));

        TextView count = home.findViewById(R.id.badge_text);
        TestBackend.waitFor(() -> count.isShown());
        ViewPager pager = home.findViewById(R.id.banner_view_pager);
        List<TextView> premium = new ArrayList<>();
        // Steps through positions until the premium headline is actually on screen. Each step
        // idles 100 ms so that page is laid out and drawn. If no page shows it, premium.get(0)
        // below fails.
        for (int i = 0; premium.isEmpty() && i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (int c = 0; c < pager.getChildCount(); c++) {
                TextView word = pager.getChildAt(c).findViewById(R.id.txtPrecioRutina);
                if (home.getString(R.string.banner_premium_headline).equals(word.getText().toString()) && word.getGlobalVisibleRect(new Rect())) {
                    premium.add(word);
                }
            }
        }
        assertEquals(new ArrayList<String>(), unread(home.getWindow().getDecorView(), count, premium.get(0)));
    }

    @Test
    public void aPremiumUserSeesTheServersBannerFilledUpWithTheAppsOwn() {
        backend.grantPremium("ana@demo.example");
        HomeActivity home = openHome();
        TestBackend.waitFor(() -> banners(home).containsKey("Join now"));
        Map<String, Integer> shown = banners(home);
        // For a premium user the pager holds the server's banner plus two of the app's own, each
        // identified by its drawable.
        assertEquals(3, shown.size());
        assertTrue(shown.containsKey("Join now"));
        assertEquals(R.drawable.bg_banner_02, (int) shown.get(home.getString(R.string.title_activity_charts_detail_group)));
        assertEquals(R.drawable.bg_banner_03, (int) shown.get(home.getString(R.string.default_banner_dashboard_title)));

        ViewPager pager = home.findViewById(R.id.banner_view_pager);
        for (int c = 0; c < pager.getChildCount(); c++) {
            // Taps every child showing "Join now"; the following wait then takes the first screen
            // those taps started.
            if ("Join now".equals(((TextView) pager.getChildAt(c).findViewById(R.id.txtPrecioRutina)).getText().toString())) {
                TestBackend.tap(pager.getChildAt(c));
            }
        }
        TestBackend.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(com.quabenex.presentation.scene.greetings.GreetingsActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
