package app.service;

import io.reactivex.Single;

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
    Single<ResponseBody> download(@Url String url);
}
