package app.data;

/**
 * MediaItem provides the media item behavior for the data package.
 */
class MediaItem {
    /**
     * key is the file name used as the local storage name for this media item.
     */
    final String url;
    final String key;
    final double sizeBytes;

    /**
     * Creates a new MediaItem instance from its size, download url and file name.
     */
    MediaItem(double size, String url, String key) {
        // size in bytes
        this.sizeBytes = size;
        this.url = url;
        this.key = key;
    }
}
