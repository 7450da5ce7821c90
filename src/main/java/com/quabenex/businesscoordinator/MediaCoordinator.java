/*
 * Reads and writes media records in the local database. Rows come back as Video or Audio through
 * Media.newInstance, and inserts are dispatched by the runtime subtype.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.entity.Audio;
import com.quabenex.entity.Media;
import com.quabenex.entity.Video;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.List;

public class MediaCoordinator extends BaseBusinessCoordinator {

    private final DatabaseIntegrator mDatabaseIntegrator;

    public MediaCoordinator(Context context) {
        mDatabaseIntegrator = new DatabaseIntegrator(context);
    }

    /**
     * Expects a non-null cursor, since it is used without a null check.
     */
    public List<Media> getMediaList() {

        List<Media> mediaList = new ArrayList<>();
        Cursor mediasCursor = mDatabaseIntegrator.getMediaList();

        try {

            while (mediasCursor.moveToNext()) {
                mediaList.add(Media.newInstance(mediasCursor));
            }

        } finally {

            mediasCursor.close();
        }

        return mediaList;
    }

    /**
     * True only when the integrator returns a non-null value. Media that is neither Video nor
     * Audio gives false without touching the database.
     */
    public boolean insertMedia(Media media) {

        boolean result = true;

        if (media instanceof Video) {

            Video mediaAsVideo = (Video) media;

            result = mDatabaseIntegrator.insertVideo(mediaAsVideo) != null;

        } else if (media instanceof Audio) {

            Audio mediaAsAudio = (Audio) media;

            result = mDatabaseIntegrator.insertAudio(mediaAsAudio) != null;

        } else {

            result = false;
        }

        return result;
    }

    public void updateMediaLocalAtributes(Media upToDateMedia) {

        mDatabaseIntegrator.updateMediaLocalAtributes(upToDateMedia);
    }

    /**
     * Returns null when there is no matching row or the cursor is null.
     */
    public Media getMedia(String mediaId) {

        Cursor c = mDatabaseIntegrator.getMedia(mediaId);
        Media media = null;

        try {
            if (c != null && c.moveToFirst()) {
                media = Media.newInstance(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return media;
    }
}
