package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's RawResourceDataSource (served nowhere): names a raw resource of the app
 * by a rawresource:///id URI and opens it, failing when there is no such resource.
 */
public class RawResourceDataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";

    private final Context context;
    private AssetFileDescriptor descriptor;

    public RawResourceDataSource(Context context) {
        this.context = context;
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    /** Opens the resource; returns its length in bytes. */
    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        Uri uri = dataSpec.uri;
        if (!RAW_RESOURCE_SCHEME.equals(uri.getScheme())) {
            throw new RawResourceDataSourceException("URI must use scheme " + RAW_RESOURCE_SCHEME);
        }
        try {
            descriptor = context.getResources().openRawResourceFd(Integer.parseInt(uri.getLastPathSegment()));
        } catch (NumberFormatException | Resources.NotFoundException e) {
            throw new RawResourceDataSourceException("Resource not found: " + uri);
        }
        return descriptor.getLength();
    }

    public void close() throws IOException {
        if (descriptor != null) {
            descriptor.close();
            descriptor = null;
        }
    }

    public static class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(String message) {
            super(message);
        }
    }
}
