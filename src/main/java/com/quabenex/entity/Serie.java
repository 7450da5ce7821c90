/*
 * Represents one series of an exercise, built from JSON or from a cursor row. It holds load,
 * order, repetitions, interval, FC, description, duration, a done flag, and optional video and
 * audio. isDuration reports true when no repetition count is given.
 */
package com.quabenex.entity;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Serie extends BaseEntity implements Serializable
{
	private static final long serialVersionUID = -1305615411538045226L;

	public static final String KEY_ORDER = "Order";
    public static final String KEY_LOAD = "Load";
    public static final String KEY_REPETITION = "Repetition";
    public static final String KEY_INTERVAL = "Interval";
    public static final String KEY_DESCRIPTION = "Description";
    public static final String KEY_FC = "FC";
    public static final String KEY_DURATION = "Duration";
    public static final String KEY_VIDEO = "Video";
    public static final String KEY_AUDIO = "Audio";

    public String load;
    public String sequence;
    public String repetition;
    public String interval;
    public String fc;
    public String description;
    public String duration;
    public boolean done;

    public Video video;
    public Audio audio;

    public Serie(JSONObject serieJson)
    {
        this.load = serieJson.optString(KEY_LOAD);
        // The sequence field is filled from the JSON key Order.
        this.sequence = serieJson.optString(KEY_ORDER);
        this.repetition = serieJson.optString(KEY_REPETITION);
        this.interval = serieJson.optString(KEY_INTERVAL);

        this.description = serieJson.optString(KEY_DESCRIPTION);
        this.fc =  serieJson.optString(KEY_FC);
        this.duration = serieJson.optString(KEY_DURATION);

        // Media objects are created only when the key holds an object, and each has its source set
        // to "training" after construction.
        JSONObject videoJson = serieJson.optJSONObject(KEY_VIDEO);
        if(videoJson != null)
        {
            this.video = new Video(videoJson);
            this.video.source = "training";
        }

        JSONObject audioJson = serieJson.optJSONObject(KEY_AUDIO);
        if(audioJson != null)
        {
            this.audio = new Audio(audioJson);
            this.audio.source = "training";
        }
    }

    /**
     * Reads the current row by column name; video and audio are not loaded on this path and stay
     * null.
     */
    public Serie(Cursor exercisesOfSerieCursor){

        this.load = exercisesOfSerieCursor.getString(exercisesOfSerieCursor.getColumnIndex("load"));
        this.sequence = exercisesOfSerieCursor.getString(exercisesOfSerieCursor.getColumnIndex("sequence"));
        this.repetition = exercisesOfSerieCursor.getString(exercisesOfSerieCursor.getColumnIndex("repetition"));
        this.interval = exercisesOfSerieCursor.getString(exercisesOfSerieCursor.getColumnIndex("interval"));

        this.description = exercisesOfSerieCursor.getString(exercisesOfSerieCursor.getColumnIndex("description"));
        this.fc = exercisesOfSerieCursor.getString(exercisesOfSerieCursor.getColumnIndex("fc"));
        this.duration = exercisesOfSerieCursor.getString(exercisesOfSerieCursor.getColumnIndex("duration"));
        // Boolean.parseBoolean gives true only for "true" in any letter case; "1", "yes" or a null
        // column all give false.
        this.done = Boolean.parseBoolean(exercisesOfSerieCursor.getString(exercisesOfSerieCursor.getColumnIndex("done")));
    }

    public Serie (){

    }

    /**
     * True when repetition is null, empty or exactly "0". So "12" gives false, "" and "0" give
     * true, and "00" gives false because it is compared as text.
     */
    public boolean isDuration()
    {
        return TextUtils.isEmpty(this.repetition) || this.repetition.equals("0");
    }
}
