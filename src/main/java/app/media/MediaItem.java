/*
 * Plain field holder whose fields Image2's requery accessors read and write directly.
 */
package app.media;

public abstract class MediaItem {

    String url;
    String title;
    int channel;
    boolean isThumbnail;
}
