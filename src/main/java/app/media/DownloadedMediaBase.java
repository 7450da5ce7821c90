/*
 * Holds the name field that DownloadedMedia's property accessors read and write directly.
 */
package app.media;

public abstract class DownloadedMediaBase {

    String name;
}
