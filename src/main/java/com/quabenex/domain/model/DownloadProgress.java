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
     * Sets status to DOWNLOADING whenever a progress value is given.
     */
    public DownloadProgress(int progress) {
        this(Status.DOWNLOADING);
        this.progress = progress;
    }

    public enum Status {
        DOWNLOADING,
        DOWNLOADED,
        IDLE
    }
}
