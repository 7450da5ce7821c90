package app.service;

import X5.t_2;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Fetches a media file from its full URL; the body is streamed so callers can write it out with
 * progress.
 */
public interface FileDownloader {
    @Streaming
    @GET
    t_2<ResponseBody> download(@Url String url);
}
