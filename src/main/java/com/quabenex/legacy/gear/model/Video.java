/*
 * Base video model holding text fields, a file name, a duration, a progress value, a type code and
 * a playback state code. The state and isPlaying fields are stored separately and no setter
 * updates the other. Values are stored as given, with no range checks.
 */
package com.quabenex.legacy.gear.model;

public class Video extends BusinessObject {

    /**
     * Content type codes stored in type. An unset type is 0, which is TYPE_ABDOMINAL.
     */
    public static final int TYPE_ABDOMINAL = 0;
    public static final int TYPE_WORKOUT = 1;
    public static final int TYPE_DANCE = 2;
    public static final int TYPE_MAT_PILATES = 3;
    /**
     * Playback state codes stored in state. The numbering starts at 1, so an unset state of 0
     * matches none of them.
     */
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_DOWNLOADING = 4;
    private String description;
    private String fileName;
    private String title;
    private long duration;
    private float progress;
    /**
     * Written through setState. Subclasses use it to start in STATE_PAUSED.
     */
    private int state;
    private int type;
    private boolean isPlaying;

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public float getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setIsPlaying(final boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public void setProgress(final float progress) {
        this.progress = progress;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final int type) {
        this.type = type;
    }

    /**
     * Leaves out the state, type and progress.
     */
    @Override
    public String toString() {
        return "Video{" +
            "title='" + title + '\'' +
            ", description='" + description + '\'' +
            ", duration=" + duration +
            ", isPlaying=" + isPlaying +
            ", fileName='" + fileName + '\'' +
            "} " + super.toString();
    }

}
