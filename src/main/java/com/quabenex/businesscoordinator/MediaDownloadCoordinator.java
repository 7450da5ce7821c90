/*
 * Tracks which media have active downloads by storing media id and download id pairs in the local
 * database. Starts DownloadService with a list of media to fetch. startTrainingDownload gathers
 * the preview and series media from an installment's exercises and hands them to the service in
 * one request.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.quabenex.entity.Exercise;
import com.quabenex.entity.Installment;
import com.quabenex.entity.Media;
import com.quabenex.entity.Serie;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.DatabaseIntegrator;
import com.quabenex.service.DownloadService;

import java.util.ArrayList;
import java.util.List;

public class MediaDownloadCoordinator extends BaseBusinessCoordinator {

    private final Context mContext;
    private final DatabaseIntegrator mDatabaseIntegrator;

    public MediaDownloadCoordinator(Context context) {
        mContext = context;
        mDatabaseIntegrator = new DatabaseIntegrator(context);
    }

    /**
     * Expects a non-null cursor. Each row contributes its downloadid column.
     */
    public List<Long> getDownloadList() {

        List<Long> downloadList = new ArrayList<>();
        Cursor downloadsCursor = mDatabaseIntegrator.getDownloadList();

        try {

            while (downloadsCursor.moveToNext()) {
                downloadList.add(downloadsCursor.getLong(downloadsCursor.getColumnIndex("downloadid")));
            }

        } finally {
            downloadsCursor.close();
        }

        return downloadList;
    }

    /**
     * Reads the same download-list query as getDownloadList, but takes the media_id column.
     */
    public List<String> getDownloadMediaList() {

        List<String> downloadList = new ArrayList<>();
        Cursor downloadsCursor = mDatabaseIntegrator.getDownloadList();

        try {

            while (downloadsCursor.moveToNext()) {
                downloadList.add(downloadsCursor.getString(downloadsCursor.getColumnIndex("media_id")));
            }

        } finally {
            downloadsCursor.close();
        }

        return downloadList;
    }

    public void insertIntoDownloadList(String mediaId, long downloadId) {

        mDatabaseIntegrator.insertIntoDownloadList(mediaId, downloadId);
    }

    /**
     * Each removal method returns true only when at least one row was deleted. An unknown id
     * returns false.
     */
    public boolean removeFromDownloadList(Long downloadId) {

        int deletedLines = mDatabaseIntegrator.removeFromDownloadList(downloadId);
        return deletedLines > 0;
    }

    public boolean removeFromDownloadList(List<Long> downloadIds) {

        int deletedLines = mDatabaseIntegrator.removeFromDownloadList(downloadIds);
        return deletedLines > 0;
    }

    public boolean removeMediaFromDownloadList(String mediaId) {

        int deletedLines = mDatabaseIntegrator.removeMediaFromDownloadList(mediaId);
        return deletedLines > 0;
    }

    public void removeAllDownloads() {

        mDatabaseIntegrator.removeAllDownloads();
    }

    /**
     * Reads the first column by position. Media ids with no stored download add nothing, so the
     * list can be shorter than mediaIds.
     */
    public List<Long> getDownloadIds(List<String> mediaIds) {

        List<Long> downloadIds = new ArrayList<>();
        Cursor c = mDatabaseIntegrator.getDownloadIds(mediaIds);

        try {

            if (c != null) {
                while (c.moveToNext()) {
                    downloadIds.add(c.getLong(0));
                }
            }

        } finally {

            if (c != null) {
                c.close();
            }
        }

        return downloadIds;
    }

    public String getMediaId(Long downloadId) {

        String mediaId = null;
        Cursor c = mDatabaseIntegrator.getMediaId(downloadId);

        try {
            if (c != null && c.moveToFirst()) {
                mediaId = c.getString(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return mediaId;
    }

    /**
     * Returns -1 when there is no row or the cursor is null.
     */
    public long getDownloadId(String mediaId) {

        long downloadId = -1;
        Cursor c = mDatabaseIntegrator.getDownloadId(mediaId);

        try {
            if (c != null && c.moveToFirst()) {
                downloadId = c.getLong(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return downloadId;
    }

    public void startDownloadMedia(Media media, Context ctx) {

        ArrayList<Media> medias = new ArrayList<>();
        medias.add(media);
        startDownloadMedias(medias, ctx);
    }

    /**
     * The intent targets the application context of ctx. Media must be Parcelable to travel as an
     * ArrayList extra under the key that startTrainingDownload also uses.
     */
    public void startDownloadMedias(ArrayList<Media> medias, Context ctx) {

        Intent i = new Intent(ctx.getApplicationContext(), DownloadService.class);
        i.putParcelableArrayListExtra("medias_to_download", medias);
        ctx.startService(i);
    }

    /**
     * Returns true only when the service was started. A null installment, an empty environment
     * setting, or no media with a non-null mediaId all return false.
     */
    public boolean startTrainingDownload(Installment currentInstallment) {

        boolean started = false;

        if (currentInstallment != null) {

            String selectedEnvironment = Utilities.TrainingUtils.getSelectedEnvironment(mContext);

            if (!TextUtils.isEmpty(selectedEnvironment)) {

                ArrayList<Media> mediaList = new ArrayList<>();

                // Order per exercise is video preview, audio preview, then for each serie its
                // video and its audio. Duplicates are not removed. Example: one exercise with both
                // previews and two series that each have video and audio gives 6 media under
                // environment "3" or "4", and 4 otherwise.
                if (currentInstallment.exercises != null) {

                    for (Exercise exercise : currentInstallment.exercises) {

                        if (exercise.videoPreview != null && exercise.videoPreview.mediaId != null) {

                            mediaList.add(exercise.videoPreview);
                        }

                        if (exercise.audioPreview != null && exercise.audioPreview.mediaId != null) {

                            mediaList.add(exercise.audioPreview);
                        }

                        if (exercise.series != null) {

                            for (Serie serie : exercise.series) {

                                // Serie videos are only downloaded for environments "3" and "4"
                                if ((selectedEnvironment.equals("3")
                                        || selectedEnvironment.equals("4"))) {

                                    if (serie.video != null && serie.video.mediaId != null) {

                                        mediaList.add(serie.video);
                                    }
                                }

                                if (serie.audio != null && serie.audio.mediaId != null) {

                                    mediaList.add(serie.audio);
                                }
                            }
                        }
                    }
                }

                if (!mediaList.isEmpty()) {

                    BTLiveLog.debug("startTrainingDownload - number of medias sent to DownloadService " + mediaList.size());

                    // Unlike startDownloadMedias, this uses the coordinator's stored context
                    // directly rather than its application context.
                    Intent i = new Intent(mContext, DownloadService.class);
                    i.putParcelableArrayListExtra("medias_to_download", mediaList);
                    mContext.startService(i);

                    started = true;
                }
            }
        }

        return started;
    }

    public String getMediaType(String mediaId) {

        return mDatabaseIntegrator.getMediaType(mediaId);
    }
}
