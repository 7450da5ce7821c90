package com.quabenex.domain.model;

/**
 * Download state, with progress value.
 */
public class DownloadProgress {

    public int progress;

    public final Status status;

    public DownloadProgress(Status status) {
        this.status = status;
    }

    /**
     * Sets status to DOWNLOADED, not DOWNLOADING, whenever a progress value is given.
     */
    public DownloadProgress(int progress) {
        this(Status.DOWNLOADED);
        this.progress = progress;
    }

    public enum Status {
        DOWNLOADING,
        DOWNLOADED,
        IDLE
    }
}
