package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.account.ui.NavigationDrawerFragmentTest.menuOpensTheDrawer;
import static app.account.ui.NavigationDrawerFragmentTest.opened;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.quabenex.R;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.gear.service.ProviderService;
import com.quabenex.legacy.infrastructure.AppUtils;

import app.log.AppCache;
import app.model2.Activity2;
import backend.TestBackend;

/** The free-class tabs as home's classes card opens them (NavigationPresenter.openTabbedFreeClass). */
@RunWith(RobolectricTestRunner.class)
public class TabbedFreeClassActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** Shows the tabs' teachers tab, as a tap on it does, and gives its list once both seeded teachers are in it. */
    static RecyclerView teachersTab(android.app.Activity tabs) {
        ((TabLayout) tabs.findViewById(R.id.free_class_tabs)).getTabAt(1).select();
        // the frames that settle the pager on the tab (Robolectric draws none)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewPager pager = tabs.findViewById(R.id.free_class_pager);
        pager.computeScroll();
        pager.computeScroll();
        RecyclerView teachers = tabs.findViewById(R.id.free_classes_list);
        TestBackend.waitFor(() -> teachers.getChildCount() == 2);
        return teachers;
    }

    /** Logs in, taps home's classes card and starts the tabs with the Intent that it started (the watch service never connects, as in HomeActivityTest). */
    static TabbedFreeClassActivity openFromHome(String email, String password) {
        return startFromHome(email, password).get();
    }

    static ActivityController<TabbedFreeClassActivity> startFromHome(String email, String password) {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).declareComponentUnbindable(new ComponentName(app, ProviderService.class));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestBackend.logIn(email, password)).setup().get();
        TestBackend.tap(home.findViewById(R.id.second_card).findViewById(R.id.terms_content));
        TestBackend.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(TabbedFreeClassActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Taps the toolbar's overflow button and an item of the tabs' profile menu, checks that it opened the screen and answers its Intent. */
    static Intent profileMenu(TabbedFreeClassActivity tabs, int item, Class<?> screen) {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < tabs.toolbar.getChildCount(); i++) {
            if (tabs.toolbar.getChildAt(i) instanceof ActionMenuView) {
                ActionMenuView menu = (ActionMenuView) tabs.toolbar.getChildAt(i);
                TestBackend.tap(menu.getChildAt(menu.getChildCount() - 1));
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.toolbar.isOverflowMenuShowing());
        tabs.toolbar.getMenu().performIdentifierAction(item, 0);
        Intent started = Shadows.shadowOf(tabs).getNextStartedActivity();
        assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
        return started;
    }

    @Test
    public void listsTheServersActivitiesAndATapOpensThatActivitysClasses() {
        TabbedFreeClassActivity activity = openFromHome("ana@demo.example", "treino123");
        RecyclerView activities = activity.findViewById(R.id.calendar_list);
        TestBackend.waitFor(() -> activities.getChildCount() == 2);

        assertEquals("Yoga", ((TextView) activities.getChildAt(0).findViewById(R.id.mSubTitleTextView)).getText().toString());
        assertEquals("HIIT", ((TextView) activities.getChildAt(1).findViewById(R.id.mSubTitleTextView)).getText().toString());
        // The loaded tab shows its cards and no empty-state text beside them.
        assertTrue(activities.isShown());
        ArrayList<View> noClasses = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(noClasses, "No classes", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(noClasses.stream().noneMatch(View::isShown));
        TestBackend.tap(activities.getChildAt(0).findViewById(R.id.mContainer));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FreeClassListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Yoga", ((Activity2) next.getSerializableExtra("class_category_information")).getActivityName());
        assertEquals("by_activity", next.getStringExtra("referrer"));
    }

    @Test
    public void theMenuButtonOpensTheDrawerWhoseItemsOpenTheirScreens() {
        TabbedFreeClassActivity activity = openFromHome("ana@demo.example", "treino123");
        assertTrue(menuOpensTheDrawer(activity));
        assertEquals(PlansActivity.class.getName(), opened(activity, R.id.plansItem));
    }

    /** Back with the drawer open closes the drawer and the tabs stay (the other screens with a drawer alike); Back again leaves. */
    @Test
    public void backClosesAnOpenDrawerFirst() {
        TabbedFreeClassActivity activity = openFromHome("ana@demo.example", "treino123");
        assertTrue(menuOpensTheDrawer(activity));
        activity.onBackPressed();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(frame);
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A partner whose credit is checked (TIM, out of credit) taps a teacher; the check waits for the busy cache, the user leaves, and its late answer is dropped. */
    @Test
    public void aCreditCheckAnsweringAfterTheUserLeftIsDropped() {
        ActivityController<TabbedFreeClassActivity> tabs = startFromHome("ana@demo.example", "treino123");
        RecyclerView teachers = teachersTab(tabs.get());
        Partner tim = new Partner();
        tim.name = Partner.PARTNER_TIM;
        AppUtils.PartnerStorage.savePartner(tabs.get(), tim, 4);

        AppCache.getInstance().busy = true;
        try {
            TestBackend.tap(teachers.getChildAt(0).findViewById(R.id.mContainer));
            tabs.pause().stop().destroy();
        } finally {
            synchronized (AppCache.lock) {
                AppCache.getInstance().busy = false;
                AppCache.lock.notifyAll();
            }
        }
        TestBackend.waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.get().isDestroyed());
    }
}
