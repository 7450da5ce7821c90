/*
 * Keeps a local record of download ids keyed by media, and starts DownloadService with the media
 * records to fetch. Starting a download writes no id here. The delete methods report whether the
 * store gave a positive count of removed rows.
 */
package app.data2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import app.model2.ParcelableRecord;
import app.network.LocalStore;

import com.quabenex.legacy.service.DownloadService;

import java.util.ArrayList;
import java.util.List;

public class DownloadRepository extends ApiRepository {

    private final LocalStore db;

    public DownloadRepository(Context context) {
        this.db = new LocalStore(context);
    }

    /**
     * Collects the downloadid column of every stored download as a Long. The cursor is closed even
     * if getColumnIndexOrThrow throws on a missing column.
     */
    public List getDownloadIds() {
        List ids = new ArrayList();
        Cursor cursor = db.getDownloads();
        try {
            while (cursor.moveToNext()) {
                ids.add(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("downloadid"))));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    public void saveDownload(String key, long downloadId) {
        db.saveDownload(key, downloadId);
    }

    public void clearDownloads() {
        db.clearDownloadQueue();
    }

    /**
     * Returns true when the store reports at least one deleted row, and false when no row matched.
     */
    public boolean deleteDownload(Long downloadId) {
        return db.deleteDownload(downloadId) > 0;
    }

    public boolean deleteDownloads(List downloadIds) {
        return db.deleteDownloads(downloadIds) > 0;
    }

    public boolean deleteDownloadByKey(String key) {
        return db.deleteDownloadByMedia(key) > 0;
    }

    public void startDownload(ParcelableRecord mediaFile, Context context) {
        ArrayList medias = new ArrayList();
        medias.add(mediaFile);
        startDownloads(medias, context);
    }

    /**
     * The list travels as a parcelable extra under "medias_to_download", so its items must be
     * Parcelable. The intent is built on the application context, while the service is started
     * through the given context.
     */
    public void startDownloads(ArrayList medias, Context context) {
        Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
        intent.putParcelableArrayListExtra("medias_to_download", medias);
        context.startService(intent);
    }
}
