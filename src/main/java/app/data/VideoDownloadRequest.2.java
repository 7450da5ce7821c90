package app.data;

/**
 * Immutable parameters for one video download, with the size already converted to bytes.
 */
class VideoDownloadRequest {
    final TrainingContentRepository contentRepository;
    /**
     * Bytes, derived from megabytes by mbToBytes.
     */
    final double sizeBytes;
    final String videoUri;
    final String videoId;

    VideoDownloadRequest(TrainingContentRepository aContentRepository, double sizeBytes, String videoUri, String videoId) {
        this.contentRepository = aContentRepository;
        this.sizeBytes = sizeBytes;
        this.videoUri = videoUri;
        this.videoId = videoId;
    }
}
