/*
 * Watches presentation timestamps to decide when frame spacing has settled, and reports the
 * average interval once it has. A current window accumulates intervals and counts as synced when
 * it has more than 15 samples and no flagged outlier slot. While it is not synced, a candidate
 * window is seeded from the previous timestamp and fed each new one, and if the candidate fills
 * first the two are swapped. onFrame must be called once per frame in timestamp order. Results are
 * meaningful only while isSynced is true, and reset clears both windows.
 */
package video.codec;

import java.util.Arrays;

/**
 * Helper class to detect frame rate by checking average difference between frames.
 */
final class FrameRateEstimator {

    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * currentWindow supplies every reported value. nextWindow is the candidate, and the two
     * objects are exchanged, not copied, on a swap.
     */
    private Window currentWindow = new Window();
    private Window nextWindow = new Window();
    /**
     * True while nextWindow is collecting a candidate sequence.
     */
    private boolean pendingSwap;
    private boolean started;

    private long lastTimestamp = TIME_UNSET;
    /**
     * Frames since the current window was last full; 0 while synced.
     */
    private int sequenceCount;

    /**
     * @return Duration of frame duration, {@linkplain #TIME_UNSET} if not synced.
     */
    public long getFrameDurationUs() {
        if (isSynced()) {
            return currentWindow.getAverage();
        }
        return TIME_UNSET;
    }

    public float getFrameRate() {
        if (isSynced()) {
            return (float) (1e9 / currentWindow.getAverage());
        }
        return -1f;
    }

    public int getSequenceCount() {
        return sequenceCount;
    }

    /**
     * @return Duration of the last sequence matching frame rate, {@linkplain #TIME_UNSET} if not synced.
     */
    public long getMatchedDurationUs() {
        if (isSynced()) {
            return currentWindow.getSum();
        }
        return TIME_UNSET;
    }

    public boolean isSynced() {
        return currentWindow.isFull();
    }

    /**
     * The current window always takes the timestamp. While it is full, any pending candidate is
     * dropped. Otherwise, once a previous timestamp exists, the candidate is fed too.
     */
    public void onFrame(long presentationTimeUs) {
        currentWindow.add(presentationTimeUs);
        if (currentWindow.isFull() && !started) {
            pendingSwap = false;
        } else if (lastTimestamp != TIME_UNSET) {
            // The candidate restarts from the previous timestamp when none is in progress or its
            // latest interval was an outlier, so one irregular gap starts a fresh sequence.
            if (!pendingSwap || nextWindow.isLastOutlier()) {
                nextWindow.clear();
                nextWindow.add(lastTimestamp);
            }
            pendingSwap = true;
            nextWindow.add(presentationTimeUs);
        }

        if (pendingSwap && nextWindow.isFull()) {
            // Swap in the candidate window
            Window temp = currentWindow;
            currentWindow = nextWindow;
            nextWindow = temp;
            pendingSwap = false;
            started = false;
        }

        lastTimestamp = presentationTimeUs;
        // For example, the 16th evenly spaced frame fills the window and sets this to 0; each
        // frame after that while an outlier stays flagged adds 1.
        sequenceCount = currentWindow.isFull() ? 0 : (sequenceCount + 1);
    }

    public void reset() {
        currentWindow.clear();
        nextWindow.clear();
        pendingSwap = false;
        lastTimestamp = TIME_UNSET;
        sequenceCount = 0;
    }

    private static final class Window {

        /**
         * One flag per slot, indexed by timestamp count modulo 15, so an outlier is cleared once a
         * matching interval lands in the same slot 15 samples later.
         */
        private final boolean[] outliers = new boolean[15];

        private int outlierCount;

        private long count, intervalCount;
        private long firstTimestamp, lastTimestamp;
        private long baseDelta, sumDelta;

        private static int indexOf(long frameIndex) {
            return (int) (frameIndex % 15);
        }

        public long getAverage() {
            // Integer mean of the matched intervals, or 0 before any interval. For example,
            // timestamps 0, 33, 66 and 100 give a sum of 100 over 3 intervals and an average of
            // 33.
            return intervalCount == 0 ? 0 : sumDelta / intervalCount;
        }

        public long getSum() {
            return sumDelta;
        }

        public boolean isLastOutlier() {
            return count != 0 && outliers[indexOf(count - 1)];
        }

        // Moving window is full if all samples are matching target rate.
        public boolean isFull() {
            // Needs at least 16 timestamps and no slot currently flagged.
            return count > 15 && outlierCount == 0;
        }

        /**
         * The first timestamp only anchors the window. The second fixes baseDelta, the spacing
         * every later interval is compared against with a tolerance of 1,000,000 either way.
         * Intervals outside the tolerance flag their slot and are left out of the sum and interval
         * count.
         */
        public void add(long timestamp) {
            if (count == 0) {
                firstTimestamp = timestamp;
            } else if (count == 1) {
                baseDelta = timestamp - firstTimestamp;
                sumDelta = baseDelta;
                intervalCount = 1;
            } else {
                long delta = timestamp - lastTimestamp;
                int idx = indexOf(count);
                if (Math.abs(delta - baseDelta) <= 1_000_000L) {
                    intervalCount++;
                    sumDelta += delta;
                    if (outliers[idx]) {
                        outliers[idx] = false;
                        outlierCount--;
                    }
                } else {
                    if (!outliers[idx]) {
                        outliers[idx] = true;
                        outlierCount++;
                    }
                }
            }

            count++;
            lastTimestamp = timestamp;
        }

        /**
         * firstTimestamp, lastTimestamp and baseDelta are left as they are; the next two add calls
         * overwrite them before they are read.
         */
        public void clear() {
            count = 0;
            intervalCount = 0;
            sumDelta = 0;
            outlierCount = 0;
            Arrays.fill(outliers, false);
        }
    }
}
