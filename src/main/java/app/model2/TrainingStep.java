/*
 * One step of a training, built from a database row or from JSON. The JSON form also attaches a
 * Video2 and an Audio, both tagged with category "training". The cursor form sets done and leaves
 * both media fields null.
 */
package app.model2;

import android.database.Cursor;

import java.io.Serializable;

import org.json.JSONObject;

public class TrainingStep extends ModelBase implements Serializable {
  public Audio audio;
  public String description;
  public String duration;
  public boolean done;
  public String heartRate; //FC
  public String interval;
  public String load;
  public String repetition;
  public String sequence;
  public Video2 video;

  public TrainingStep(Cursor cursor) {
    this.load = cursor.getString(cursor.getColumnIndexOrThrow("load"));
    this.sequence = cursor.getString(cursor.getColumnIndexOrThrow("sequence"));
    this.repetition = cursor.getString(cursor.getColumnIndexOrThrow("repetition"));
    this.interval = cursor.getString(cursor.getColumnIndexOrThrow("interval"));
    this.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
    this.heartRate = cursor.getString(cursor.getColumnIndexOrThrow("fc"));
    this.duration = cursor.getString(cursor.getColumnIndexOrThrow("duration"));
    // done is stored as text, and only "true" in any letter case gives true.
    this.done = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("done")));
  }

  public TrainingStep(JSONObject json) {
    this.load = json.optString("Load");
    // The JSON key "Order" fills sequence, the same field the cursor reads from its "sequence"
    // column.
    this.sequence = json.optString("Order");
    this.repetition = json.optString("Repetition");
    this.interval = json.optString("Interval");
    this.description = json.optString("Description");
    // "FC" fills heartRate, as the "fc" column does in the cursor form.
    this.heartRate = json.optString("FC");
    this.duration = json.optString("Duration");
    JSONObject jsonVideo = json.optJSONObject("Video");
    if (jsonVideo != null) {
      this.video = new Video2(jsonVideo);
      // Each media object is tagged as training content after it is built.
      this.video.category = "training";
    }
    JSONObject jsonAudio = json.optJSONObject("Audio");
    if (jsonAudio != null) {
      this.audio = new Audio(jsonAudio);
      this.audio.category = "training";
    }
  }
}
