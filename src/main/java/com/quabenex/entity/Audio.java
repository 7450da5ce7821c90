/*
 * Describes an audio media item, built from server JSON or a database row; both of those
 * constructors first call the no-argument one, so the type is always set to audio.
 */
package com.quabenex.entity;

import android.database.Cursor;

import java.io.Serializable;

import org.json.JSONObject;

public class Audio extends Media implements Serializable {

    private static final long serialVersionUID = 8107065897670348190L;

    private static final String KEY_ID = "Id";
    private static final String KEY_SIZE = "Size";
    private static final String KEY_URL = "Url";

    public String url;

    public Audio() {
        this.type = "audio";
    }

    public Audio(JSONObject jsonObject) {
        this();
        mediaId = jsonObject.optString(KEY_ID);
        downloadSize = jsonObject.optString(KEY_SIZE);
        url = jsonObject.optString(KEY_URL);
        // From JSON the download address is the same as the playback url.
        downloadUrl = url;
    }

    public Audio(Cursor cursor) {
        this();
        mediaId = cursor.getString(cursor.getColumnIndex("media_id"));
        // The islocal column stores an integer, and any non-zero value means true.
        isLocal = cursor.getInt(cursor.getColumnIndex("islocal")) != 0;
        url = cursor.getString(cursor.getColumnIndex("audio_url"));
        localPath = cursor.getString(cursor.getColumnIndex("localpath"));
        source = cursor.getString(cursor.getColumnIndex("source"));
        downloadSize = cursor.getString(cursor.getColumnIndex("download_size"));
        downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
    }
}
