package app.model2;

import android.database.Cursor;
import android.text.TextUtils;

import app.log.Logger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback on one exercise series, loaded from a database row and sent as JSON through toJson. The
 * cursor fills what toJson writes, and also exerciseSequence. Neither constructor fills serieId,
 * sessionId or exerciseId.
 */
public class SerieFeedback extends ModelBase implements Serializable {
  public String cardioValuePerformed;
  public int durationPerformed;
  public String exerciseId;
  public String exerciseSequence;
  public String feedback;
  public String load;
  public int repetitionsPerformed;
  public String serieId;
  public String serieSequence;
  public String sessionId;

  public SerieFeedback() {
  }

  public SerieFeedback(Cursor cursor) {
    this.load = cursor.getString(cursor.getColumnIndexOrThrow("load"));
    this.serieSequence = cursor.getString(cursor.getColumnIndexOrThrow("serie_sequence"));
    this.feedback = cursor.getString(cursor.getColumnIndexOrThrow("feedback"));
    this.exerciseSequence = cursor.getString(cursor.getColumnIndexOrThrow("exercise_sequence"));
    this.durationPerformed = cursor.getInt(cursor.getColumnIndexOrThrow("duration_performed"));
    this.repetitionsPerformed = cursor.getInt(cursor.getColumnIndexOrThrow("repetitions_performed"));
    this.cardioValuePerformed = cursor.getString(cursor.getColumnIndexOrThrow("cardio_value_performed"));
  }

  public JSONObject toJson() {
    JSONObject result = new JSONObject();
    try {
      result.put("SerieOrder", this.serieSequence);
      // Empty or null values get defaults: load "0", feedback "3" and cardio value "0". So a row
      // with a null load sends "Load":"0".
      result.put("Load", TextUtils.isEmpty(this.load) ? "0" : this.load);
      result.put("Feedback", TextUtils.isEmpty(this.feedback) ? "3" : this.feedback);
      result.put("DurationPerformed", this.durationPerformed);
      result.put("RepetitionsPerformed", this.repetitionsPerformed);
      result.put("CardioValuePerformed", !TextUtils.isEmpty(this.cardioValuePerformed) ? this.cardioValuePerformed : "0");
      return result;
    } catch (JSONException e) {
      Logger.error("Error trying to construct SerieFeedback json", e);
      // Returns null on failure, so callers must handle a null result.
      return null;
    }
  }
}
