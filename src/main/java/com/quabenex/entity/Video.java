/*
 * Represents a video media item with streaming, HD and SD URLs, and settles which URL and size to
 * download. It can be built from server JSON, from a stored video row, or from a free-class row
 * that holds both a preview and a complete video. In that last case the VideoType picks one set of
 * columns. Every constructor first runs the no-argument one, which sets the media type to "video".
 * The JSON and free-class constructors prefer the SD URL for downloading and fall back to HD,
 * while the plain row constructor takes the stored download URL and size as they are.
 */
package com.quabenex.entity;

import android.database.Cursor;
import android.text.TextUtils;

import com.quabenex.infrastructure.Constants;

import java.io.Serializable;

import org.json.JSONObject;

public class Video extends Media implements Serializable {

    private static final String KEY_UPLOAD_TYPE = "UploadType";
    private static final String KEY_URL_VIDEO_HD = "UrlVideoHD";
    private static final String KEY_URL_VIDEO_SD = "UrlVideoSD";
    private static final String KEY_URL_VIDEO_ID = "VideoId";
    private static final String KEY_SIZE_VIDEO_HD = "SizeVideoHD";
    private static final String KEY_SIZE_VIDEO_SD = "SizeVideoSD";
    private static final String KEY_URL_VIDEO_STREAMING = "UrlVideoStreaming";
    private static final long serialVersionUID = 8094867422942016594L;
    public String videoUrlHD;
    public String videoUrlSD;
    public String videoUrlStreaming;
    public String sizeVideoHD;
    public String sizeVideoSD;
    public String uploadType;
    public String imageUrl720;
    public String imageUrl480;

    public Video() {
        super();
        type = "video";
    }

    public Video(JSONObject videoJSON) {
        // Chaining to this() sets the type before any field is read, so every JSON-built instance
        // is typed "video".
        this();
        // A field read with has becomes null only when its key is absent. The two URL fields read
        // with isNull also become null for an explicit JSON null.
        this.mediaId = videoJSON.has(KEY_URL_VIDEO_ID) ? videoJSON.optString(KEY_URL_VIDEO_ID) : null;
        this.videoUrlSD = videoJSON.isNull(KEY_URL_VIDEO_SD) ? null : videoJSON.optString(KEY_URL_VIDEO_SD);
        this.videoUrlHD = videoJSON.isNull(KEY_URL_VIDEO_HD) ? null : videoJSON.optString(KEY_URL_VIDEO_HD);
        this.videoUrlStreaming = videoJSON.has(KEY_URL_VIDEO_STREAMING) ? videoJSON.optString(KEY_URL_VIDEO_STREAMING) : null;
        this.sizeVideoHD = videoJSON.has(KEY_SIZE_VIDEO_HD) ? videoJSON.optString(KEY_SIZE_VIDEO_HD) : null;
        this.sizeVideoSD = videoJSON.has(KEY_SIZE_VIDEO_SD) ? videoJSON.optString(KEY_SIZE_VIDEO_SD) : null;
        this.uploadType = videoJSON.has(KEY_UPLOAD_TYPE) ? videoJSON.optString(KEY_UPLOAD_TYPE) : null;

        // Always set download URL to SD if available
        if (!TextUtils.isEmpty(videoUrlSD)) {
            downloadUrl = videoUrlSD;
            downloadSize = sizeVideoSD;
        } else {
            downloadUrl = videoUrlHD;
            downloadSize = sizeVideoHD;
        }
    }

    /**
     * Reads the current row of a stored video, taking the streaming URL from the videourl column.
     * sizeVideoHD and sizeVideoSD are not set by this constructor.
     */
    public Video(Cursor video) {
        this();
        videoUrlStreaming = video.getString(video.getColumnIndex("videourl"));
        videoUrlHD = video.getString(video.getColumnIndex("videourlhd"));
        mediaId = video.getString(video.getColumnIndex("media_id"));
        // islocal is stored as an integer, and any nonzero value means true.
        isLocal = video.getInt(video.getColumnIndex("islocal")) != 0;
        videoUrlSD = video.getString(video.getColumnIndex("videourlsd"));
        localPath = video.getString(video.getColumnIndex("localpath"));
        source = video.getString(video.getColumnIndex("source"));
        // The download URL and size are taken as stored, not chosen again from the SD and HD URLs.
        downloadUrl = video.getString(video.getColumnIndex("download_url"));
        downloadSize = video.getString(video.getColumnIndex("download_size"));
        uploadType = video.getString(video.getColumnIndex("upload_type"));
    }

    public Video(Cursor freeClassesWithVideo, Constants.VideoType videoType) {
        this();

        // Each field below reads the preview_ column when videoType is PREVIEW and the complete_
        // column for any other value, so one row yields either of its two videos.
        videoUrlStreaming = videoType == Constants.VideoType.PREVIEW ?
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("preview_videourl_streaming")) :
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("complete_videourl_streaming"));

        videoUrlHD = videoType == Constants.VideoType.PREVIEW ?
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("preview_videourl_hd")) :
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("complete_videourl_hd"));

        mediaId = videoType == Constants.VideoType.PREVIEW ?
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("preview_video_id")) :
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("complete_video_id"));

        isLocal = videoType == Constants.VideoType.PREVIEW ?
                freeClassesWithVideo.getInt(freeClassesWithVideo.getColumnIndex("preview_local_alias")) != 0 :
                freeClassesWithVideo.getInt(freeClassesWithVideo.getColumnIndex("complete_local_alias")) != 0;

        videoUrlSD = videoType == Constants.VideoType.PREVIEW ?
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("preview_videourl_sd")) :
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("complete_videourl_sd"));

        localPath = videoType == Constants.VideoType.PREVIEW ?
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("preview_local_path")) :
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("complete_local_path"));

        source = videoType == Constants.VideoType.PREVIEW ?
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("preview_source")) :
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("complete_source"));

        uploadType = videoType == Constants.VideoType.PREVIEW ?
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("preview_upload_type")) :
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("complete_upload_type"));

        // The stored size is that of the variant the download URL below is set to.
        downloadSize = videoType == Constants.VideoType.PREVIEW ?
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("preview_download_size")) :
                freeClassesWithVideo.getString(freeClassesWithVideo.getColumnIndex("complete_download_size"));

        // Always set download URL to SD if available
        if (!TextUtils.isEmpty(videoUrlSD)) {
            downloadUrl = videoUrlSD;
        } else {
            // Only the URL falls back to HD here; downloadSize was read earlier and is left
            // unchanged.
            downloadUrl = videoUrlHD;
        }

    }
}
