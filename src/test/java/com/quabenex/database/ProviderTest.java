/*
 * Writes and reads the app's tables through DatabaseIntegrator, and in places through the content
 * resolver, with Provider registered by Robolectric in setUp. logIn puts a session token in
 * SecureStorage, and every test that writes calls it first. The two tests that skip it show that
 * inserts are refused without a session: a single insert returns null, and a batch throws. The
 * tests cover ranking order and replacement, per-type term updates, measure history, a free
 * class's video, and finding a series row by its returned id. The last test opens a file set back
 * to version 19 and checks that its first use upgrades it.
 */
package com.quabenex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.MeasureHistory;
import com.quabenex.entity.RankingItem;
import com.quabenex.entity.Terms;
import com.quabenex.entity.Video;
import com.quabenex.entity.dashboard.DetailTimeWeek;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.SecureStorage;
import com.quabenex.integrator.DatabaseIntegrator;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The older version's tables (Database behind its Provider), written and read through DatabaseIntegrator as its coordinators call it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProviderTest {

    private DatabaseIntegrator integrator;

    @Before
    public void setUp() {
        // The plain test Application does not set this static configuration, so it is assigned
        // before the provider is registered.
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(Provider.class, Provider.AUTHORITY);
        integrator = new DatabaseIntegrator(RuntimeEnvironment.getApplication());
    }

    private static void logIn() {
        // Only a session token is stored, with any value; no user or app token is set.
        new SecureStorage(RuntimeEnvironment.getApplication()).put(Constants.SharedPreferencesData.KEY_SESSION_TOKEN, "token-1");
    }

    private static RankingItem ranking(String user, int position, String points) {
        RankingItem item = new RankingItem();
        item.idUser = user;
        item.userName = "name " + user;
        item.position = position;
        item.points = points;
        return item;
    }

    @Test
    public void rankingIsReadByPositionAndTheSameUserReplacesItsRowThenDeleted() {
        logIn();
        integrator.insertRankingItem(ranking("u1", 3, "10"));
        integrator.insertRankingItem(ranking("u2", 1, "90"));
        // u1 is inserted a second time, and the count of two below shows that it replaces the
        // first row instead of adding one.
        integrator.insertRankingItem(ranking("u1", 2, "50"));
        try (Cursor cursor = integrator.getRanking()) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            // Rows come back ordered by position: u2 at 1 comes before u1, which is now at 2.
            assertEquals("u2", new RankingItem(cursor).idUser);
            cursor.moveToNext();
            RankingItem second = new RankingItem(cursor);
            assertEquals("50", second.points);
            // The replacing row carries the new points and still has the name built by ranking().
            assertEquals("name u1", second.userName);
        }
        integrator.deleteRanking();
        try (Cursor cursor = integrator.getRanking()) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void termsAreUpdatedByTypeOnlyAndMeasureHistoryIsReadBack() {
        logIn();
        integrator.insertTerm(new Terms("<p>use</p>", "2020-01-01", Terms.TERMS_OF_USE));
        integrator.insertTerm(new Terms("<p>duty</p>", "2020-01-01", Terms.TERMS_OF_RESPONSABILITY));
        // updateTerm matches on the term's type alone and changes one row, so the responsibility
        // term keeps its original html.
        assertEquals(1, integrator.updateTerm(new Terms("<p>use 2</p>", "2021-05-05", Terms.TERMS_OF_USE)));
        try (Cursor cursor = integrator.getTerm(Terms.TERMS_OF_USE)) {
            cursor.moveToFirst();
            assertEquals("<p>use 2</p>", cursor.getString(cursor.getColumnIndexOrThrow("html")));
            // The column names are read exactly as the table defines them, "html" and
            // "atualization".
            assertEquals("2021-05-05", cursor.getString(cursor.getColumnIndexOrThrow("atualization")));
        }
        try (Cursor cursor = integrator.getTerm(Terms.TERMS_OF_RESPONSABILITY)) {
            cursor.moveToFirst();
            assertEquals("<p>duty</p>", cursor.getString(cursor.getColumnIndexOrThrow("html")));
        }

        MeasureHistory.MeasureHistoryValue value = new MeasureHistory.MeasureHistoryValue();
        value.xAxis = "01/2021";
        value.yAxis = "72.5";
        value.IMC = "23.1";
        // The history value is stored under the key "Weight", which comes back in the "Key" column
        // next to its YAxis.
        integrator.insertMeasureHistory("Weight", value);
        try (Cursor cursor = integrator.getMeasureHistoryList()) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("72.5", cursor.getString(cursor.getColumnIndexOrThrow("YAxis")));
            assertEquals("Weight", cursor.getString(cursor.getColumnIndexOrThrow("Key")));
        }
    }

    /** A free class kept for offline use reads back its video's download size with its address. */
    @Test
    public void aStoredFreeClassKeepsItsVideoDownloadSize() throws Exception {
        logIn();
        FreeClassInformation freeClass = new FreeClassInformation();
        freeClass.id = "c1";
        // SizeVideoSD is given as the string "42.5", and downloadSize is compared as that same
        // string.
        freeClass.video = new Video(new JSONObject().put("VideoId", "v1")
                .put("UrlVideoSD", "http://media.example/v1-sd.mp4").put("SizeVideoSD", "42.5"));
        integrator.insertFreeClass(freeClass);
        try (Cursor cursor = integrator.getFreeClassesInformation("c1")) {
            cursor.moveToFirst();
            // The video is rebuilt by FreeClassInformation's cursor constructor, not read from
            // single columns.
            Video video = new FreeClassInformation(cursor).video;
            assertEquals("http://media.example/v1-sd.mp4", video.downloadUrl);
            assertEquals("42.5", video.downloadSize);
        }
    }

    @Test
    public void insertIsRefusedWithoutSessionToken() {
        // No logIn here: without a session token insertTerm returns null, and the query below
        // shows that no row was written.
        assertNull(integrator.insertTerm(new Terms("<p>use</p>", "2020-01-01", Terms.TERMS_OF_USE)));
        try (Cursor cursor = integrator.getTerm(Terms.TERMS_OF_USE)) {
            assertEquals(0, cursor.getCount());
        }
    }

    /** A series row is found again by the id that its insert hands back. */
    @Test
    public void aSeriesRowIsFoundByTheIdItsInsertReturns() {
        logIn();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues serie = new ContentValues();
        serie.put("training_routine_id", "r1");
        serie.put("exercise_id", "e1");
        serie.put("exercise_sequence", "1");
        serie.put("sequence", 1);
        // The returned Uri ends with the new row's id, which is used next as the argument for
        // WHERE_ID_EQUALS.
        Uri inserted = resolver.insert(Provider.SERIES_CONTENT_URI, serie);
        try (Cursor cursor = resolver.query(Provider.SERIES_CONTENT_URI, null, SeriesTable.WHERE_ID_EQUALS,
                new String[]{inserted.getLastPathSegment()}, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    /** A batch whose insert is refused (no session) tells its caller so. */
    @Test
    public void aBatchWithARefusedInsertThrows() {
        // logIn is not called, so the only insert in the batch is refused, and applyBatch reports
        // this as an OperationApplicationException.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(List.of(
                ContentProviderOperation.newInsert(Provider.TERMS_OF_USE_CONTENT_URI).withValue("html", "<p>use</p>").build()));
        assertThrows(OperationApplicationException.class,
                () -> RuntimeEnvironment.getApplication().getContentResolver().applyBatch(Provider.AUTHORITY, operations));
    }

    /** A phone that kept its version-19 tables has them upgraded on first use: a day's time keeps its activity. */
    @Test
    public void aVersion19DatabaseIsUpgradedOnFirstUse() throws Exception {
        logIn();
        // The file must have the name the app's Database opens, so that the integrator's first
        // call below finds it.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("quabenex.db");
        file.getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // today's tables less what cases 19 to 28 of onUpgrade add
            new Database(RuntimeEnvironment.getApplication()).onCreate(old);
            for (String table : new String[]{"single_dashboard_info_track", "personal_trainer_item", "personal_trainer_record",
                    "single_kcal_track_detail", "single_time_track_detail", "anthropometric_table", "chart_measure",
                    "exercise_performance", "exercise_performance_detail", "partners", "banner", "anamnese", "timetable",
                    "categories", "categories_with_teachers"}) {
                old.execSQL("DROP TABLE " + table);
            }
            for (String column : new String[]{"exercises cardio_type", "training_feedbacks duration_performed",
                    "training_feedbacks repetitions_performed", "training_feedbacks cardio_value_performed", "media upload_type",
                    "equipmentlist selected_by_user", "equipmentlist in_use_by_user", "pto_disclosure original_price",
                    "receipts coupon_id"}) {
                // Each "table column" pair becomes a statement, for example "exercises
                // cardio_type" becomes ALTER TABLE exercises DROP COLUMN cardio_type.
                old.execSQL("ALTER TABLE " + column.replace(" ", " DROP COLUMN "));
            }
            // With user_version set to 19, the next open of this file through Database runs
            // onUpgrade from 19.
            old.setVersion(19);
        }
        // This insert is the first use, so it opens the file, runs the upgrade, and then writes
        // into single_time_track_detail, a table dropped above that the upgrade has to recreate.
        integrator.insertSingleTimeTrackDetail(7, new DetailTimeWeek(new JSONObject().put("name", "Spinning")
                .put("date", "2021-03-01").put("activity_name", "Bike").put("duration", "30")));
        try (Cursor cursor = integrator.getUserSingleTimeTrackDetailByType(7, 0, "2021-03-01", "2021-03-01")) {
            cursor.moveToFirst();
            // The activity name written with type 7 is read back with a date range that covers
            // only that day.
            assertEquals("Bike", new DetailTimeWeek(cursor).getActivityName());
        }
    }
}
