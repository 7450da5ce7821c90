/*
 * Audio media record that fills fields inherited from ParcelableRecord from either a JSON media
 * entry or a database row, and tags every instance with the description "audio".
 */
package app.model2;

import android.database.Cursor;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Class of Audio
 */
public class Audio extends ParcelableRecord implements Serializable {

  public String audioUrl;

  public Audio() {
    super();
    description = "audio";
  }

  public Audio(JSONObject json) {
    this();
    title = json.optString("Id");
    notes = json.optString("Size");
    audioUrl = json.optString("Url");
    // imageUrl copies the audio URL, so for JSON-built records the inherited field holds the
    // playable address.
    imageUrl = audioUrl;
  }

  public Audio(Cursor cursor) {
    this();
    title = cursor.getString(cursor.getColumnIndexOrThrow("media_id"));
    // Any non-zero islocal value marks the record as enabled.
    enabled = cursor.getInt(cursor.getColumnIndexOrThrow("islocal")) != 0;
    audioUrl = cursor.getString(cursor.getColumnIndexOrThrow("audio_url"));
    subtitle = cursor.getString(cursor.getColumnIndexOrThrow("localpath"));
    category = cursor.getString(cursor.getColumnIndexOrThrow("source"));
    notes = cursor.getString(cursor.getColumnIndexOrThrow("download_size"));
    imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("download_url"));
  }
}
