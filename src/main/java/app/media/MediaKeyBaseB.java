/*
 * Abstract serializable holder for a series id and an audio id.
 */
package app.media;

import java.io.Serializable;

public abstract class MediaKeyBaseB implements Serializable {

	protected Integer seriesId;

	protected String audioId;
}
