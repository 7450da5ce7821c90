/*
 * Tracks the bytes downloaded so far for one video against its total size, so progress can be
 * recomputed as a percentage.
 */
package app.data;

class DownloadTally {
    final TrainingContentRepository contentRepository;
    double downloadedBytes;
    final double totalBytes;

    DownloadTally(TrainingContentRepository aContentRepository, double totalBytes) {
        this.contentRepository = aContentRepository;
        this.downloadedBytes = 0.0d;
        this.totalBytes = totalBytes;
    }
}
