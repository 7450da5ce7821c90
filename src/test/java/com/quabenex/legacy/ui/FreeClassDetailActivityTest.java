package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.BackendServer;

/** A class's detail, opened from the class list as the list opens it. */
@RunWith(RobolectricTestRunner.class)
public class FreeClassDetailActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the detail of the Yoga list's first class; the screen binds the download service, as the system would. */
    static FreeClassDetailActivity openDetail() throws Exception {
        Intent intent = FreeClassListActivityTest.tapFirstYogaClass("bruno@demo.example", "forte456");
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        FreeClassDetailActivity activity = Robolectric.buildActivity(FreeClassDetailActivity.class, intent).setup().get();
        ExpandableListView list = activity.findViewById(R.id.class_detail_list);
        LoginFragmentTest.waitFor(() -> list.getChildCount() > 0 && !activity.getFragment().progressDialog.isShowing());
        return activity;
    }

    @Test
    public void showsTheClassFromTheBackend() throws Exception {
        FreeClassDetailActivity activity = openDetail();
        ExpandableListView list = activity.findViewById(R.id.class_detail_list);
        android.view.View header = list.getChildAt(0);
        assertEquals("Yoga", activity.getTitle().toString());
        assertEquals("Monday, November 2", text(header, R.id.date_text_view));
        assertEquals("Teacher Carla", text(header, R.id.personal_info_text_view));
        assertEquals("20", text(header, R.id.minutes_text_view));
        assertEquals("90", text(header, R.id.class_calories_text_view));
        // Ana found it hard: all of the class's opinions are "hard".
        assertEquals("100%", text(header, R.id.opinion_percentage_text_view));
        assertEquals("No comments yet. Be the first!", text(header, R.id.add_commentary_text_view));
    }

    static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
