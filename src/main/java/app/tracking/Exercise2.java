/*
 * Describes an exercise. Instances are parsed from the "exercises" array of a JSON response, read
 * from a cursor row, or rebuilt from a Parcel. Parcelable support lets instances travel between
 * Android components. writeToParcel and the private Parcel constructor must handle fields in the
 * same order. In the JSON path the icon is a value resolved from an image object, while in the
 * cursor path it is read as stored.
 */
package app.tracking;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.quabenex.legacy.infrastructure.AppUtils.ImageUrlResolver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Exercise2 implements Parcelable {
  private final String exerciseId;
  private final String name;
  private final String icon;
  private final String muscularGroup;
  private final int environmentId;
  private final int programId;

  /**
   * A null response or a missing array gives an empty list. Null and non-object elements are
   * skipped.
   */
  public static List parseList(Context context, JSONObject responseJSON) {
    List exercises = new ArrayList();
    if (responseJSON != null && responseJSON.optJSONArray("exercises") != null) {
      JSONArray exercisesArray = responseJSON.optJSONArray("exercises");
      for (int i = 0; i < exercisesArray.length(); i++) {
        if (exercisesArray.opt(i) != null && exercisesArray.opt(i) instanceof JSONObject) {
          exercises.add(new Exercise2(context, exercisesArray.optJSONObject(i)));
        }
      }
    }

    return exercises;
  }

  @Override public int describeContents() {
    return 0;
  }

  public int getEnvironmentId() {
    return environmentId;
  }

  public String getExerciseId() {
    return exerciseId;
  }

  public String getIcon() {
    return icon;
  }

  public String getMuscularGroup() {
    return muscularGroup;
  }

  public String getName() {
    return name;
  }

  public int getProgramId() {
    return programId;
  }

  /**
   * Fields are written in this order: id, environment, program, name, icon, muscular group. The
   * Parcel constructor reads them back in the same order, so changing one side alone mixes up
   * fields.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(exerciseId);
    dest.writeInt(environmentId);
    dest.writeInt(programId);
    dest.writeString(name);
    dest.writeString(icon);
    dest.writeString(muscularGroup);
  }

  public Exercise2(Context context, JSONObject exerciseJSON) {
    exerciseId = exerciseJSON.optString("id_exercise");
    // The ids are read as doubles and cast to int. A missing key gives NaN, which casts to 0, and
    // a value such as 12.9 truncates to 12.
    environmentId = (int) exerciseJSON.optDouble("id_environment");
    programId = (int) exerciseJSON.optDouble("id_program");
    name = exerciseJSON.optString("name");
    // Stores the resolver's result for the "image" object, not a raw JSON field.
    icon = ImageUrlResolver.resolveImageUrl(context, exerciseJSON.optJSONObject("image"));
    muscularGroup = exerciseJSON.optString("muscular_group");
  }

  public Exercise2(Cursor cursor) {
    exerciseId = cursor.getString(cursor.getColumnIndexOrThrow("exercise_id"));
    // The ids are stored as text and parsed, so a null or non-numeric value throws
    // NumberFormatException.
    environmentId = Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("environment_id")));
    programId = Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("program_id")));
    name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
    icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
    muscularGroup = cursor.getString(cursor.getColumnIndexOrThrow("muscular_group"));
  }

  /**
   * Android's Parcelable mechanism uses this static CREATOR to rebuild instances and arrays.
   */
  public static final Creator<Exercise2> CREATOR = new Creator<Exercise2>() {
    @Override public Exercise2 createFromParcel(Parcel source) {
      return new Exercise2(source);
    }

    @Override public Exercise2[] newArray(int size) {
      return new Exercise2[size];
    }
  };

  private Exercise2(Parcel in) {
    exerciseId = in.readString();
    environmentId = in.readInt();
    programId = in.readInt();
    name = in.readString();
    icon = in.readString();
    muscularGroup = in.readString();
  }
}
