/*
 * Drives the app's content provider through the ContentResolver under Robolectric. It checks
 * inserts, sort order, the join of media with downloads, item URIs, deletes, and the class list
 * with its video columns. Writes need a signed-in user: logIn stores an email in SecureStorage,
 * and without it an insert returns null and a batch containing that insert throws. media and
 * download build the ContentValues rows the tests insert.
 */
package com.quabenex.legacy.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;

import app.database.ClassListProjection;
import app.model2.GymClass;
import com.quabenex.legacy.infrastructure.SecureStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The content provider content://com.quabenex.provider, called through the ContentResolver as LocalStore calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProviderTest {

    private ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Only the email is stored, which is enough for the provider to accept inserts in these tests.
     */
    private static void logIn() {
        new SecureStorage(RuntimeEnvironment.getApplication()).put("Email", "ana@example.com");
    }

    private static ContentValues media(String id, String url) {
        ContentValues values = new ContentValues();
        values.put("media_id", id);
        values.put("videourl", url);
        return values;
    }

    private static ContentValues download(String mediaId, long downloadId) {
        ContentValues values = new ContentValues();
        values.put("media_id", mediaId);
        values.put("downloadid", downloadId);
        return values;
    }

    @Test
    public void insertedDownloadsAreQueriedNewestFirst() {
        logIn();
        ContentResolver resolver = resolver();
        // An accepted insert returns the new row's URI, so the result is non-null.
        assertNotNull(resolver.insert(Provider.DOWNLOADS_URI, download("10", 5)));
        resolver.insert(Provider.DOWNLOADS_URI, download("11", 9));
        // Sorting by downloadid DESC puts download 9 (media 11) before download 5 (media 10).
        try (Cursor cursor = resolver.query(Provider.DOWNLOADS_URI, null, null, null, "downloadid DESC")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("11", cursor.getString(cursor.getColumnIndexOrThrow("media_id")));
        }
    }

    @Test
    public void mediaJoinKeepsMediaWithoutDownloadAndItemUrisPickOneRow() {
        logIn();
        ContentResolver resolver = resolver();
        resolver.insert(Provider.MEDIA_URI, media("42", "http://media.example/42.mp4"));
        resolver.insert(Provider.MEDIA_URI, media("43", "http://media.example/43.mp4"));
        resolver.insert(Provider.DOWNLOADS_URI, download("42", 7));
        // The join keeps media without a download. Sorted by mid.media_id, both rows 42 and 43
        // come back, and row 1 (media 43) has null in column 1, downloadid.
        try (Cursor cursor = resolver.query(Provider.MEDIAS_WITH_DOWNLOADS_URI, new String[]{"mid.media_id", "downloadid"}, null, null, "mid.media_id")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToPosition(1);
            assertTrue(cursor.isNull(1));
        }
        // Appending an id to MEDIA_URI selects that one media row.
        try (Cursor cursor = resolver.query(Uri.withAppendedPath(Provider.MEDIA_URI, "43"), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("http://media.example/43.mp4", cursor.getString(cursor.getColumnIndexOrThrow("videourl")));
        }
        // A delete on an item URI removes exactly one row, leaving one of the two media rows.
        assertEquals(1, resolver.delete(Uri.withAppendedPath(Provider.MEDIA_URI, "42"), null, null));
        try (Cursor cursor = resolver.query(Provider.MEDIA_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    /** A class kept for offline use reads back its video's download size with its address. */
    @Test
    public void aStoredClassKeepsItsVideoDownloadSize() {
        logIn();
        ContentResolver resolver = resolver();
        ContentValues video = media("v1", "http://media.example/v1.m3u8");
        video.put("videourlsd", "http://media.example/v1-sd.mp4");
        video.put("download_url", "http://media.example/v1-sd.mp4");
        // The size is stored as the text "42.5", and the same text is expected back.
        video.put("download_size", "42.5");
        resolver.insert(Provider.MEDIA_URI, video);
        ContentValues gymClass = new ContentValues();
        gymClass.put("classid", "c1");
        gymClass.put("videoid", "v1");
        resolver.insert(Provider.CLASSES_URI, gymClass);
        // The class row refers to its video through videoid; GymClass reads the cursor in
        // ClassListProjection's column order, and the stored size must come out as video.notes.
        try (Cursor cursor = resolver.query(Provider.CLASS_LIST_URI, ClassListProjection.PROJECTION, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("42.5", new GymClass(cursor).video.notes);
        }
    }

    @Test
    public void insertIsRefusedWithoutSignedInUser() {
        ContentResolver resolver = resolver();
        // There is no logIn here, so the insert is refused with null and the table stays empty.
        assertNull(resolver.insert(Provider.DOWNLOADS_URI, download("10", 5)));
        try (Cursor cursor = resolver.query(Provider.DOWNLOADS_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    /** A batch whose insert is refused (nobody signed in) tells its caller so. */
    @Test
    public void aBatchWithARefusedInsertThrows() {
        // List.of gives an immutable list, while applyBatch takes an ArrayList, hence the copy.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(List.of(
                ContentProviderOperation.newInsert(Provider.DOWNLOADS_URI).withValues(download("10", 5)).build()));
        // The authority passed must be the one the provider's URIs use, or the batch does not
        // reach the provider.
        assertThrows(OperationApplicationException.class, () -> resolver().applyBatch("com.quabenex.provider", operations));
    }
}
