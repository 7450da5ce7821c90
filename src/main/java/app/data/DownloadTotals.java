package app.data;

/**
 * DownloadTotals provides the download totals behavior for the data package.
 */
class DownloadTotals {
    /**
     * Running byte count that prepareEnvironmentDownload adds to, compared against total to give a
     * percentage.
     */
    double downloaded;
    double total;

    /**
     * Creates a new DownloadTotals instance for the given total size.
     */
    DownloadTotals(double totalSize) {
        // Starts at zero; total should be positive or the percentage divides by zero.
        this.downloaded = 0;
        this.total = totalSize;
    }
}
