/*
 * Serializable composite-key fields that SeriesAudio's key attributes read and write.
 */
package app.media;

import java.io.Serializable;

public abstract class SeriesAudioBase implements Serializable {

    protected Integer seriesId;

    protected String audioId;
}
