/*
 * Serializable key fields; SeriesVideo stores its video id in audioId.
 */
package app.media;

import java.io.Serializable;

public abstract class SeriesVideoBase implements Serializable {

    protected Integer seriesId;

    protected String audioId;
}
