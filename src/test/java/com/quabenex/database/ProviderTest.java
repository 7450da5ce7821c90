package com.quabenex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;

import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.MeasureHistory;
import com.quabenex.entity.RankingItem;
import com.quabenex.entity.Terms;
import com.quabenex.entity.Video;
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

/** The older version's tables (Database behind its Provider), written and read through DatabaseIntegrator as its coordinators call it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProviderTest {

    private DatabaseIntegrator integrator;

    @Before
    public void setUp() {
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(Provider.class, Provider.AUTHORITY);
        integrator = new DatabaseIntegrator(RuntimeEnvironment.getApplication());
    }

    private static void logIn() {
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
        integrator.insertRankingItem(ranking("u1", 2, "50"));
        try (Cursor cursor = integrator.getRanking()) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("u2", new RankingItem(cursor).idUser);
            cursor.moveToNext();
            RankingItem second = new RankingItem(cursor);
            assertEquals("50", second.points);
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
        assertEquals(1, integrator.updateTerm(new Terms("<p>use 2</p>", "2021-05-05", Terms.TERMS_OF_USE)));
        try (Cursor cursor = integrator.getTerm(Terms.TERMS_OF_USE)) {
            cursor.moveToFirst();
            assertEquals("<p>use 2</p>", cursor.getString(cursor.getColumnIndexOrThrow("html")));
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
        freeClass.video = new Video(new JSONObject().put("VideoId", "v1")
                .put("UrlVideoSD", "http://media.example/v1-sd.mp4").put("SizeVideoSD", "42.5"));
        integrator.insertFreeClass(freeClass);
        try (Cursor cursor = integrator.getFreeClassesInformation("c1")) {
            cursor.moveToFirst();
            Video video = new FreeClassInformation(cursor).video;
            assertEquals("http://media.example/v1-sd.mp4", video.downloadUrl);
            assertEquals("42.5", video.downloadSize);
        }
    }

    @Test
    public void insertIsRefusedWithoutSessionToken() {
        assertNull(integrator.insertTerm(new Terms("<p>use</p>", "2020-01-01", Terms.TERMS_OF_USE)));
        try (Cursor cursor = integrator.getTerm(Terms.TERMS_OF_USE)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
