/*
 * Video settings parsed from JSON or from a database row: a list of Video2 entries, whether to
 * play them, and optional partner watermark details.
 */
package app.model2;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for the video form of the app
 *
 */
public class VideoContent extends ModelBase implements Serializable {
  public List videos;

  public boolean useWatermark;
  public boolean useVideo;
  public String partnerWatermark;
  public String partnerName;
  public int partnerId;

  public VideoContent(JSONObject json) {
    useVideo = json.optBoolean("use_video");

    // Videos are parsed only when use_video is true, and entries that are not objects are skipped.
    if (useVideo && json.has("videos")) {
      try {
        JSONArray videoJSon = json.getJSONArray("videos");

        if (videoJSon != null) {
          videos = new ArrayList();
          for (int i = 0; i < videoJSon.length(); i++) {
            JSONObject video = videoJSon.optJSONObject(i);
            if (video != null) videos.add(new Video2(video));
          }
        }
      } catch (JSONException e) {
        // A "videos" value that is not an array throws in getJSONArray, and the list is cleared.
        videos = null;
        e.printStackTrace();
      }
    } else {
      videos = null;
    }

    useWatermark = json.optBoolean("use_watermark");

    // useVideo stays true only when at least one video was parsed. For example, use_video true
    // with an empty array ends as false.
    if (videos == null || videos.isEmpty()) {
      useVideo = false;
    }

    // Partner fields are read only when use_watermark is true; otherwise partnerId stays 0 and the
    // partner strings stay null.
    if (useWatermark && json.has("partner")) {
      try {
        JSONObject partner = json.getJSONObject("partner");
        partnerName = partner.optString("Name");
        partnerId = partner.optInt("Id");
        partnerWatermark = partner.optString("WaterMark");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The row carries only partner data, so videos is null and useVideo is false on this path.
   * usewatermark is parsed from text and is true only for "true", ignoring case.
   */
  public VideoContent(Cursor cursor) {
    partnerId = cursor.getInt(cursor.getColumnIndexOrThrow("partnerid"));
    partnerName = cursor.getString(cursor.getColumnIndexOrThrow("partnername"));
    partnerWatermark = cursor.getString(cursor.getColumnIndexOrThrow("partnerwatermark"));
    useWatermark =
        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("usewatermark")));
    useVideo = false;
    videos = null;
  }
}
