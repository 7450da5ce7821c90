package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.MatrixCursor;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;


import com.quabenex.R;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.presentation.scene.challenges.detail.challenge_completed.ChallengeCompletedActivityTest;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.LocaleHelper;
import com.quabenex.legacy.database.Provider;
import com.quabenex.legacy.service.DownloadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.model2.GymClass;

import backend.TestBackend;

/** A class's detail, opened from the class list as the list opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FreeClassDetailActivityTest.ObservedDownloads.class)
public class FreeClassDetailActivityTest {

    /** The host's download manager, whose answers DownloadService observes: its rows in a cursor that takes observers. */
    @Implements(DownloadManager.class)
    public static class ObservedDownloads extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_REASON, "bytes_so_far", "total_size"};
            MatrixCursor rows = new MatrixCursor(columns);
            try (Cursor all = super.query(query)) {
                while (all.moveToNext()) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) row[i] = all.getLong(all.getColumnIndexOrThrow(columns[i]));
                    rows.addRow(row);
                }
            }
            return rows;
        }
    }

    @Rule
    public final TestBackend backend = new TestBackend().premium("bruno@demo.example");
    private static DownloadService service;

    /** Opens the detail of the Yoga list's first class; the screen binds the download service, as the system would. */
    static FreeClassDetailActivity openDetail() throws Exception {
        FreeClassDetailActivity activity = start(FreeClassListActivityTest.tapFirstYogaClass("bruno@demo.example", "forte456"));
        ExpandableListView list = activity.findViewById(R.id.class_detail_list);
        // Ready once the class's opinions (behind the progress dialog) and its comments are in.
        String loading = activity.getString(R.string.comments_loading);
        TestBackend.waitFor(() -> list.getChildCount() > 0 && !activity.getFragment().progressDialog.isShowing()
                && !loading.equals(text(list.getChildAt(0), R.id.add_commentary_text_view)));
        return activity;
    }

    static FreeClassDetailActivity start(Intent intent) {
        service = Robolectric.buildService(DownloadService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        return Robolectric.buildActivity(FreeClassDetailActivity.class, intent).setup().get();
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
        // Ana found it hard: all of the class's opinions are "hard", in a colour that reads on the page.
        assertEquals("100%", text(header, R.id.opinion_percentage_text_view));
        assertReadsOnThePage(activity, header.findViewById(R.id.opinion_percentage_text_view));
        assertEquals("No comments yet. Be the first!", text(header, R.id.add_commentary_text_view));
    }

    @Test
    public void theDownloadActionQueuesTheClassVideoAndRecordsIt() throws Exception {
        // Bruno found the class easy when he watched it.
        com.google.gson.JsonObject bruno = backend.store().userByEmail("bruno@demo.example");
        bruno.add("classOpinions", com.google.gson.JsonParser.parseString("[{\"classId\":\"101\",\"opinion\":0}]"));
        FreeClassDetailActivity activity = openDetail();
        android.view.View header = ((ExpandableListView) activity.findViewById(R.id.class_detail_list)).getChildAt(0);
        // Ana's "hard" and Bruno's "easy" split the opinions: "50%" in a colour that reads on the page.
        TextView opinion = header.findViewById(R.id.opinion_percentage_text_view);
        assertEquals("50%", opinion.getText().toString());
        assertReadsOnThePage(activity, opinion);
        TestBackend.tap(header.findViewById(R.id.download_relative_layout));
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));

        // The system starts the service with the detail's intent (the binding's intent comes first); here the test hands it over.
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!start.hasExtra("medias_to_download")) start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service.onStartCommand(start, 0, 1);
        String title = activity.getFragment().classInfo.video.title;
        assertTrue(service.isMediaDownloading(title));
        long downloadId;
        try (Cursor cursor = activity.getContentResolver().query(Provider.DOWNLOADS_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(title, cursor.getString(cursor.getColumnIndexOrThrow("media_id")));
            downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("downloadid"));
        }
        assertEquals("Downloading…", text(header, R.id.watch_text_view));

        // The download manager is asked for the class video on the backend stand-in, into the media folder;
        // the host's manager fetches nothing, so the test fetches the request into its destination.
        DownloadManager.Request request = Shadows.shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(downloadId);
        Uri uri = Shadows.shadowOf(request).getUri();
        File destination = new File(Shadows.shadowOf(request).getDestination().getPath());
        assertEquals(backend.url() + "/media/classes/v101.mp4", uri.toString());
        assertEquals(AppUtils.MediaFileHelper.getExternalMediaDir(activity), destination.getParentFile());
        try (InputStream in = new URL(uri.toString()).openStream()) {
            Files.copy(in, destination.toPath());
        }

        // The download manager reports the download done: the service lets go of it and the detail offers the class again.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        ShadowLooper.idleMainLooper();
        assertFalse(service.isMediaDownloading(title));
        try (Cursor cursor = activity.getContentResolver().query(Provider.DOWNLOADS_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertEquals("Watch class", text(header, R.id.watch_text_view));
        // The detail sends "no opinion" (3) for the downloaded class: Bruno's opinion stays.
        TestBackend.waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("Quabenex").stream().anyMatch(l -> l.msg.startsWith("Feedback ")));
        assertEquals("[{\"classId\":\"101\",\"opinion\":0}]", bruno.get("classOpinions").toString());
        // Watching now hands the player the downloaded file.
        TestBackend.tap(header.findViewById(R.id.watch_relative_layout));
        GymClass played = (GymClass) Shadows.shadowOf(activity).getNextStartedActivity().getSerializableExtra("class_information");
        assertTrue(new String(Files.readAllBytes(Paths.get(played.video.subtitle))).contains("/media/classes/v101.mp4"));
    }

    @Test
    public void aClassWithoutAVideoIsReportedAndTheDetailCloses() {
        // The class comes by its id, as a tapped notification opens it.
        Intent detail = PreFreeClassDetailsActivityTest.openClass("bruno@demo.example", "forte456", "103").getNextStartedActivity();
        FreeClassDetailActivity activity = start(detail);
        assertEquals(activity.getString(R.string.message_class_no_playback), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBlankCommentCannotBePostedAndAWrittenOneJoinsTheList() throws Exception {
        FreeClassDetailActivity activity = openDetail();
        ExpandableListView list = activity.findViewById(R.id.class_detail_list);
        TestBackend.tap(list.getChildAt(0).findViewById(R.id.add_commentary_relative_layout));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.EditText field = dialog.findViewById(R.id.comment_text);
        field.setText("   ");
        assertFalse(dialog.findViewById(R.id.comment_post_button).isEnabled());
        field.setText("Loved the flow");
        TestBackend.tap(dialog.findViewById(R.id.comment_post_button));
        TestBackend.waitFor(() -> !dialog.isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals("Comments • 1", text(list.getChildAt(0), R.id.commentary_count_text_view));
        assertEquals("Comments", text(list.getChildAt(0), R.id.add_commentary_text_view));
        assertEquals("Loved the flow", text(list.getExpandableListAdapter().getGroupView(1, true, null, list), R.id.comment));
    }

    @Test
    public void markingTheClassFavoriteHandsTheUpdatedClassBackToTheList() throws Exception {
        FreeClassDetailActivity activity = openDetail();
        ExpandableListView list = activity.findViewById(R.id.class_detail_list);
        // The favourite button is the platform's star, unlit until the class is a favourite, then lit.
        assertEquals(android.R.drawable.btn_star_big_off, platformIcon(list.getChildAt(0).findViewById(R.id.favorite_icon_image_view)));
        TestBackend.tap(list.getChildAt(0).findViewById(R.id.favorite_relative_layout));
        TestBackend.waitFor(() -> Shadows.shadowOf(activity).getResultCode() == 1);
        assertEquals(android.R.drawable.btn_star_big_on, platformIcon(list.getChildAt(0).findViewById(R.id.favorite_icon_image_view)));
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertTrue(((app.model2.GymClass) result.getSerializableExtra("updated_class_information")).favorite);
        assertEquals(activity.getString(R.string.message_added_to_favorites), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likingTheClassCountsItAndShowsItLiked() throws Exception {
        // Ana found the class easy: "100%" in the easy colour, which reads on the page.
        backend.store().userByEmail("ana@demo.example").add("classOpinions", com.google.gson.JsonParser.parseString("[{\"classId\":\"101\",\"opinion\":0}]"));
        FreeClassDetailActivity activity = openDetail();
        ExpandableListView list = activity.findViewById(R.id.class_detail_list);
        assertEquals("100%", text(list.getChildAt(0), R.id.opinion_percentage_text_view));
        assertReadsOnThePage(activity, list.getChildAt(0).findViewById(R.id.opinion_percentage_text_view));
        // The like button says "Like"; a tap counts Bruno's like and the button's icon changes with it.
        ViewGroup like = list.getChildAt(0).findViewById(R.id.like_relative_layout);
        assertEquals(activity.getString(R.string.like), ((TextView) like.getChildAt(1)).getText().toString());
        Drawable.ConstantState unliked = ((ImageView) like.findViewById(R.id.like_icon_image_view)).getDrawable().getConstantState();
        TestBackend.tap(like);
        TestBackend.waitFor(() -> text(list.getChildAt(0), R.id.likes_text_view).startsWith("Liked"));
        assertEquals("Liked · 1 likes", text(list.getChildAt(0), R.id.likes_text_view));
        assertNotEquals(unliked, ((ImageView) list.getChildAt(0).findViewById(R.id.like_icon_image_view)).getDrawable().getConstantState());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
    public void theDownloadWordShowsWholeOnOneLineOnceTheClassIsLiked() throws Exception {
        // Bruno, who chose Portuguese in the language setting, likes the class; then, in Spanish, opens it again, liked.
        try {
            for (String language : new String[]{"pt", "es"}) {
                LocaleHelper.setLanguage(RuntimeEnvironment.getApplication(), language);
                FreeClassDetailActivity activity = openDetail();
                ExpandableListView list = activity.findViewById(R.id.class_detail_list);
                if (language.equals("pt")) TestBackend.tap(list.getChildAt(0).findViewById(R.id.like_relative_layout));
                String liked = activity.getString(R.string.class_likes_liked, "1");
                TestBackend.waitFor(() -> liked.equals(text(list.getChildAt(0), R.id.likes_text_view)));
                ShadowLooper.idleMainLooper();
                // The liked count ("Curtido · 1 curtidas", "Te gusta · 1 me gusta") leaves the Download word its room.
                TextView download = list.getChildAt(0).findViewById(R.id.download_text_view);
                String word = download.getText().toString();
                assertEquals(word, 1, download.getLayout().getLineCount());
                assertEquals(word, word.length(), download.getLayout().getLineEnd(0));
                assertEquals(word, 0, download.getLayout().getEllipsisCount(0));
                assertTrue(word, download.getWidth() >= Math.ceil(download.getPaint().measureText(word)));
                assertTrue(word, download.getRight() <= ((android.view.View) download.getParent()).getWidth());
            }
        } finally {
            LocaleHelper.setLanguage(RuntimeEnvironment.getApplication(), "en");
        }
    }

    /** The text's colour reads against the page behind it (WCAG 4.5:1). */
    static void assertReadsOnThePage(FreeClassDetailActivity activity, TextView text) {
        ChallengeDetailActivityTest.assertReads(text, ChallengeCompletedActivityTest.page(activity));
    }

    /** The platform icon that the icon's drawable wraps, or 0 where it shows an app image of its own. */
    static int platformIcon(ImageView icon) {
        Drawable shown = icon.getDrawable();
        return shown instanceof DrawableWrapper ? Shadows.shadowOf(((DrawableWrapper) shown).getDrawable()).getCreatedFromResId() : 0;
    }

    static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
