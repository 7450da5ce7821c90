/*
 * Video media record built on ParcelableRecord and filled from one of three sources: a JSON video
 * entry, a row of downloaded media, or a row holding both a preview and a complete variant. Every
 * path stores the video id in title. The JSON and quality-based paths put the SD URL into imageUrl
 * when it is present and fall back to HD. The single-row path copies the stored download URL and
 * size instead.
 */
package app.model2;

import android.database.Cursor;
import android.text.TextUtils;

import app.log.Quality;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Classe de vídeo da aplicação.
 */
public class Video2 extends ParcelableRecord implements Serializable {

  public String sizeHd;
  public String sizeSd;
  public String uploadType;
  public String urlSd;
  public String urlHd;
  public String streamingUrl;
  public String title3;
  public String caption;
  public String imageUrl480, imageUrl720;

  public Video2() {
    description = "video";
  }

  public Video2(JSONObject jsonObject) {

    this();

    // With a null object only description is set, and every URL and size stays null.
    if (jsonObject == null) return;

    // has() is true for an explicit JSON null, so such fields are then set from optString rather
    // than left null. The URL fields instead use isNull(), which is true for both missing and null
    // values.
    title = jsonObject.has("VideoId") ? jsonObject.optString("VideoId") : null;
    urlSd = jsonObject.isNull("UrlVideoSD") ? null : jsonObject.optString("UrlVideoSD");
    urlHd = jsonObject.isNull("UrlVideoHD") ? null : jsonObject.optString("UrlVideoHD");
    streamingUrl =
        jsonObject.has("UrlVideoStreaming") ? jsonObject.optString("UrlVideoStreaming") : null;
    sizeHd = jsonObject.has("SizeVideoHD") ? jsonObject.optString("SizeVideoHD") : null;
    sizeSd = jsonObject.has("SizeVideoSD") ? jsonObject.optString("SizeVideoSD") : null;
    uploadType = jsonObject.has("UploadType") ? jsonObject.optString("UploadType") : null;

    // TextUtils.isEmpty treats null and "" alike, so a missing SD URL falls through to HD. For
    // example, urlSd null with urlHd set gives imageUrl = urlHd and notes = sizeHd; both can end
    // up null.
    if (!TextUtils.isEmpty(urlSd)) {
      imageUrl = urlSd;
      notes = sizeSd;
    } else {
      imageUrl = urlHd;
      notes = sizeHd;
    }
  }

  /**
   * Reads a single-variant row. Unlike the JSON path, imageUrl and notes come straight from the
   * stored download columns.
   */
  public Video2(Cursor cursor) {
    this();
    streamingUrl = cursor.getString(cursor.getColumnIndexOrThrow("videourl"));
    urlHd = cursor.getString(cursor.getColumnIndexOrThrow("videourlhd"));
    title = cursor.getString(cursor.getColumnIndexOrThrow("media_id"));
    enabled = cursor.getInt(cursor.getColumnIndexOrThrow("islocal")) != 0;
    urlSd = cursor.getString(cursor.getColumnIndexOrThrow("videourlsd"));
    subtitle = cursor.getString(cursor.getColumnIndexOrThrow("localpath"));
    category = cursor.getString(cursor.getColumnIndexOrThrow("source"));
    imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("download_url"));
    notes = cursor.getString(cursor.getColumnIndexOrThrow("download_size"));
    uploadType = cursor.getString(cursor.getColumnIndexOrThrow("upload_type"));
  }

  /**
   * Every column is chosen by quality: PREVIEW selects the preview_ columns, and any other
   * Quality, including null, selects the complete_ columns.
   */
  public Video2(Cursor cursor, Quality quality) {

    this();

    streamingUrl = quality == Quality.PREVIEW ? cursor.getString(
        cursor.getColumnIndexOrThrow("preview_videourl_streaming")) : cursor.getString(
        cursor.getColumnIndexOrThrow("complete_videourl_streaming"));

    urlHd = quality == Quality.PREVIEW ? cursor.getString(
        cursor.getColumnIndexOrThrow("preview_videourl_hd")) : cursor.getString(
        cursor.getColumnIndexOrThrow("complete_videourl_hd"));

    title = quality == Quality.PREVIEW ? cursor.getString(
        cursor.getColumnIndexOrThrow("preview_video_id")) : cursor.getString(
        cursor.getColumnIndexOrThrow("complete_video_id"));

    // Any non-zero local alias marks the video enabled.
    enabled = quality == Quality.PREVIEW ? cursor.getInt(
        cursor.getColumnIndexOrThrow("preview_local_alias")) != 0 : cursor.getInt(
        cursor.getColumnIndexOrThrow("complete_local_alias")) != 0;

    urlSd = quality == Quality.PREVIEW ? cursor.getString(
        cursor.getColumnIndexOrThrow("preview_videourl_sd")) : cursor.getString(
        cursor.getColumnIndexOrThrow("complete_videourl_sd"));

    subtitle = quality == Quality.PREVIEW ? cursor.getString(
        cursor.getColumnIndexOrThrow("preview_local_path")) : cursor.getString(
        cursor.getColumnIndexOrThrow("complete_local_path"));

    category = quality == Quality.PREVIEW ? cursor.getString(
        cursor.getColumnIndexOrThrow("preview_source")) : cursor.getString(
        cursor.getColumnIndexOrThrow("complete_source"));

    uploadType = quality == Quality.PREVIEW ? cursor.getString(
        cursor.getColumnIndexOrThrow("preview_upload_type")) : cursor.getString(
        cursor.getColumnIndexOrThrow("complete_upload_type"));

    // The stored size is that of the variant the download URL below is set to.
    notes = quality == Quality.PREVIEW ? cursor.getString(
        cursor.getColumnIndexOrThrow("preview_download_size")) : cursor.getString(
        cursor.getColumnIndexOrThrow("complete_download_size"));

    // Uses the same SD-then-HD choice as the JSON path, but notes already holds the stored
    // download size rather than sizeSd or sizeHd.
    if (!TextUtils.isEmpty(urlSd)) {
      imageUrl = urlSd;
    } else {
      imageUrl = urlHd;
    }
  }
}
